package androidx.appcompat.view.menu;

import android.view.MenuItem;

/**
 * Stand-in for the outside menu item: wraps a platform MenuItem.
 */
public final class MenuItemImpl {
    private final MenuItem item;

    public MenuItemImpl(MenuItem item) {
        this.item = item;
    }

    public boolean collapseActionView() {
        return item.collapseActionView();
    }
}
