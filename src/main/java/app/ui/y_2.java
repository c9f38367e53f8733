package app.ui;

import android.view.MenuItem;
import android.widget.Toolbar;

/**
 * The toolbar's item listener: a clicked item goes to the action bar's window callback.
 */
public final class y_2 implements Toolbar.OnMenuItemClickListener {
    public final ToolbarActionBar c;

    public y_2(ToolbarActionBar actionBar) {
        c = actionBar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return c.windowCallback.onMenuItemSelected(0, item);
    }
}
