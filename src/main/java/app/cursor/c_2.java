package app.cursor;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Cursor adapter base: b tells whether the data is valid, c whether the cursor requeries on
 * change, d is the cursor. Count, items and ids come from the cursor while the data is valid.
 */
public abstract class c_2 extends BaseAdapter implements Filterable {
    public boolean b;
    public boolean c;
    public Cursor d;
    private CursorQueryFilter filter;

    @Override
    public int getCount() {
        return b && d != null ? d.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (!b || d == null)
            return null;
        d.moveToPosition(position);
        return d;
    }

    @Override
    public long getItemId(int position) {
        if (!b || d == null || !d.moveToPosition(position))
            return 0;
        return d.getLong(d.getColumnIndexOrThrow(BaseColumns._ID));
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CursorQueryFilter();
            filter.adapter = this;
        }
        return filter;
    }
}
