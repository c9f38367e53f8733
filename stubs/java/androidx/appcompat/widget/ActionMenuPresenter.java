package androidx.appcompat.widget;

import android.widget.Toolbar;

/**
 * Stand-in for the outside action menu presenter of a toolbar.
 */
public final class ActionMenuPresenter {
    private final Toolbar toolbar;

    public ActionMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public boolean isOverflowMenuShowing() {
        return toolbar.isOverflowMenuShowing();
    }
}
