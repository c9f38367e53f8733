package app.ui;

/**
 * The toolbar's menu presenter callback; c is its action bar.
 */
public final class z_2 {
    public ToolbarActionBar c;
}
