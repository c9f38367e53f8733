package j;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the outside toolbar wrapper: a the toolbar, b the display options (8 shows the
 * title), g whether the toolbar had a title of its own, h the title, k the window callback, l
 * whether the menu was prepared.
 */
public final class m2 {
    public final Toolbar a;
    public int b;
    public boolean g;
    public CharSequence h;
    public Window.Callback k;
    public boolean l;

    public m2(Toolbar toolbar, boolean style) {
        a = toolbar;
        h = toolbar.getTitle();
        g = h != null;
        b = 8;
    }
}
