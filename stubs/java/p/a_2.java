package p;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the outside permission check helper: checks a permission for this process.
 */
public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
