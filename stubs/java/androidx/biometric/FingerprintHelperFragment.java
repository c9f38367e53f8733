package androidx.biometric;

import android.os.CancellationSignal;

/**
 * Stand-in for the outside fingerprint helper of the path before API 28; never set from API 28 on.
 */
public final class FingerprintHelperFragment {
    public final CancellationSignal cancellationSignal = new CancellationSignal();

    /** Cancels the running authentication for the given reason. */
    public void cancel(int reason) {
        cancellationSignal.cancel();
    }
}
