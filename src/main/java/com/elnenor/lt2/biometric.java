/*
 * Protects a short secret with an RSA key pair that AndroidKeyStore holds under one alias and that
 * requires user authentication. bioInit checks the hardware, creates the key if absent and builds
 * the shared encrypt cipher. bioEncode then encrypts with the public key without a prompt.
 * bioStart builds a decrypt cipher with the private key and passes it to the prompt task as a
 * CryptoObject. Results go to native code through onBio with the stored JNI handle, and bioStop
 * cancels the prompt. The state, key store, generator and encrypt cipher are static and shared by
 * all instances; the decrypt cipher belongs to each instance.
 */
package com.elnenor.lt2;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.biometric.BiometricPrompt;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

@Keep public class biometric {
	
	/**
	 * Handle passed back unchanged on every onBio call.
	 */
	long m_pJniObject = 0;
    public biometric(long pJniObject) {
    	m_pJniObject = pJniObject;
	}
	
	private static final String KEY_ALIAS = "key_for_pin";
	private static KeyStore sKeyStore = null;
	private static KeyPairGenerator sKeyPairGenerator = null;
	private static Cipher sCipherEncode = null;
	/**
	 * Set by bioStart and cleared by bioStop. While it is null, bioDecode returns null.
	 */
	private Cipher sCipherDecode = null;
	
	/**
	 * -1 means not initialised, also after a failed key setup or a deleted key, and 0 means
	 * unsupported. When the value 2 is set, bioStart skips the sensor check and decrypt-cipher
	 * setup.
	 */
	static int mState = -1;
    /**
     * Creates and loads the store once. Later calls return true at once.
     */
    private static boolean getKeyStore() {
        if (sKeyStore != null) {
            return true;
        }
        try {
            sKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        }
        try {
            sKeyStore.load(null);
        } catch (IOException | NoSuchAlgorithmException | CertificateException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static boolean getKeyPairGenerator() {
        if (sKeyPairGenerator != null) {
            return true;
        }
        try {
            sKeyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static boolean isKeyguardSecure(Context pContext) {
    	KeyguardManager keyguardManager = (KeyguardManager) pContext.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    @SuppressWarnings("deprecation")
	private static boolean isKeyReady() {
		try {
			if (sKeyStore.containsAlias(KEY_ALIAS)) {
				return true;
			}
		} catch (KeyStoreException e) {
			e.printStackTrace();
			return false;
		}
		return generateNewKey();
	}

    @SuppressWarnings("deprecation")
    private static boolean generateNewKey() {
        if (!getKeyPairGenerator()) {
            return false;
        }
        try {
			// Because user authentication is required, each use of the private key must be
			// unlocked by the prompt through its CryptoObject.
			KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_ALIAS,KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
					.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
					.setUserAuthenticationRequired(true);
   		
			sKeyPairGenerator.initialize(builder.build());
            sKeyPairGenerator.generateKeyPair();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static Cipher getCipher(int mode) {
		Cipher cipher = null;
        try {
			// ECB with OAEP encrypts a single RSA block, so each plaintext must fit in one block.
			// The result is null on any setup failure.
			cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/" + KeyProperties.BLOCK_MODE_ECB + "/OAEPWithSHA-256AndMGF1Padding");
            if (!initCipher(cipher, mode)) {
                return null;
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        }
        return cipher;
    }
	
	@SuppressWarnings("deprecation")
	private static boolean initCipher(Cipher cipher, int mode) {
		
		try {
            // Reloads the store so key lookups see its current entries.
            sKeyStore.load(null);
            // Any other mode fails.
            switch (mode) {
                case Cipher.ENCRYPT_MODE:
                	initEncodeCipher(cipher, mode);                    
                	return true;
                case Cipher.DECRYPT_MODE:
                	initDecodeCipher(cipher, mode);
                	return true;
                default:
                    return false;
            }
        } catch (KeyPermanentlyInvalidatedException e) {
            deleteInvalidKey();
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException | InvalidAlgorithmParameterException e) {
        	e.printStackTrace();
            return false;
		}
        
	}

    private static void initDecodeCipher(Cipher cipher, int mode) throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        PrivateKey key = (PrivateKey) sKeyStore.getKey(KEY_ALIAS, null);
    	cipher.init(mode, key);
    }

    @SuppressWarnings("deprecation")
	private static void initEncodeCipher(
                                         Cipher cipher, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
			NoSuchAlgorithmException, InvalidKeySpecException {
        
    	Certificate certificate = sKeyStore.getCertificate(KEY_ALIAS);
        PublicKey publicKey = certificate.getPublicKey();
        // The public key is rebuilt from its X.509 encoding by a plain KeyFactory, so encryption
        // uses an ordinary key object rather than the keystore entry.
        PublicKey unrestrictedKey = KeyFactory.getInstance(publicKey.getAlgorithm())
            .generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));

        // Fixes SHA-256 for the message digest and SHA-1 for MGF1. The decrypt cipher must use the
        // same pair, or doFinal fails on decode.
        OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
        cipher.init(mode, unrestrictedKey, spec);
    }

	public static void deleteInvalidKey() {
        if (!getKeyStore()) {
            return;
        }
        try {
            sKeyStore.deleteEntry(KEY_ALIAS);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // The next bioInit makes a new key and an encrypt cipher for it.
        mState = -1;
        sCipherEncode = null;
    }
    
	/**
	 * Encrypts the platform-default bytes of the text and returns them as single-line Base64.
	 * Returns null without an encrypt cipher or when doFinal fails, for example on input too long
	 * for one block.
	 */
	public String bioEncode(String pText)
	{
		if (sCipherEncode == null) {
            return null;
        }
        byte[] cipherBytes = null;
        try {
            cipherBytes = sCipherEncode.doFinal(pText.getBytes());
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
        String strEncoded = Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
        return strEncoded;		
	}
	
	/**
	 * Reverses bioEncode. It works only after bioStart built the decrypt cipher and the prompt
	 * unlocked it; bioStop nulls it.
	 */
	public String bioDecode(String encoded)
	{
        if (sCipherDecode == null) {
            return null;
        }
        byte[] srtCipher = Base64.decode(encoded, Base64.NO_WRAP);
        byte[] decryptInfo = new byte[0];
        try {
            decryptInfo = sCipherDecode.doFinal(srtCipher);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
        String strText = new String(decryptInfo);
        return strText;
	}

    /**
     * Cleared by the cancel task that bioStop posts.
     */
    BiometricPrompt promt = null;
    
	/**
	 * Hardware without enrolled fingerprints still counts as compatible, so enrolment can happen
	 * later.
	 */
	private static boolean checkFingerprintCompatibility(Context context) {
        int i = canAuthenticate(context);
		return i == BiometricManager.BIOMETRIC_SUCCESS || i == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
	}

	/**
	 * The BiometricManager result: API 29+ asks the platform manager, older devices the
	 * fingerprint compat helper. Before API 29, hardware with enrolments leaves i at 0, which
	 * equals BIOMETRIC_SUCCESS.
	 */
	private static int canAuthenticate(Context context) {
	    BiometricManager biometricManager = null;
	    FingerprintManagerCompat fingerprintManagerCompat = null;
        int i=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            biometricManager = androidx.biometric.BiometricManager.Api29Impl.create(context);
        } else {
            fingerprintManagerCompat = FingerprintManagerCompat.from(context);
        }
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            i = androidx.biometric.BiometricManager.Api29Impl.canAuthenticate(biometricManager);
		}else {
            if(fingerprintManagerCompat.isHardwareDetected() == false) {
                i = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
            }else if (fingerprintManagerCompat.hasEnrolledFingerprints() == false) {
                i = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
            }
            
        }
        return i;
	}
    
	private static BiometricStatus checkSensorState(Context context) {        
		// Checks run in order. Without cached support the result is NOT_SUPPORTED, without a
		// secure lock screen it is NOT_BLOCKED, and after that only BIOMETRIC_SUCCESS gives READY.
		// Any other code, including missing hardware, gives NO_FINGERPRINTS.
		if(mState <= 0 )
			return BiometricStatus.NOT_SUPPORTED;
                
        if (isKeyguardSecure(context) == false) 
			return BiometricStatus.NOT_BLOCKED;
        		
		return canAuthenticate(context) == BiometricManager.BIOMETRIC_SUCCESS ? BiometricStatus.READY : BiometricStatus.NO_FINGERPRINTS;
	}
	
	
	/**
	 * Unsupported hardware (0) and a working key (1) are cached; a failed key setup leaves -1, so
	 * the next call tries again. As a side effect it creates the shared encrypt cipher.
	 */
	public boolean bioInit(boolean bReEnroll) {
		if(mState < 0 )
		{
			mState = 0;
            // Compatible hardware makes mState 1; otherwise it stays 0 and is cached.
            if(checkFingerprintCompatibility(mainCtx.g_pCtx))
                mState |= 1;
			    
            if(mState > 0) 
                mState  = (getKeyStore() && isKeyReady() && (sCipherEncode = getCipher(Cipher.ENCRYPT_MODE))!=null)?1:-1;
            
		}   		   
		return mState > 0 ;
	}

	public boolean bioStart(String pTitle, String pSubTitle, String pDescription, String pNegative) {
		// Works only after a successful bioInit; a state of -1 or 0 returns false.
		if( mState < 1 )
			return false;	
		
	    // With mState 1, 1 & 2 is 0, so the sensor must be READY. When an encrypt cipher exists, a
	    // decrypt cipher must also be built, or false is returned.
	    if( (mState & 2) == 0)
	    {
			if (checkSensorState(mainCtx.g_pCtx) != BiometricStatus.READY || 
				(sCipherEncode != null && (sCipherDecode = getCipher(Cipher.DECRYPT_MODE)) == null))
				return false;
		}

		// Without a decrypt cipher the prompt runs with no CryptoObject, as plain authentication.
		BiometricPrompt.CryptoObject cryptObject = sCipherDecode == null ? null: new BiometricPrompt.CryptoObject(sCipherDecode);		
		// Shows the prompt on the UI thread and returns true before it appears. The outcome
		// reaches native code through the onAuthentication callbacks.
		baseActivity.m_BaseActivity.runOnUiThread(new BiometricAuthTask(this, this, pTitle , pSubTitle, pDescription, pNegative,cryptObject));
        
		return true;
	}

	public boolean bioStop() {			
		
		baseActivity.m_BaseActivity.runOnUiThread(new TaskRunnable2(1, this));
        // Cleared at once while the cancel task runs later on the UI thread, so bioDecode fails
        // from here on.
        sCipherDecode = null;
        return true;
	}

    public void onAuthenticationError(int i, CharSequence charSequence) {
        Log.e("lt2.log","                          biometrics onAuthenticationError " + charSequence);
        // Mode 5 tells native code that authentication ended in error.
        onBio(m_pJniObject,5);

    }

    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
        Log.e("lt2.log","                          biometrics onAuthenticationSucceeded");
        // Mode 4 tells native code that authentication succeeded, after which bioDecode can use
        // the unlocked cipher.
        onBio(m_pJniObject,4);

    }

    /**
     * A rejected attempt is only logged; native code is not told, and the prompt stays up for
     * another try.
     */
    public void onAuthenticationFailed() {
        Log.e("lt2.log","                          biometrics onAuthenticationFailed");


    }

	public static native void onBio(long jniObject,int mode);

}
