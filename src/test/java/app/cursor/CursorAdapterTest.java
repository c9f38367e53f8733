/*
 * Exercises CursorAdapter through SuggestionsAdapter under Robolectric. setUp gives each test a
 * fresh activity, anchor view, adapter and two-row cursor. The tests check counts, ids and text
 * while the data is valid, requery on a content change, the query filter's empty and replacing
 * results, and a popup that follows the adapter's observers.
 */
package app.cursor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SuggestionsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorAdapterTest {
    private Activity activity;
    private View anchor;
    private SuggestionsAdapter adapter;
    private MatrixCursor cursor;

    /**
     * Ids start at 5 and rise by one per row, so rows("apple", "pear") gives ids 5 and 6, which is
     * why getItemId(1) expects 6.
     */
    private static MatrixCursor rows(String... texts) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", SearchManager.SUGGEST_COLUMN_TEXT_1 });
        for (int i = 0; i < texts.length; i++)
            cursor.addRow(new Object[] { 5L + i, texts[i] });
        return cursor;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new View(activity);
        activity.setContentView(anchor);
        // The adapter is anchored to the content view, the same view a later test hides to stop
        // filtering.
        adapter = new SuggestionsAdapter(anchor, null);
        cursor = rows("apple", "pear");
        adapter.changeCursor(cursor);
    }

    @Test
    public void rowsComeFromTheCursorWhileItsDataIsValid() {
        assertEquals(2, adapter.getCount());
        assertEquals(6L, adapter.getItemId(1));
        assertEquals("apple", ((TextView) adapter.getView(0, null, new FrameLayout(activity))).getText().toString());
        assertEquals("pear", adapter.getFilter().convertResultToString(adapter.getItem(1)));

        // deactivate makes the adapter treat its data as invalid, so the count falls to 0; requery
        // makes it valid again and both rows return.
        cursor.deactivate();
        assertFalse(adapter.dataValid);
        assertEquals(0, adapter.getCount());
        cursor.requery();
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void contentChangeRequeriesTheCursorWhenAutoRequeryIsOn() {
        // A one-element array, because the anonymous observer can change a captured array's
        // contents but cannot reassign a captured local.
        int[] changes = { 0 };
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override public void onChanged() { changes[0]++; }
        });
        Uri uri = Uri.parse("content://suggestions/fruit");
        cursor.setNotificationUri(activity.getContentResolver(), uri);
        activity.getContentResolver().notifyChange(uri, null);
        // The change notification arrives through the main looper, so the looper must be idled
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);

        // With autoRequery off, the same notification no longer reaches the observer, so the count
        // stays at 1.
        adapter.autoRequery = false;
        activity.getContentResolver().notifyChange(uri, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }

    /** Reaches the filter's results, a type open only to Filter's subclasses. */
    private static final class Results extends android.widget.Filter {
        static Object[] of(CursorQueryFilter filter, CharSequence text) {
            FilterResults results = filter.performFiltering(text);
            return new Object[] { results.count, results.values };
        }

        static void publish(CursorQueryFilter filter, Object values) {
            FilterResults results = new FilterResults();
            results.values = values;
            filter.publishResults("ap", results);
        }

        @Override protected FilterResults performFiltering(CharSequence text) { return null; }
        @Override protected void publishResults(CharSequence text, FilterResults results) {}
    }

    @Test
    public void filterQueriesNothingWhileTheAnchorIsHiddenAndSwapsInNewResults() {
        CursorQueryFilter filter = (CursorQueryFilter) adapter.getFilter();
        anchor.setVisibility(View.GONE);
        // With the anchor gone, the filter runs no query and returns count 0 with null values.
        assertArrayEquals(new Object[] { 0, null }, Results.of(filter, "ap"));
        // Publishing null values leaves the current cursor in place instead of clearing it.
        Results.publish(filter, null);
        assertSame(cursor, adapter.cursor);

        MatrixCursor apricot = rows("apricot");
        Results.publish(filter, apricot);
        assertSame(apricot, adapter.cursor);
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void popupFollowsTheAdapterUntilItsDataIsInvalid() {
        ListPopupWindow popup = new ListPopupWindow(activity);
        // A PopupWindow needs a content view before showAtLocation, and it is shown so that the
        // observer has something to dismiss.
        popup.popup.setContentView(new View(activity));
        popup.popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        // Mode 1 of AdapterDataObserver ties the popup to this adapter: a plain change keeps it
        // showing, and an invalidation dismisses it.
        adapter.registerDataSetObserver(new AdapterDataObserver(1, popup));
        adapter.notifyDataSetChanged();
        assertTrue(popup.popup.isShowing());
        adapter.notifyDataSetInvalidated();
        assertFalse(popup.popup.isShowing());
    }
}
