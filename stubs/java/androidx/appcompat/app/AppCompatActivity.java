package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for the outside activity base class that baseActivity extends: the platform Activity.
 */
public class AppCompatActivity extends Activity {
}
