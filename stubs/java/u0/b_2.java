package u0;

import android.os.Bundle;

/**
 * Stand-in for the outside cloud message: b holds the delivered extras, c the data map built from
 * them.
 */
public final class b_2 {
    public final Bundle b;
    public m.b_2 c;

    public b_2(Bundle extras) {
        b = extras;
    }
}
