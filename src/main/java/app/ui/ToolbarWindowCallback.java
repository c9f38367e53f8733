package app.ui;

import android.view.Menu;
import android.view.View;
import android.view.Window;

public final class ToolbarWindowCallback extends h.l_2 {
    public final ToolbarActionBar actionBar;

    public ToolbarWindowCallback(ToolbarActionBar toolbarActionBar, Window.Callback callback) {
        super(callback);
        actionBar = toolbarActionBar;
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return featureId == 0 ? new View(this.actionBar.decorToolbar.a.getContext()) : this.b.onCreatePanelView(featureId);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        boolean prepared = this.b.onPreparePanel(featureId, view, menu);
        if (prepared) {
            ToolbarActionBar toolbarActionBar = this.actionBar;
            if (!toolbarActionBar.menuPrepared) {
                toolbarActionBar.decorToolbar.l = true;
                toolbarActionBar.menuPrepared = true;
            }
        }
        return prepared;
    }
}
