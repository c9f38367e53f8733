package androidx.biometric;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidkeystore.AndroidKeyStoreProvider;

import com.elnenor.lt2.biometric;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

/**
 * Stand-in for the outside biometric prompt: shows the platform BiometricPrompt and reports its
 * outcome to the biometric callback. biometricFragment is the running session; the device
 * credential flag and the fingerprint fragments belong to the path before API 28 and stay unset. A
 * success for a crypto object is told to the keystore stand-in, as the device's system tells its
 * keystore, so the cipher may then use its key once.
 */
public final class BiometricPrompt {
    private final Activity activity;
    private final Executor executor;
    private final biometric callback;

    public BiometricFragment biometricFragment;
    public boolean isHandlingDeviceCredential;
    public FingerprintHelperFragment fingerprintHelperFragment;
    public FingerprintDialogFragment fingerprintDialogFragment;

    public BiometricPrompt(Activity activity, Executor executor, biometric callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /** The platform prompt exists from API 28. */
    public static boolean canUseBiometricFragment() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @SuppressWarnings("deprecation")
    public void authenticate(PromptInfo info, final CryptoObject crypto) {
        Bundle bundle = info.bundle;
        android.hardware.biometrics.BiometricPrompt.Builder builder = new android.hardware.biometrics.BiometricPrompt.Builder(activity)
                .setTitle(bundle.getCharSequence("title"))
                .setSubtitle(bundle.getCharSequence("subtitle"))
                .setDescription(bundle.getCharSequence("description"));
        final CharSequence negativeText = bundle.getCharSequence("negative_text");
        if (bundle.getBoolean("allow_device_credential")) {
            builder.setDeviceCredentialAllowed(true);
        } else {
            builder.setNegativeButton(negativeText, executor, (dialog, which) -> callback.onAuthenticationError(
                    android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, negativeText));
        }
        android.hardware.biometrics.BiometricPrompt.AuthenticationCallback platformCallback = new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence text) {
                biometricFragment = null;
                callback.onAuthenticationError(code, text);
            }

            @Override
            public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                biometricFragment = null;
                if (crypto != null)
                    AndroidKeyStoreProvider.userAuthenticated(crypto.cipher);
                callback.onAuthenticationSucceeded(new AuthenticationResult(crypto));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        };
        biometricFragment = new BiometricFragment();
        if (crypto != null)
            builder.build().authenticate(new android.hardware.biometrics.BiometricPrompt.CryptoObject(crypto.cipher),
                    biometricFragment.cancellationSignal, executor, platformCallback);
        else
            builder.build().authenticate(biometricFragment.cancellationSignal, executor, platformCallback);
    }

    /** Stand-in for the outside prompt info: its settings are kept in the Bundle. */
    public static final class PromptInfo {
        public final Bundle bundle = new Bundle();

        /** The built prompt info. */
        public PromptInfo build() {
            return this;
        }
    }

    /** Stand-in for the outside biometric crypto object: the Cipher that a successful prompt unlocks. */
    public static final class CryptoObject {
        public final Cipher cipher;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }
    }

    /** Stand-in for the outside authentication result: the crypto object that was authenticated. */
    public static final class AuthenticationResult {
        public final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }
    }
}
