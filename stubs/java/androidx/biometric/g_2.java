package androidx.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

/**
 * Stand-in for the outside biometric manager helper: the platform BiometricManager.
 */
public final class g_2 {
    public static BiometricManager b(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    @SuppressWarnings("deprecation")
    public static int a(BiometricManager manager) {
        return manager.canAuthenticate();
    }
}
