package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams alertController;
    public final AlertController holder;

    public DropdownItemClickListener(AlertParams alertController, AlertController holder) {
        this.alertController = alertController;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        AlertParams alertController = this.alertController;
        alertController.onClickListener.onClick(this.holder.dialog, position);
        if (alertController.isSingleChoice) {
            return;
        }
        this.holder.dialog.dismiss();
    }
}
