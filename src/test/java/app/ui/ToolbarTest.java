/*
 * Drives ToolbarActionBar and its helpers on a real Toolbar under Robolectric: the window title,
 * menu refills from a recording Window.Callback proxy, item clicks and the menu key, panel views,
 * collapsing an expanded action view, and the ClickDispatcher modes used by dialogs, list items
 * and action modes. The proxy records each call as its method name plus its first argument, and
 * idle() lets posted work finish before the assertions.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    private final List<String> calls = new ArrayList<>();
    private boolean createMenu = true;
    private Activity activity;
    private Toolbar toolbar;

    /** The window's callback: records each call and adds one item to a menu being created. */
    private final Window.Callback window = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { Window.Callback.class }, (proxy, method, args) -> {
                // Records entries such as "onCreatePanelMenu 0", because the first argument is the
                // feature id and Window.FEATURE_OPTIONS_PANEL is 0.
                calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                if (method.getName().equals("onCreatePanelMenu")) {
                    ((Menu) args[1]).add(0, 1, 0, "Item");
                    // createMenu lets a test make menu creation fail, after which the refill
                    // clears the menu again.
                    return createMenu;
                }
                // Every other boolean method answers true and the rest return null, so
                // onCreatePanelView through the window gives null.
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        toolbar = new Toolbar(activity);
        activity.setContentView(toolbar);
    }

    private static void idle() {
        // Runs the main-looper work due within the next 100 ms, so that posted work finishes
        // before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void windowTitleShowsUnlessTheToolbarHasItsOwn() {
        ToolbarActionBar bar = new ToolbarActionBar(toolbar, "Window", new AppCompatWindowCallback(window));
        assertEquals("Window", toolbar.getTitle());
        bar.setWindowTitle("Next");
        assertEquals("Next", toolbar.getTitle());

        Toolbar titled = new Toolbar(activity);
        titled.setTitle("Own");
        new ToolbarActionBar(titled, "Window", new AppCompatWindowCallback(window)).setWindowTitle("Next");
        // A toolbar that already has a title keeps it; the window title only fills a toolbar
        // without one.
        assertEquals("Own", titled.getTitle());
    }

    @Test
    public void invalidatedMenuIsRefilledFromTheWindowAndItemClicksReachIt() {
        ToolbarActionBar bar = new ToolbarActionBar(toolbar, "Window", new AppCompatWindowCallback(window));
        assertTrue(bar.invalidateOptionsMenu());
        idle();
        assertTrue(calls.contains("onCreatePanelMenu 0"));
        // One item, the one the proxy adds during onCreatePanelMenu.
        assertEquals(1, toolbar.getMenu().size());
        assertTrue(bar.menuPrepared);
        assertTrue(bar.decorToolbar.menuPrepared);
        assertSame(bar, ((ActionMenuPresenterCallback) toolbar.actionMenuPresenterCallback).actionBar);

        // Item id 1 is the proxy's item, and performing it reaches the window as
        // onMenuItemSelected with feature 0.
        toolbar.getMenu().performIdentifierAction(1, 0);
        assertTrue(calls.contains("onMenuItemSelected 0"));

        createMenu = false;
        bar.invalidateOptionsMenu();
        idle();
        // Because onCreatePanelMenu now returns false, the refill leaves the menu empty, even
        // though the proxy added an item to it.
        assertEquals(0, toolbar.getMenu().size());
    }

    @Test
    public void menuKeyReleaseOpensTheOverflowMenu() {
        ToolbarActionBar bar = new ToolbarActionBar(toolbar, "Window", new AppCompatWindowCallback(window));
        toolbar.getMenu().add("More").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        idle();
        // Releasing the menu key is consumed and opens the overflow that holds the never-shown
        // item.
        assertTrue(bar.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        idle();
        assertTrue(bar.isOverflowMenuShowing());
    }

    @Test
    public void panelViewForTheMenuIsMadeHereOthersComeFromTheWindow() {
        ToolbarActionBar bar = new ToolbarActionBar(toolbar, "Window", new AppCompatWindowCallback(window));
        // Feature 0 gets a panel view without asking the window; any other feature, such as 5, is
        // passed through to it.
        assertNotNull(bar.windowCallback.onCreatePanelView(0));
        assertFalse(calls.contains("onCreatePanelView 0"));
        bar.windowCallback.onCreatePanelView(5);
        assertTrue(calls.contains("onCreatePanelView 5"));
    }

    @Test
    public void expandedItemCollapses() {
        ToolbarActionBar bar = new ToolbarActionBar(toolbar, "Window", new AppCompatWindowCallback(window));
        // Nothing is expanded yet, so there is nothing to collapse.
        assertFalse(bar.collapseActionView());
        MenuItem item = toolbar.getMenu().add("Search").setActionView(new View(activity));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        assertTrue(item.expandActionView());
        assertTrue(toolbar.hasExpandedActionView());
        assertTrue(bar.collapseActionView());
        assertFalse(item.isActionViewExpanded());
        // A second collapse finds nothing expanded and answers false.
        assertFalse(bar.collapseActionView());

        assertTrue(item.expandActionView());
        // ClickDispatcher mode 2 with the toolbar as its target collapses the toolbar's expanded
        // action view.
        new ClickDispatcher(2, toolbar).onClick(toolbar);
        assertFalse(item.isActionViewExpanded());
        assertFalse(toolbar.hasExpandedActionView());
    }

    @Test
    public void dialogButtonsAndListItems() {
        Dialog dialog = new Dialog(activity);
        dialog.show();
        List<Integer> sent = new ArrayList<>();
        // Records the what of each message the positive button sends.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> sent.add(msg.what));
        Button positive = new Button(activity);
        AlertController controller = new AlertController(dialog, positive, handler.obtainMessage(7));
        positive.performClick();
        idle();
        assertEquals(List.of(7), sent);
        assertFalse(dialog.isShowing());

        dialog.show();
        // A mode-0 click from a view other than the positive button dismisses the dialog again but
        // sends no second message, so sent still holds only 7.
        new ClickDispatcher(0, controller).onClick(new View(activity));
        idle();
        assertEquals(List.of(7), sent);
        assertFalse(dialog.isShowing());

        List<Integer> clicked = new ArrayList<>();
        AlertParams params = new AlertParams();
        params.onClickListener = (d, which) -> clicked.add(which);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
        list.setOnItemClickListener(new DropdownItemClickListener(params, controller));
        dialog.show();
        params.isSingleChoice = true;
        // A single-choice list passes the clicked position to onClickListener and leaves the
        // dialog showing.
        list.performItemClick(null, 1, 1);
        assertTrue(dialog.isShowing());
        params.isSingleChoice = false;
        list.performItemClick(null, 0, 0);
        // Both positions reach the listener in order, and only the second click, made with single
        // choice off, dismissed the dialog.
        assertEquals(List.of(1, 0), clicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionModeClickFinishesIt() {
        List<String> finished = new ArrayList<>();
        ActionMode mode = activity.startActionMode(new ActionMode.Callback() {
            @Override public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            @Override public boolean onPrepareActionMode(ActionMode m, Menu menu) { return true; }
            @Override public boolean onActionItemClicked(ActionMode m, MenuItem item) { return false; }
            @Override public void onDestroyActionMode(ActionMode m) { finished.add("done"); }
        });
        // Mode 1 with an action mode finishes that mode, which ends in onDestroyActionMode.
        new ClickDispatcher(1, new androidx.appcompat.view.ActionMode(mode)).onClick(toolbar);
        assertEquals(List.of("done"), finished);
    }
}
