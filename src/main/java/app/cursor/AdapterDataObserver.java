/*
 * Passes cursor data-set notifications to one of two targets chosen by kind: a suggestions adapter
 * or a list popup. For the adapter, the observer sets its dataValid flag and then forwards the
 * same notification. For the popup, a change shows it again only while it is already showing, and
 * an invalidation dismisses it.
 */
package app.cursor;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SuggestionsAdapter;

public final class AdapterDataObserver extends DataSetObserver {

    public final int kind;
    public final Object target;

    public AdapterDataObserver(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        // Kind 0 treats target as a SuggestionsAdapter and any other kind as a ListPopupWindow, so
        // a target of the other type throws ClassCastException.
        switch (kind) {
            case 0: {
                SuggestionsAdapter adapter = (SuggestionsAdapter) target;
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                break;
            }

            default: {
                ListPopupWindow popup = (ListPopupWindow) target;
                // A hidden popup is left hidden, so a data change never opens it.
                if (popup.popup.isShowing()) {
                    popup.show();
                }
            }
        }
    }

    @Override
    public void onInvalidated() {
        switch (kind) {
            case 0: {
                SuggestionsAdapter adapter = (SuggestionsAdapter) target;
                // The flag is cleared before listeners are notified, so they already see the
                // adapter's data as invalid.
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                break;
            }

            default:
                ((ListPopupWindow) target).dismiss();
        }
    }
}
