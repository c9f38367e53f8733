/*
 * Runs the app under Robolectric, started by WithApp, and checks through the engine's log what the
 * engine was told. The tests cover the lifecycle order, notification taps, posted notifications,
 * device helpers, quitting, raw resources and the content view. Most tests drive an Android entry
 * point and then compare Engine.last or Engine.calls with the exact message expected, so message
 * text and argument order are part of each check.
 */
package com.elnenor.lt2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends WithApp {
    @Test
    public void launchGivesTheEngineItsLifecycleAppNameDpiAndToken() {
        // Finishing the lifecycle here lets the whole log, release included, be compared. app is
        // set to null so the shared close step does not destroy the activity a second time.
        app.pause().stop().destroy();
        app = null;
        // The expected log runs from create to release: the SDK level, a log message, the app
        // name, two density values (160 is Robolectric's default density), and a null token
        // because none is stored yet. Start, stop and release follow, and pause gives no message.
        assertEquals(Arrays.asList("onCreateJ " + Build.VERSION.SDK_INT, "ltLog 48 onCreate() completed",
                "onRetainedJ lt2", "onCreateJ 160 160", "onToken null", "jfuncOnStart", "jfuncOnStop", "onReleasedJ"),
                Engine.calls());
        // Release clears both static references, so a later launch starts with neither set.
        assertNull(mainCtx.g_pCtx);
        assertNull(baseActivity.m_BaseActivity);
    }

    @Test
    public void notificationTapReachesTheEngineAndOtherIntentsAreIgnored() {
        // startActivity launches mainActivity with SINGLE_TOP and NEW_TASK, so an instance already
        // on top receives the intent as a new intent.
        mainActivity.startActivity();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(mainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        // An intent without the NotificationsExtra bundle must not reach the engine as a tap.
        app.newIntent(new Intent(Intent.ACTION_VIEW));
        assertFalse(Engine.last().startsWith("onNotificationsExtra"));
        Bundle extra = new Bundle();
        extra.putInt("id", 4);
        extra.putInt("src", 1);
        extra.putString("payload", "x");
        // The bundle's id, src and payload come out in that order: 4, 1, x.
        app.newIntent(new Intent().putExtra("NotificationsExtra", extra));
        assertEquals("onNotificationsExtra 4 1 x", Engine.last());
    }

    @Test
    public void notifyPostsOnItsChannelAndItsTapReportsItsNumbers() throws Exception {
        // notify is reached by reflection, and setAccessible lifts the access check so the test
        // can call it.
        Method notify = notifications.class.getDeclaredMethod("notify", int.class, int.class, int.class,
                String.class, String.class, String.class, String.class);
        notify.setAccessible(true);
        notify.invoke(null, 6, 3, 2, "text", "data", "warning", "Title");
        notify.invoke(null, 9, 1, 0, "text", "", "", "Other");
        NotificationManager manager = activity.getSystemService(NotificationManager.class);

        // The notification id is the first two arguments XORed: 6 ^ 3 = 5 here, and 9 ^ 1 = 8 for
        // the second post.
        Notification posted = shadowOf(manager).getNotification(6 ^ 3);
        assertEquals("warning", posted.getChannelId());
        assertNotNull(manager.getNotificationChannel("warning"));
        assertEquals(activity.getResources().getIdentifier("warning", "drawable", activity.getPackageName()),
                posted.getSmallIcon().getResId());
        // An empty channel name falls back to the channel and the drawable named unknown.
        Notification unknown = shadowOf(manager).getNotification(9 ^ 1);
        assertEquals("unknown", unknown.getChannelId());
        assertEquals(activity.getResources().getIdentifier("unknown", "drawable", activity.getPackageName()),
                unknown.getSmallIcon().getResId());

        // Replaying the intent saved in the tap's PendingIntent reports the first, third and fifth
        // arguments: 6, 2 and data.
        app.newIntent(shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals("onNotificationsExtra 6 2 data", Engine.last());

        // Removing by the same pair clears id 5 and leaves id 8 posted.
        notifications.removeNotification(6, 3);
        assertNull(shadowOf(manager).getNotification(6 ^ 3));
        assertNotNull(shadowOf(manager).getNotification(9 ^ 1));
    }

    @Test
    public void deviceHelpers() {
        // The device serial is the secure ANDROID_ID setting, read back unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", mainCtx.getDevSerial());
        assertEquals(Build.MODEL, mainCtx.getLocalHostName());
        TimeZone zone = TimeZone.getDefault();
        // Berlin gives 3600000 ms, which is one hour. The finally block restores the default zone
        // so later tests do not run in Berlin time.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals(3600000, mainCtx.getLocalTimeOffset());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void quitAppMovesToBackUnlessTheAppIsTheDefaultLauncher() {
        // With no preferred home activity set, the app is not the default launcher, and quitApp
        // moves the task to the back.
        assertFalse(mainCtx.isMyLauncherDefault());
        baseActivity.quitApp();
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Registering mainActivity as the preferred MAIN/HOME activity makes it the default
        // launcher.
        activity.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName(activity, mainActivity.class));
        assertTrue(mainCtx.isMyLauncherDefault());
        // After a stop and start g_isDefaultLauncher is true. A fresh launch then keeps quitApp
        // from moving the task back.
        app.stop().start();
        assertTrue(baseActivity.g_isDefaultLauncher);
        app.stop();
        app = Robolectric.buildActivity(mainActivity.class).setup();
        activity = app.get();
        baseActivity.quitApp();
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // The preference is cleared before the test ends, so the app is again not the default
        // launcher.
        activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
    }

    @Test
    public void resourcesByNameAndCopies() throws Exception {
        // With a second argument of 1 the call returns the drawable's bytes, here starting with
        // the PNG signature. A second argument of 0 and an unknown name both give null.
        byte[] icon = mainCtx.loadRawResource("alert", 1);
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(icon, 4));
        assertNull(mainCtx.loadRawResource("alert", 0));
        assertNull(mainCtx.loadRawResource("no_such_icon", 1));

        // copyRes writes the resource with that id into the app's private files under the given
        // name, and the copy must equal the bytes loaded above.
        mainCtx.copyRes(activity.getResources().getIdentifier("alert", "drawable", activity.getPackageName()), "alert.png");
        try (FileInputStream copy = activity.openFileInput("alert.png")) {
            assertArrayEquals(icon, copy.readAllBytes());
        }
    }

    @Test
    public void setViewReplacesTheContent() {
        FullScreenLayout content = baseActivity.m_contentView;
        // setView installs a new FullScreenLayout as the activity's content, while m_contentView
        // keeps the earlier object.
        activity.setView();
        assertSame(baseActivity.m_pView, shadowOf(activity).getContentView());
        assertTrue(baseActivity.m_pView instanceof FullScreenLayout);
        assertSame(content, baseActivity.m_contentView);
    }
}
