package p0;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Stand-in for the outside fingerprint helper (used before API 29) on the platform
 * FingerprintManager.
 */
@SuppressWarnings("deprecation")
public final class a_2 {
    private final FingerprintManager manager;

    public a_2(Context context) {
        manager = context.getSystemService(FingerprintManager.class);
    }

    /** Hardware detected. */
    public boolean c() {
        return manager != null && manager.isHardwareDetected();
    }

    /** Fingerprints enrolled. */
    public boolean b() {
        return manager != null && manager.hasEnrolledFingerprints();
    }
}
