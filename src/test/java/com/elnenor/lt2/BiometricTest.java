/*
 * Walks the biometric class through its PIN flow under Robolectric: key setup, encoding, the
 * prompt, a successful and a cancelled authentication, stop, and key deletion. The prompt is
 * driven through ShadowBiometricPrompt, and the test checks the engine's last call and what
 * bioDecode returns at each step.
 */
package com.elnenor.lt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;

import androidkeystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.security.KeyStore;
import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class BiometricTest extends WithApp {
    @Test
    public void pinIsProtectedByTheFingerprintPrompt() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // Together with the line above, biometrics are reported as available and the keyguard as
        // secure for the whole test.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        try {
            biometric bio = new biometric(77);
            // A key setup that fails, here for want of the keystore, is tried again.
            assertFalse(bio.bioInit(false));
            // Inserting the keystore provider first is what lets the retried setup succeed.
            Security.insertProviderAt(new AndroidKeyStoreProvider(), 1);
            assertTrue(bio.bioInit(false));
            String encoded = bio.bioEncode("0730519");
            assertTrue(bio.bioStart("title", "subtitle", "description", "cancel"));
            shadowOf(Looper.getMainLooper()).idle();
            BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
            assertEquals("description", prompt.getDescription());
            assertEquals("cancel", prompt.getNegativeButtonText());
            // Before any authentication, decoding gives null.
            assertNull(bio.bioDecode(encoded));
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            shadowOf(Looper.getMainLooper()).idle();
            // Success reaches the engine as onBio with the id 77 that was passed to the
            // constructor.
            assertEquals("onBio 77 4", Engine.last());
            assertEquals("0730519", bio.bioDecode(encoded));
            // The decoded value is given out only once, so a second decode is null.
            assertNull(bio.bioDecode(encoded));

            assertTrue(bio.bioStart("title", "subtitle", "description", "cancel"));
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
            shadowOf(Looper.getMainLooper()).idle();
            // A cancelled prompt reports a different code, and the value stays undecodable.
            assertEquals("onBio 77 5", Engine.last());
            assertNull(bio.bioDecode(encoded));

            bio.bioStop();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(bio.bioDecode(encoded));

            biometric.deleteInvalidKey();
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            // deleteInvalidKey removes the key_for_pin alias, and encoding then gives null until
            // bioInit(true) makes a key again.
            assertFalse(store.containsAlias("key_for_pin"));
            assertNull(bio.bioEncode("0730519"));
            assertTrue(bio.bioInit(true));
            encoded = bio.bioEncode("0730519");
            assertTrue(bio.bioStart("title", "subtitle", "description", "cancel"));
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0730519", bio.bioDecode(encoded));
        } finally {
            // mState is static, so it is reset to -1 for whichever test runs next.
            biometric.mState = -1;
        }
    }
}
