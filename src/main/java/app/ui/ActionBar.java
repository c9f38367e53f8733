/*
 * Abstract action-bar contract. Subclasses must supply these: collapsing an action view,
 * configuration and menu-visibility changes, shortcut dispatch, background, home button, window
 * title, display options and a themed context. The overflow, menu-invalidation, key-event and
 * action-mode hooks default to doing nothing and reporting false or null.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.view.ActionMode;

public abstract class ActionBar {
    public abstract boolean collapseActionView();

    public boolean hideOverflowMenu() {
        return false;
    }

    public boolean isOverflowMenuShowing() {
        return false;
    }

    public abstract void onConfigurationChanged();

    public abstract void onMenuVisibilityChanged(boolean isVisible);

    public abstract boolean performMenuShortcut(int keyCode, KeyEvent event);

    public abstract void setBackgroundVisible(boolean visible);

    public abstract void setHomeButtonEnabled(boolean enabled);
    public abstract void setWindowTitle(CharSequence title);
    public boolean invalidateOptionsMenu() {
        return false;
    }

    public void cancelMenuInvalidation() {}

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Returns null unless overridden, so callers must treat null as no action mode started.
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();
}
