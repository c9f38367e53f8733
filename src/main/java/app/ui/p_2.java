package app.ui;

import android.view.Window;

/**
 * The window callback that a caller hands to the action bar: passes everything on to the window's
 * own callback.
 */
public class p_2 extends h.l_2 {
    public p_2(Window.Callback callback) {
        super(callback);
    }
}
