package androidx.biometric;

import android.os.Bundle;

/**
 * Stand-in for the outside prompt info: its settings are kept in the Bundle a.
 */
public final class j_2 {
    public final Bundle a = new Bundle();

    /** The built prompt info. */
    public j_2 a() {
        return this;
    }
}
