package androidx.appcompat.widget;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cursor.AdapterDataObserver;
import app.cursor.CursorAdapter;
import app.cursor.CursorChangeObserver;

/**
 * Stand-in for the outside search-suggestions adapter: searchView is the anchor view, searchable
 * the searchable whose suggestion provider answers the queries.
 */
public final class SuggestionsAdapter extends CursorAdapter {
    public final View searchView;
    public final SearchableInfo searchable;
    private final CursorChangeObserver changeObserver = new CursorChangeObserver(this);
    private final AdapterDataObserver dataObserver = new AdapterDataObserver(0, this);

    public SuggestionsAdapter(View anchor, SearchableInfo searchable) {
        searchView = anchor;
        this.searchable = searchable;
        autoRequery = true;
    }

    /** Queries the searchable's suggestion provider for the text. */
    public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String text) {
        String authority = searchable == null ? null : searchable.getSuggestAuthority();
        if (authority == null)
            return null;
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority);
        if (searchable.getSuggestPath() != null)
            uri.appendEncodedPath(searchable.getSuggestPath());
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null)
            selectionArgs = new String[] { text };
        else
            uri.appendPath(text);
        return searchView.getContext().getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }

    /** The row's text. */
    public String convertToString(Cursor cursor) {
        if (cursor == null)
            return null;
        // Always answers with the first text column, unlike the androidx adapter, which prefers
        // the suggestion's query column and otherwise falls back to data or text only as the
        // searchable's rewrite settings allow.
        int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return column < 0 ? null : cursor.getString(column);
    }

    /** Swaps in the cursor and tells the observers. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = cursor;
        if (newCursor == old)
            return;
        if (old != null) {
            old.unregisterContentObserver(changeObserver);
            // The old cursor is only unhooked and never closed here, unlike the platform
            // CursorAdapter.changeCursor, which closes the cursor it replaces.
            old.unregisterDataSetObserver(dataObserver);
        }
        cursor = newCursor;
        dataValid = newCursor != null;
        if (newCursor != null) {
            newCursor.registerContentObserver(changeObserver);
            newCursor.registerDataSetObserver(dataObserver);
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(convertToString((Cursor) getItem(position)));
        return view;
    }
}
