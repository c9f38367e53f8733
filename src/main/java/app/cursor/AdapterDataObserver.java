package app.cursor;

import android.database.DataSetObserver;

import j.c2;
import j.i1;

public final class AdapterDataObserver extends DataSetObserver {

    public final int kind;
    public final Object target;

    public AdapterDataObserver(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        // Kind 0 treats target as a c2 and any other kind as an i1, so a target of the other type
        // throws ClassCastException.
        switch (kind) {
            case 0: {
                c2 adapter = (c2) target;
                adapter.b = true;
                adapter.notifyDataSetChanged();
                break;
            }

            default: {
                i1 popup = (i1) target;
                // The popup is refreshed only while it is showing.
                if (popup.z_3.isShowing()) {
                    popup.f();
                }
            }
        }
    }

    @Override
    public void onInvalidated() {
        switch (kind) {
            case 0: {
                c2 adapter = (c2) target;
                adapter.b = false;
                adapter.notifyDataSetInvalidated();
                break;
            }

            default:
                ((i1) target).dismiss();
        }
    }
}
