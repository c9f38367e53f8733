/*
 * Runs the suggestions query for a typed constraint and hands the resulting cursor to the
 * suggestions adapter. performFiltering yields no cursor when the adapter's search view or its
 * window is not visible, or when the query throws. publishResults swaps in the new cursor only
 * when there is one and it differs from the current cursor. The adapter field must hold a
 * SuggestionsAdapter before any method runs, since each one casts it.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class CursorQueryFilter extends Filter {

    public CursorAdapter adapter;

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        SuggestionsAdapter adapter = (SuggestionsAdapter) this.adapter;
                    return adapter.convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor c = null;

        SuggestionsAdapter adapter = (SuggestionsAdapter) this.adapter;
        View anchor = adapter.searchView;
        // A null constraint is queried as an empty string, so the query always gets a string.
        String suggestionText = (constraint == null) ? "" : constraint.toString();
        if ((anchor.getVisibility() != View.VISIBLE) || (anchor.getWindowVisibility() != View.VISIBLE)) {
            c = null;
        } else {
            try {
                c = adapter.getSearchManagerSuggestions(adapter.searchable, suggestionText);
                if (c != null) {
                    // Counting here fills the cursor inside the try, so a failure while filling it
                    // is caught below.
                    c.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                c = null;
            }
        }

        FilterResults results = new FilterResults();
        if (c != null) {
            results.count = c.getCount();
            results.values = c;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = adapter.cursor;
        // An empty result keeps the old cursor on screen, and the same cursor is never set twice.
        if (results.values != null && results.values != oldCursor) {
            ((SuggestionsAdapter) adapter).changeCursor((Cursor) results.values);
        }
    }
}
