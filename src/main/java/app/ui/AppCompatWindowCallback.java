package app.ui;

import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

/**
 * The window callback that a caller hands to the action bar: passes everything on to the window's
 * own callback.
 */
public class AppCompatWindowCallback extends WindowCallbackWrapper {
    public AppCompatWindowCallback(Window.Callback callback) {
        super(callback);
    }
}
