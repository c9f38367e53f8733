/*
 * Window callback wrapper that keeps the wrapped callback's behaviour except for two panel hooks.
 * The options panel gets a bare View built from the Toolbar's context instead of the wrapped
 * callback's view. The first successful panel preparation marks the menu as prepared on both the
 * ToolbarActionBar and its widget wrapper.
 */
package app.ui;

import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public final class ToolbarWindowCallback extends WindowCallbackWrapper {
    public final ToolbarActionBar actionBar;

    public ToolbarWindowCallback(ToolbarActionBar toolbarActionBar, Window.Callback callback) {
        super(callback);
        actionBar = toolbarActionBar;
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return featureId == Window.FEATURE_OPTIONS_PANEL ? new View(this.actionBar.decorToolbar.toolbar.getContext()) : this.wrapped.onCreatePanelView(featureId);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        boolean prepared = this.wrapped.onPreparePanel(featureId, view, menu);
        if (prepared) {
            ToolbarActionBar toolbarActionBar = this.actionBar;
            // The flags are set only once, and a false result from the wrapped callback leaves
            // them untouched.
            if (!toolbarActionBar.menuPrepared) {
                toolbarActionBar.decorToolbar.menuPrepared = true;
                toolbarActionBar.menuPrepared = true;
            }
        }
        return prepared;
    }
}
