package androidx.biometric;

import android.os.CancellationSignal;

/**
 * Stand-in for the outside running prompt session.
 */
public final class BiometricFragment {
    public final CancellationSignal cancellationSignal = new CancellationSignal();

    public void cancel() {
        cancellationSignal.cancel();
    }
}
