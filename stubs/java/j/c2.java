package j;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cursor.AdapterDataObserver;
import app.cursor.CursorChangeObserver;
import app.cursor.c_2;

/**
 * Stand-in for the outside search-suggestions adapter: m the anchor view, n the searchable whose
 * suggestion provider answers the queries.
 */
public final class c2 extends c_2 {
    public final View m;
    public final SearchableInfo n;
    private final CursorChangeObserver changeObserver = new CursorChangeObserver(this);
    private final AdapterDataObserver dataObserver = new AdapterDataObserver(0, this);

    public c2(View anchor, SearchableInfo searchable) {
        m = anchor;
        n = searchable;
        c = true;
    }

    /** Queries the searchable's suggestion provider for the text. */
    public Cursor g(SearchableInfo searchable, String text) {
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
        return m.getContext().getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }

    /** The row's text. */
    public String c(Cursor cursor) {
        if (cursor == null)
            return null;
        int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return column < 0 ? null : cursor.getString(column);
    }

    /** Swaps in the cursor and tells the observers. */
    public void b(Cursor cursor) {
        Cursor old = d;
        if (cursor == old)
            return;
        if (old != null) {
            old.unregisterContentObserver(changeObserver);
            old.unregisterDataSetObserver(dataObserver);
        }
        d = cursor;
        b = cursor != null;
        if (cursor != null) {
            cursor.registerContentObserver(changeObserver);
            cursor.registerDataSetObserver(dataObserver);
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(c((Cursor) getItem(position)));
        return view;
    }
}
