package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ui.e_2;
import app.ui.g_2;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final e_2 alertController;
    public final g_2 holder;

    public DropdownItemClickListener(e_2 alertController, g_2 holder) {
        this.alertController = alertController;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        e_2 alertController = this.alertController;
        alertController.j.onClick(this.holder.b, position);
        if (alertController.l) {
            return;
        }
        this.holder.b.dismiss();
    }
}
