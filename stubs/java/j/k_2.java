package j;

import android.widget.Toolbar;

/**
 * Stand-in for the outside action menu presenter of a toolbar.
 */
public final class k_2 {
    private final Toolbar toolbar;

    public k_2(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Whether the overflow menu shows. */
    public boolean f() {
        return toolbar.isOverflowMenuShowing();
    }
}
