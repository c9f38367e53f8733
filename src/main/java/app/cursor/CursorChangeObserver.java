package app.cursor;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class CursorChangeObserver extends ContentObserver {

    public final SuggestionsAdapter adapter;

    public CursorChangeObserver(SuggestionsAdapter adapter) {
        super(new Handler());
        this.adapter = adapter;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        CursorAdapter base = adapter;
        // Requeries only while auto-requery is on and the cursor exists and is still open. The result
        // is stored as the data's validity.
        if (base.autoRequery && base.cursor != null && !base.cursor.isClosed()) {
            base.dataValid = base.cursor.requery();
        }
    }
}
