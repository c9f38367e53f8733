package androidx.appcompat.widget;

import android.content.Context;

/**
 * Stand-in for the outside compat ActionMenuView on the platform one: u its presenter, v and w the
 * menu callbacks.
 */
public class ActionMenuView extends android.widget.ActionMenuView {
    public j.k_2 u;
    public Object v;
    public android.widget.Toolbar.OnMenuItemClickListener w;

    public ActionMenuView(Context context) {
        super(context);
    }
}
