package androidx.activity;

import android.view.Menu;

import app.ui.ToolbarActionBar;

/**
 * Stand-in for the outside Runnable that runs one of several jobs by mode; mode 9 fills a
 * ToolbarActionBar's menu again from its window callback.
 */
public final class b_2 implements Runnable {
    public final int mode;
    public final Object target;

    public b_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 9: {
                ToolbarActionBar actionBar = (ToolbarActionBar) target;
                Menu menu = actionBar.ensureMenu();
                menu.clear();
                if (!actionBar.windowCallback.onCreatePanelMenu(0, menu)
                        || !actionBar.windowCallback.onPreparePanel(0, null, menu))
                    menu.clear();
                break;
            }
        }
    }
}
