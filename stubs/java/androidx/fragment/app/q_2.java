package androidx.fragment.app;

import android.view.ActionMode;

/**
 * Stand-in for the outside action mode callback type.
 */
public interface q_2 extends ActionMode.Callback {
}
