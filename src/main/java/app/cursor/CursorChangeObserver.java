package app.cursor;

import android.database.ContentObserver;
import android.os.Handler;

import j.c2;

public final class CursorChangeObserver extends ContentObserver {

    public final c2 adapter;

    public CursorChangeObserver(c2 adapter) {
        super(new Handler());
        this.adapter = adapter;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        c_2 base = adapter;
        // Requeries only while flag c is set and cursor d exists and is still open. The result is
        // stored in b.
        if (base.c && base.d != null && !base.d.isClosed()) {
            base.b = base.d.requery();
        }
    }
}
