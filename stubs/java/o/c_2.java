package o;

import android.app.Activity;

/**
 * Stand-in for the outside permission request helper: hands on to Activity.requestPermissions.
 */
public final class c_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
