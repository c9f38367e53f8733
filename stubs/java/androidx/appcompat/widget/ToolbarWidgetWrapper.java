package androidx.appcompat.widget;

import android.app.ActionBar;
import android.view.Window;

/**
 * Stand-in for the outside toolbar wrapper: titleSet tells whether the toolbar had a title of its
 * own, and menuPrepared whether the menu was prepared.
 */
public final class ToolbarWidgetWrapper {
    public final Toolbar toolbar;
    public int displayOptions;
    public boolean titleSet;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this.toolbar = toolbar;
        title = toolbar.getTitle();
        titleSet = title != null;
        displayOptions = ActionBar.DISPLAY_SHOW_TITLE;
    }
}
