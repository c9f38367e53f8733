/*
 * One click listener class serves three roles, chosen by kind. Kind 0 treats target as an
 * AlertController and handles a dialog button press. Kind 1 finishes a target ActionMode. Any
 * other value collapses the expanded action view of a target Toolbar. The target's type must match
 * the kind, or the cast fails.
 */
package app.ui;

import android.os.Message;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object data) {
        this.kind = kind;
        this.target = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind)
        {
            case 0:
            {
                AlertController controller = (AlertController) this.target;
                // Only the positive button fires its stored message, and a copy is sent because a
                // sent Message is consumed, which leaves the template usable for later clicks.
                Message message = view == controller.positiveButton && controller.positiveMessage != null ? Message.obtain(controller.positiveMessage) : null;
                if (message != null) {
                    message.sendToTarget();
                }
                // Every button, positive or not, then posts message code 1 with the dialog to the
                // controller's handler.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            }
            case 1:
            {
                ((ActionMode) this.target).finish();
                return;
            }
            default:
            {
                Toolbar.ExpandedActionViewMenuPresenter menuPresenter = ((Toolbar) this.target).expandedMenuPresenter;
                MenuItemImpl item = menuPresenter == null ? null : menuPresenter.currentExpandedItem;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            }
        }
    }
}
