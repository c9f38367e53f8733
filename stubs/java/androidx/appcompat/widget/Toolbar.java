package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Stand-in for the outside compat Toolbar on the platform Toolbar, with its expanded-item
 * presenter, menu callbacks and the menu view whose presenter tells whether the overflow menu
 * shows. The platform toolbar adds a menu item's action view when it expands the item and removes
 * it when it collapses it; the expanded-item presenter follows those two steps.
 */
public class Toolbar extends android.widget.Toolbar {
    public ExpandedActionViewMenuPresenter expandedMenuPresenter;
    public Object actionMenuPresenterCallback;
    public android.widget.Toolbar.OnMenuItemClickListener menuBuilderCallback;
    public ActionMenuView menuView;
    private View expandedView;

    public Toolbar(Context context) {
        super(context);
        expandedMenuPresenter = new ExpandedActionViewMenuPresenter();
        menuView = new ActionMenuView(context);
        menuView.presenter = new ActionMenuPresenter(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!hasExpandedActionView())
            return;
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() == child) {
                expandedMenuPresenter.currentExpandedItem = new MenuItemImpl(menu.getItem(i));
                expandedView = child;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == expandedView) {
            expandedMenuPresenter.currentExpandedItem = null;
            expandedView = null;
        }
    }

    /** Stand-in for the outside expanded-item presenter: the item the toolbar has expanded, or null. */
    public static final class ExpandedActionViewMenuPresenter {
        public MenuItemImpl currentExpandedItem;
    }
}
