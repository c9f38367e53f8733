package androidx.biometric;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;

import androidkeystore.AndroidKeyStoreProvider;

import com.elnenor.lt2.biometric;

import java.util.concurrent.Executor;

/**
 * Stand-in for the outside biometric prompt: shows the platform BiometricPrompt and reports its
 * outcome to the biometric callback. f is the running session; h, e and d belong to the path
 * before API 28 and stay unset. A success for a crypto object is told to the keystore stand-in, as
 * the device's system tells its keystore, so the cipher may then use its key once.
 */
public final class k_2 {
    private final Activity activity;
    private final Executor executor;
    private final biometric callback;

    public f_2 f;
    public boolean h;
    public e_2 e;
    public d_2 d;

    public k_2(Activity activity, Executor executor, biometric callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /** The platform prompt exists from API 28. */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= 28;
    }

    @SuppressWarnings("deprecation")
    public void a(j_2 info, final i_2 crypto) {
        Bundle bundle = info.a;
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity)
                .setTitle(bundle.getCharSequence("title"))
                .setSubtitle(bundle.getCharSequence("subtitle"))
                .setDescription(bundle.getCharSequence("description"));
        final CharSequence negativeText = bundle.getCharSequence("negative_text");
        if (bundle.getBoolean("allow_device_credential")) {
            builder.setDeviceCredentialAllowed(true);
        } else {
            builder.setNegativeButton(negativeText, executor, (dialog, which) -> callback.onAuthenticationError(
                    BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, negativeText));
        }
        BiometricPrompt.AuthenticationCallback platformCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence text) {
                f = null;
                callback.onAuthenticationError(code, text);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                f = null;
                if (crypto != null)
                    AndroidKeyStoreProvider.userAuthenticated(crypto.a);
                callback.onAuthenticationSucceeded(new h_2(crypto));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        };
        f = new f_2();
        if (crypto != null)
            builder.build().authenticate(new BiometricPrompt.CryptoObject(crypto.a), f.a, executor, platformCallback);
        else
            builder.build().authenticate(f.a, executor, platformCallback);
    }
}
