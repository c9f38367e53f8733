package h;

import android.view.ActionMode;

/**
 * Stand-in for the outside action mode: wraps a platform ActionMode.
 */
public final class b_2 {
    private final ActionMode mode;

    public b_2(ActionMode mode) {
        this.mode = mode;
    }

    /** Finishes the action mode. */
    public void a() {
        mode.finish();
    }
}
