package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

/**
 * Stand-in for the outside compat Toolbar on the platform Toolbar: L holds the expanded item, M and
 * N the menu callbacks, b the menu view whose presenter tells whether the overflow menu shows.
 * The platform toolbar adds a menu item's action view when it expands the item and removes it when
 * it collapses it; L.c follows those two steps.
 */
public class Toolbar extends android.widget.Toolbar {
    public j.h2 L;
    public Object M;
    public android.widget.Toolbar.OnMenuItemClickListener N;
    public ActionMenuView b;
    private View expandedView;

    public Toolbar(Context context) {
        super(context);
        L = new j.h2();
        b = new ActionMenuView(context);
        b.u = new j.k_2(this);
    }

    /** Hides the overflow menu. */
    public boolean t() {
        return hideOverflowMenu();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!hasExpandedActionView())
            return;
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() == child) {
                L.c = new i.p_2(menu.getItem(i));
                expandedView = child;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == expandedView) {
            L.c = null;
            expandedView = null;
        }
    }
}
