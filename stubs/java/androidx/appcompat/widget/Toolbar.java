package androidx.appcompat.widget;

import android.content.Context;

/**
 * Stand-in for the outside compat Toolbar on the platform Toolbar: L holds the expanded item, M and
 * N the menu callbacks, b the menu view whose presenter tells whether the overflow menu shows.
 */
public class Toolbar extends android.widget.Toolbar {
    public j.h2 L;
    public Object M;
    public android.widget.Toolbar.OnMenuItemClickListener N;
    public ActionMenuView b;

    public Toolbar(Context context) {
        super(context);
        b = new ActionMenuView(context);
        b.u = new j.k_2(this);
    }

    /** Hides the overflow menu. */
    public boolean t() {
        return hideOverflowMenu();
    }
}
