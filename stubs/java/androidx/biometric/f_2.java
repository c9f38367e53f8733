package androidx.biometric;

import android.os.CancellationSignal;

/**
 * Stand-in for the outside running prompt session: z() cancels it.
 */
public final class f_2 {
    public final CancellationSignal a = new CancellationSignal();

    public void z() {
        a.cancel();
    }
}
