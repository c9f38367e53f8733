package d;

import android.app.Activity;

/**
 * Stand-in for the outside activity base class that baseActivity extends: the platform Activity.
 */
public class j_2 extends Activity {
}
