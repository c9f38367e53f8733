package app.cursor;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Cursor adapter base: count, items and ids come from the cursor while its data is valid.
 */
public abstract class CursorAdapter extends BaseAdapter implements Filterable {
    public boolean dataValid;
    /** Whether the cursor requeries when its content changes. */
    public boolean autoRequery;
    public Cursor cursor;
    private CursorQueryFilter filter;

    @Override
    public int getCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (!dataValid || cursor == null)
            return null;
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        if (!dataValid || cursor == null || !cursor.moveToPosition(position))
            return 0;
        return cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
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
