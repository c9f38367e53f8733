/*
 * Configures and launches a biometric prompt when run, using the texts and optional CryptoObject
 * captured at construction. The prompt is stored in the owner's promt field, and the callback
 * object receives its results. Device-credential fallback is enabled only when the shared
 * biometric.mState has mask 2 set and the keyguard is secure; otherwise a negative button text is
 * supplied. Any exception during setup is logged and reported to biometric.onBio with code 5
 * instead of propagating.
 */
package com.elnenor.lt2;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.biometric.BiometricPrompt;
import androidx.core.os.ExecutorCompat;

import java.util.concurrent.Executor;

/**
 * Builds and starts the biometric prompt
 */
public final class BiometricAuthTask implements Runnable {
    public final biometric owner;
    public final biometric callback;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String negativeText;
    public final BiometricPrompt.CryptoObject cryptoObject;

    public BiometricAuthTask(biometric owner,
                             biometric callback, String title, String subtitle,
                             String description, String negativeText,
                             BiometricPrompt.CryptoObject cryptoObject) {
        this.owner = owner;
        this.callback = callback;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeText = negativeText;
        this.cryptoObject = cryptoObject;
    }

    @Override
    public final void run() {
        try {
            Log.e(mainCtx.TAG, "                          starting biometrics ");
            Context context = mainCtx.g_pCtx;
            // API 28 and later offer getMainExecutor directly; older versions wrap a Handler on
            // the main looper, so prompt callbacks run on the main thread either way.
            Executor executor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? context.getMainExecutor()
                    : ExecutorCompat.create(new Handler(context.getMainLooper()));
            owner.promt = new BiometricPrompt(baseActivity.m_BaseActivity, executor, callback);

            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo();
            Bundle bundle = promptInfo.bundle;
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("subtitle", subtitle);
            bundle.putCharSequence("description", description);

            KeyguardManager mgr = (KeyguardManager) mainCtx.g_pCtx.getSystemService(Context.KEYGUARD_SERVICE);
            // Exactly one of the two keys is set: the credential flag or the negative text.
            if ((biometric.mState & 2) != 0 && mgr.isKeyguardSecure()) {
                bundle.putBoolean("allow_device_credential", true);

            } else {
                bundle.putCharSequence("negative_text", negativeText);
            }

            BiometricPrompt.PromptInfo builtInfo = promptInfo.build();
            Log.e(mainCtx.TAG, "                          authenticate biometrics " + cryptoObject);
            if (cryptoObject != null) {
                // Crypto-bound authentication is refused when credential fallback is on; the
                // exception is caught below and reported as code 5.
                if (builtInfo.bundle.getBoolean("allow_device_credential")) {
                    throw new IllegalArgumentException("Device credential not supported with crypto");
                }
                owner.promt.authenticate(builtInfo, cryptoObject);

            } else {
                owner.promt.authenticate(builtInfo, null);
            }
        } catch (Exception e) {
            Log.w(mainCtx.TAG, "Error starting biometrics " + e);
            biometric.onBio(owner.m_pJniObject, 5);
        }
    }

}
