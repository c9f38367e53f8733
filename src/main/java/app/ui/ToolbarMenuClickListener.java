package app.ui;

import android.view.MenuItem;
import android.view.Window;
import android.widget.Toolbar;

/**
 * The toolbar's item listener: a clicked item goes to the action bar's window callback.
 */
public final class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final ToolbarActionBar actionBar;

    public ToolbarMenuClickListener(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return actionBar.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
