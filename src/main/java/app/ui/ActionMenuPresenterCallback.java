package app.ui;

/**
 * The toolbar's menu presenter callback, for its action bar.
 */
public final class ActionMenuPresenterCallback {
    public ToolbarActionBar actionBar;
}
