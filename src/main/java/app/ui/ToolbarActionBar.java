/*
 * ActionBar implementation backed by an appcompat Toolbar. The constructor wraps the Toolbar in a
 * ToolbarWidgetWrapper, routes window panel calls through a ToolbarWindowCallback and menu item
 * clicks through a ToolbarMenuClickListener, and sets the initial title. Most operations then
 * reach the Toolbar through decorToolbar, while the menuCreated and menuPrepared flags record
 * one-time menu setup. Menu invalidation is deferred by posting a single MenuInvalidator onto the
 * Toolbar's animation queue.
 */
package app.ui;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.util.ArrayList;

public final class ToolbarActionBar extends ActionBar {
    public final ToolbarWidgetWrapper decorToolbar;
    public boolean menuVisible;
    public final ToolbarWindowCallback windowCallback;
    public final ArrayList menuVisibilityListeners = new ArrayList();
    /**
     * One runnable instance is reused so that removeCallbacks can find and drop a pending post of
     * it.
     */
    public final MenuInvalidator menuInvalidator = new MenuInvalidator(9, this);
    /**
     * Set by ToolbarWindowCallback after the first successful panel preparation.
     */
    public boolean menuPrepared;
    /**
     * Guards ensureMenu so that the presenter and menu callbacks are installed on the Toolbar only
     * once.
     */
    public boolean menuCreated;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, AppCompatWindowCallback callback) {
        ToolbarMenuClickListener menuItemClickListener = new ToolbarMenuClickListener(this);
        ToolbarWidgetWrapper toolbarWrapper = new ToolbarWidgetWrapper(toolbar, false);
        this.decorToolbar = toolbarWrapper;
        this.windowCallback = new ToolbarWindowCallback(this, callback);
        toolbarWrapper.windowCallback = this.windowCallback;
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        // Called last, once decorToolbar is assigned, because setWindowTitle writes through it.
        setWindowTitle(charSequence);
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        ActionMenuView actionMenuView = this.decorToolbar.toolbar.menuView;
        if (actionMenuView == null) {
            return false;
        }
        ActionMenuPresenter presenter = actionMenuView.presenter;
        return presenter != null && presenter.isOverflowMenuShowing();
    }

    @Override
    public final boolean collapseActionView() {
        // Collapses whatever action view the Toolbar currently has expanded; the return value says
        // whether one was found.
        Toolbar.ExpandedActionViewMenuPresenter menuPresenter = this.decorToolbar.toolbar.expandedMenuPresenter;
        MenuItemImpl item = menuPresenter == null ? null : menuPresenter.currentExpandedItem;
        if (item == null) {
            return false;
        }
        item.collapseActionView();
        return true;
    }

    @Override
    public final void onMenuVisibilityChanged(boolean visible) {
        // Only an actual change of visibility updates menuVisible; repeated calls with the same
        // value do nothing.
        if (visible != this.menuVisible) {
            this.menuVisible = visible;
            ArrayList arrayList = this.menuVisibilityListeners;
            if (arrayList.size() <= 0) {
                return;
            }
            arrayList.get(0).getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public final int getDisplayOptions() {
        return this.decorToolbar.displayOptions;
    }

    @Override
    public final Context getThemedContext() {
        return this.decorToolbar.toolbar.getContext();
    }

    @Override
    public final void onConfigurationChanged() {}

    /**
     * Lazily wires an ActionMenuPresenterCallback and a ToolbarMenuClickListener into the Toolbar,
     * and into its menu view if that already exists, then returns the Toolbar's menu. Later calls
     * skip the wiring and just return the menu.
     */
    public final Menu ensureMenu() {
        ToolbarWidgetWrapper toolbarWrapper = this.decorToolbar;
        if (!this.menuCreated) {
            ActionMenuPresenterCallback menuCallback = new ActionMenuPresenterCallback();
            menuCallback.actionBar = this;
            ToolbarMenuClickListener menuItemClickListener = new ToolbarMenuClickListener(this);
            Toolbar toolbar = toolbarWrapper.toolbar;
            toolbar.actionMenuPresenterCallback = menuCallback;
            toolbar.menuBuilderCallback = menuItemClickListener;
            ActionMenuView actionMenuView = toolbar.menuView;
            if (actionMenuView != null) {
                actionMenuView.actionMenuPresenterCallback = menuCallback;
                actionMenuView.menuBuilderCallback = menuItemClickListener;
            }
            this.menuCreated = true;
        }
        return toolbarWrapper.toolbar.getMenu();
    }

    @Override
    public final boolean performMenuShortcut(int keyCode, KeyEvent keyEvent) {
        Menu menu = ensureMenu();
        if (menu == null) {
            return false;
        }
        // Shortcuts are matched in qwerty mode unless the event's input device reports a numeric
        // keyboard, in which case numeric shortcuts are used.
        menu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != KeyCharacterMap.NUMERIC);
        return menu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public final void setBackgroundVisible(boolean visible) {}

    @Override
    public final void setHomeButtonEnabled(boolean enabled) {}

    @Override
    public final void setWindowTitle(CharSequence charSequence) {
        ToolbarWidgetWrapper toolbarWrapper = this.decorToolbar;
        // While the wrapper's titleSet flag is on, the new title is ignored entirely.
        if (toolbarWrapper.titleSet) {
            return;
        }
        toolbarWrapper.title = charSequence;
        // The title is always stored on the wrapper, but it is shown on the Toolbar only while
        // DISPLAY_SHOW_TITLE is among the display options.
        if ((toolbarWrapper.displayOptions & android.app.ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            toolbarWrapper.toolbar.setTitle(charSequence);
        }
    }

    @Override
    public final boolean invalidateOptionsMenu() {
        Toolbar toolbar = this.decorToolbar.toolbar;
        // Removing before posting collapses several invalidation requests into a single run of
        // menuInvalidator on the next animation frame.
        toolbar.removeCallbacks(this.menuInvalidator);
        toolbar.postOnAnimation(this.menuInvalidator);
        return true;
    }

    @Override
    public final void cancelMenuInvalidation() {
        // Drops a pending invalidation without running it; nothing happens if none is queued.
        this.decorToolbar.toolbar.removeCallbacks(this.menuInvalidator);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Opens the overflow menu on key release only, yet returns true for both press and
        // release, so the whole key event is consumed here.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.decorToolbar.toolbar.showOverflowMenu();
        }
        return true;
    }

    @Override
    public final boolean hideOverflowMenu() {
        return this.decorToolbar.toolbar.hideOverflowMenu();
    }
}
