/*
 * Forwards a list-item click to the dialog's click listener with the item position. It then
 * dismisses the dialog unless the list is single-choice, in which case the dialog stays open.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams alertParams;
    public final AlertController alertController;

    public DropdownItemClickListener(AlertParams alertParams, AlertController alertController) {
        this.alertParams = alertParams;
        this.alertController = alertController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        alertParams.onClickListener.onClick(this.alertController.dialog, position);
        if (alertParams.isSingleChoice) {
            return;
        }
        this.alertController.dialog.dismiss();
    }
}
