package app.ui;

import android.content.Context;
import android.view.KeyEvent;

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
    public boolean showOverflowMenu() {
        return false;
    }

    public void cancelShowOverflowMenu() {}

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public h.b_2 startActionMode(androidx.fragment.app.q_2 callback) {
        return null;
    }

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();
}
