package androidx.biometric;

import android.os.CancellationSignal;

/**
 * Stand-in for the outside fingerprint helper of the path before API 28; never set from API 28 on.
 */
public final class e_2 {
    public final CancellationSignal a = new CancellationSignal();

    /** Cancels the running authentication for the given reason. */
    public void z(int reason) {
        a.cancel();
    }
}
