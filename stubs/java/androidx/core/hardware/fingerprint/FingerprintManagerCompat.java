/*
 * Wraps the platform FingerprintManager; without that service both checks give false.
 */
package androidx.core.hardware.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Stand-in for the outside fingerprint helper (used before API 29) on the platform
 * FingerprintManager.
 */
@SuppressWarnings("deprecation")
public final class FingerprintManagerCompat {
    private final FingerprintManager manager;

    private FingerprintManagerCompat(Context context) {
        manager = context.getSystemService(FingerprintManager.class);
    }

    public static FingerprintManagerCompat from(Context context) {
        return new FingerprintManagerCompat(context);
    }

    public boolean isHardwareDetected() {
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return manager != null && manager.hasEnrolledFingerprints();
    }
}
