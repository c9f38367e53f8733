package androidx.appcompat.view;

/**
 * Stand-in for the outside action mode: wraps a platform ActionMode.
 */
public final class ActionMode {
    private final android.view.ActionMode mode;

    public ActionMode(android.view.ActionMode mode) {
        this.mode = mode;
    }

    public void finish() {
        mode.finish();
    }

    /** Stand-in for the outside action mode callback type. */
    public interface Callback extends android.view.ActionMode.Callback {
    }
}
