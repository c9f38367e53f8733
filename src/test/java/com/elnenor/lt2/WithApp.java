package com.elnenor.lt2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Tests that run with the app started, as the engine finds it. */
public abstract class WithApp {
    protected ActivityController<mainActivity> app;
    protected mainActivity activity;

    @Before
    public void launch() {
        app = Robolectric.buildActivity(mainActivity.class).setup();
        activity = app.get();
    }

    @After
    public void close() {
        if (app != null)
            app.pause().stop().destroy();
    }
}
