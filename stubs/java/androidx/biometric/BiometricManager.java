package androidx.biometric;

import android.content.Context;

/**
 * Stand-in for the outside biometric manager, whose API 29 helper reaches the platform
 * BiometricManager.
 */
public final class BiometricManager {
    public static final class Api29Impl {
        public static android.hardware.biometrics.BiometricManager create(Context context) {
            return context.getSystemService(android.hardware.biometrics.BiometricManager.class);
        }

        @SuppressWarnings("deprecation")
        public static int canAuthenticate(android.hardware.biometrics.BiometricManager manager) {
            return manager.canAuthenticate();
        }
    }
}
