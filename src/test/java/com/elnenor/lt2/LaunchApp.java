package com.elnenor.lt2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs mainActivity under Robolectric through create, start, resume, stop and destroy,
 * with the log on standard output. Not run by the plain test command (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(mainActivity.class).setup().stop().destroy();
    }
}
