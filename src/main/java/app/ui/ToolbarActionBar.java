package app.ui;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.ui.p_2;
import app.ui.y_2;
import app.ui.z_2;
import j.h2;
import j.m2;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends ActionBar {
    public final m2 decorToolbar;
    public boolean menuVisible;
    public final ToolbarWindowCallback windowCallback;
    public final ArrayList menuVisibilityListeners = new ArrayList();
    public final androidx.activity.b_2 showOverflowRunnable = new androidx.activity.b_2(9, this);
    public boolean menuPrepared;
    public boolean menuCreated;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, p_2 callback) {
        y_2 menuItemClickListener = new y_2(this);
        m2 toolbarWrapper = new m2(toolbar, false);
        this.decorToolbar = toolbarWrapper;
        this.windowCallback = new ToolbarWindowCallback(this, callback);
        toolbarWrapper.k = this.windowCallback;
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        if (!toolbarWrapper.g) {
            toolbarWrapper.h = charSequence;
            if ((toolbarWrapper.b & 8) != 0) {
                toolbar.setTitle(charSequence);
            }
        }
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        ActionMenuView actionMenuView = this.decorToolbar.a.b;
        if (actionMenuView == null) {
            return false;
        }
        j.k_2 presenter = actionMenuView.u;
        return presenter != null && presenter.f();
    }

    @Override
    public final boolean collapseActionView() {
        h2 menuPresenter = this.decorToolbar.a.L;
        i.p_2 item = menuPresenter == null ? null : menuPresenter.c;
        if (item == null) {
            return false;
        }
        if (menuPresenter == null) {
            item = null;
        }
        if (item != null) {
            item.collapseActionView();
        }
        return true;
    }

    @Override
    public final void onMenuVisibilityChanged(boolean visible) {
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
        return this.decorToolbar.b;
    }

    @Override
    public final Context getThemedContext() {
        return this.decorToolbar.a.getContext();
    }

    @Override
    public final void onConfigurationChanged() {}

    public final Menu ensureMenu() {
        boolean created = this.menuCreated;
        m2 toolbarWrapper = this.decorToolbar;
        if (!created) {
            z_2 menuCallback = new z_2();
            menuCallback.c = this;
            y_2 menuItemClickListener = new y_2(this);
            Toolbar toolbar = toolbarWrapper.a;
            toolbar.M = menuCallback;
            toolbar.N = menuItemClickListener;
            ActionMenuView actionMenuView = toolbar.b;
            if (actionMenuView != null) {
                actionMenuView.v = menuCallback;
                actionMenuView.w = menuItemClickListener;
            }
            this.menuCreated = true;
        }
        return toolbarWrapper.a.getMenu();
    }

    @Override
    public final boolean performMenuShortcut(int keyCode, KeyEvent keyEvent) {
        Menu menu = ensureMenu();
        if (menu == null) {
            return false;
        }
        menu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != 1);
        return menu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public final void setBackgroundVisible(boolean visible) {}

    @Override
    public final void setHomeButtonEnabled(boolean enabled) {}

    @Override
    public final void setWindowTitle(CharSequence charSequence) {
        m2 toolbarWrapper = this.decorToolbar;
        if (toolbarWrapper.g) {
            return;
        }
        toolbarWrapper.h = charSequence;
        if ((toolbarWrapper.b & 8) != 0) {
            toolbarWrapper.a.setTitle(charSequence);
        }
    }

    @Override
    public final boolean showOverflowMenu() {
        m2 toolbarWrapper = this.decorToolbar;
        View view = toolbarWrapper.a;
        androidx.activity.b_2 runnable = this.showOverflowRunnable;
        view.removeCallbacks(runnable);
        View view2 = toolbarWrapper.a;
        WeakHashMap weakHashMap = z.j_2.a;
        view2.postOnAnimation(runnable);
        return true;
    }

    @Override
    public final void cancelShowOverflowMenu() {
        this.decorToolbar.a.removeCallbacks(this.showOverflowRunnable);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == 1) {
            this.decorToolbar.a.showOverflowMenu();
        }
        return true;
    }

    @Override
    public final boolean hideOverflowMenu() {
        return this.decorToolbar.a.t();
    }
}
