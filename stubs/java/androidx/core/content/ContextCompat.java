package androidx.core.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the outside permission check helper: checks a permission for this process.
 */
public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
