package app.ui;

import android.view.Menu;
import android.view.Window;

/**
 * A Runnable that runs one of several jobs by mode; mode 9 fills a ToolbarActionBar's menu again
 * from its window callback.
 */
public final class MenuInvalidator implements Runnable {
    public final int mode;
    public final Object target;

    public MenuInvalidator(int mode, Object target) {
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
                if (!actionBar.windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                        || !actionBar.windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu))
                    menu.clear();
                break;
            }
        }
    }
}
