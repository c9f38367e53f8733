package androidx.appcompat.widget;

import android.content.Context;

/**
 * Stand-in for the outside compat ActionMenuView on the platform one, with its presenter and menu
 * callbacks.
 */
public class ActionMenuView extends android.widget.ActionMenuView {
    public ActionMenuPresenter presenter;
    public Object actionMenuPresenterCallback;
    public android.widget.Toolbar.OnMenuItemClickListener menuBuilderCallback;

    public ActionMenuView(Context context) {
        super(context);
    }
}
