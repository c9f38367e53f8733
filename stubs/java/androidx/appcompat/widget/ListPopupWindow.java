package androidx.appcompat.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Stand-in for the outside list popup on a platform PopupWindow.
 */
public final class ListPopupWindow {
    public final PopupWindow popup;

    public ListPopupWindow(Context context) {
        popup = new PopupWindow(context);
    }

    /** Refreshes the showing popup. */
    public void show() {
        popup.update();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
