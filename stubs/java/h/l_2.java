package h;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Stand-in for the outside window callback wrapper: hands every callback on to b.
 */
public class l_2 implements Window.Callback {
    public final Window.Callback b;

    public l_2(Window.Callback callback) {
        b = callback;
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) { return b.dispatchKeyEvent(event); }
    @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) { return b.dispatchKeyShortcutEvent(event); }
    @Override public boolean dispatchTouchEvent(MotionEvent event) { return b.dispatchTouchEvent(event); }
    @Override public boolean dispatchTrackballEvent(MotionEvent event) { return b.dispatchTrackballEvent(event); }
    @Override public boolean dispatchGenericMotionEvent(MotionEvent event) { return b.dispatchGenericMotionEvent(event); }
    @Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) { return b.dispatchPopulateAccessibilityEvent(event); }
    @Override public View onCreatePanelView(int featureId) { return b.onCreatePanelView(featureId); }
    @Override public boolean onCreatePanelMenu(int featureId, Menu menu) { return b.onCreatePanelMenu(featureId, menu); }
    @Override public boolean onPreparePanel(int featureId, View view, Menu menu) { return b.onPreparePanel(featureId, view, menu); }
    @Override public boolean onMenuOpened(int featureId, Menu menu) { return b.onMenuOpened(featureId, menu); }
    @Override public boolean onMenuItemSelected(int featureId, MenuItem item) { return b.onMenuItemSelected(featureId, item); }
    @Override public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) { b.onWindowAttributesChanged(attrs); }
    @Override public void onContentChanged() { b.onContentChanged(); }
    @Override public void onWindowFocusChanged(boolean hasFocus) { b.onWindowFocusChanged(hasFocus); }
    @Override public void onAttachedToWindow() { b.onAttachedToWindow(); }
    @Override public void onDetachedFromWindow() { b.onDetachedFromWindow(); }
    @Override public void onPanelClosed(int featureId, Menu menu) { b.onPanelClosed(featureId, menu); }
    @Override public boolean onSearchRequested() { return b.onSearchRequested(); }
    @Override public boolean onSearchRequested(SearchEvent event) { return b.onSearchRequested(event); }
    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) { return b.onWindowStartingActionMode(callback); }
    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) { return b.onWindowStartingActionMode(callback, type); }
    @Override public void onActionModeStarted(ActionMode mode) { b.onActionModeStarted(mode); }
    @Override public void onActionModeFinished(ActionMode mode) { b.onActionModeFinished(mode); }
}
