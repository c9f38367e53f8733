/*
 * Lists, in the order logged, the messages Robolectric captured under the tag lt2.native. last
 * gives the newest of them, or null when there is none. idle runs tasks still queued on the main
 * looper, so posted calls reach the log before it is read.
 */
package com.elnenor.lt2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the engine stand-in received, read from its log (tag lt2.native). */
public final class Engine {
    public static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lt2.native"))
            calls.add(item.msg);
        return calls;
    }

    public static String last() {
        List<String> calls = calls();
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
