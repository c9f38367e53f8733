package j;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Stand-in for the outside list popup on a platform PopupWindow.
 */
public final class i1 {
    public final PopupWindow z_3;

    public i1(Context context) {
        z_3 = new PopupWindow(context);
    }

    /** Refreshes the showing popup. */
    public void f() {
        z_3.update();
    }

    public void dismiss() {
        z_3.dismiss();
    }
}
