package i;

import android.view.MenuItem;

/**
 * Stand-in for the outside menu item: wraps a platform MenuItem.
 */
public final class p_2 {
    private final MenuItem item;

    public p_2(MenuItem item) {
        this.item = item;
    }

    public boolean collapseActionView() {
        return item.collapseActionView();
    }
}
