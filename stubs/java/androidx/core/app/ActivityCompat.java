package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for the outside permission request helper: hands on to Activity.requestPermissions.
 */
public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
