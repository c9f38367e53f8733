/*
 * Generator puts each new RSA pair in one static map under the spec's alias, replacing any earlier
 * pair with that alias, and Store answers every lookup from that map. Decrypter wraps a SunJCE
 * OAEP cipher around the software key held inside KeystorePrivateKey. Keys live only in memory,
 * unlike the device keystore, which keeps them across runs. Init and each doFinal clear the
 * authentication flag, so for a key that requires it, userAuthenticated must come after init and
 * before every decryption.
 */
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Stand-in for the device keystore, the JCA provider "AndroidKeyStore", which Robolectric lacks:
 * RSA key pairs generated from a KeyGenParameterSpec and kept under their alias for the process, a
 * certificate that gives the public key, and decryption with the private keys as the device does
 * it, OAEP with SHA-256 and MGF1 SHA-1. The private keys never leave it. Whoever uses it installs
 * it first with Security.insertProviderAt, as the device does at start.
 * A key whose spec asks for user authentication decrypts only once the fingerprint prompt that was
 * given its cipher has succeeded after the cipher's init, once per success. The prompt stand-in
 * reports that success through userAuthenticated, the link the device's system makes between the
 * sensor and the keystore. Reaching the cipher's provider part needs javax.crypto opened to it.
 */
public final class AndroidKeyStoreProvider extends Provider {
    private static final Map<String, KeyPair> entries = new ConcurrentHashMap<>();

    /** The fingerprint prompt given this cipher succeeded: its next decryption may use the key. */
    public static void userAuthenticated(Cipher cipher) {
        try {
            Field spi = Cipher.class.getDeclaredField("spi");
            spi.setAccessible(true);
            Object operation = spi.get(cipher);
            if (operation instanceof Decrypter)
                ((Decrypter) operation).userAuthenticated = true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Device keystore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        // Only RSA pairs and this one decrypting transformation are registered. Android's provider
        // also offers EC keys, signatures and other ciphers.
        put("KeyPairGenerator.RSA", Generator.class.getName());
        put("Cipher.RSA/ECB/OAEPWithSHA-256AndMGF1Padding", Decrypter.class.getName());
        put("Cipher.RSA/ECB/OAEPWithSHA-256AndMGF1Padding SupportedKeyClasses", KeystorePrivateKey.class.getName());
    }

    /** A private key held by the keystore: usable only through its cipher. */
    public static final class KeystorePrivateKey implements PrivateKey {
        final PrivateKey key;
        final boolean userAuthenticationRequired;

        KeystorePrivateKey(PrivateKey key, boolean userAuthenticationRequired) {
            this.key = key;
            this.userAuthenticationRequired = userAuthenticationRequired;
        }

        @Override public String getAlgorithm() { return key.getAlgorithm(); }
        @Override public String getFormat() { return null; }
        @Override public byte[] getEncoded() { return null; }
    }

    /** The certificate of a key pair: gives its public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override public PublicKey getPublicKey() { return key; }
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        /**
         * verify always throws here, whereas Android hands back an X.509 certificate whose verify
         * works.
         */
        @Override public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
        @Override public void verify(PublicKey key, String sigProvider) { throw new UnsupportedOperationException(); }
        @Override public String toString() { return "KeyCertificate " + key; }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = entries.get(alias);
            return pair == null ? null : pair.getPrivate();
        }
        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = entries.get(alias);
            return pair == null ? null : new KeyCertificate(pair.getPublic());
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] { certificate };
        }
        @Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
        @Override public void engineDeleteEntry(String alias) { entries.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(entries.keySet()); }
        @Override public int engineSize() { return entries.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return entries.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate certificate) { return null; }
        @Override public void engineLoad(InputStream stream, char[] password) {}
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        /**
         * Storing entries throws here, whereas Android's keystore accepts imported keys.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate certificate) { throw new UnsupportedOperationException(); }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec))
                throw new InvalidAlgorithmParameterException("needs a KeyGenParameterSpec");
            spec = (KeyGenParameterSpec) params;
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator software = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                software.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = software.generateKeyPair();
                KeyPair kept = new KeyPair(pair.getPublic(),
                        new KeystorePrivateKey(pair.getPrivate(), spec.isUserAuthenticationRequired()));
                entries.put(spec.getKeystoreAlias(), kept);
                return kept;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Decrypts with a keystore private key: OAEP, SHA-256, MGF1 SHA-1. */
    public static final class Decrypter extends CipherSpi {
        private Cipher cipher;
        private boolean userAuthenticationRequired;
        volatile boolean userAuthenticated;

        /** Uses up the prompt's success, or refuses as the device does when there was none. */
        private void checkUser() throws javax.crypto.IllegalBlockSizeException {
            if (userAuthenticationRequired && !userAuthenticated)
                throw new javax.crypto.IllegalBlockSizeException("Key user not authenticated");
            userAuthenticated = false;
        }

        @Override protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            // Only decryption with a kept private key is accepted here, whereas Android's RSA
            // cipher also encrypts with the public key.
            if (!(key instanceof KeystorePrivateKey) || opmode != Cipher.DECRYPT_MODE)
                throw new InvalidKeyException("decrypts with its own private keys only");
            try {
                cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "SunJCE");
                cipher.init(opmode, ((KeystorePrivateKey) key).key,
                        new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            } catch (Exception e) {
                throw new InvalidKeyException(e);
            }
            userAuthenticationRequired = ((KeystorePrivateKey) key).userAuthenticationRequired;
            userAuthenticated = false;
        }
        @Override protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException {
            engineInit(opmode, key, random);
        }
        @Override protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException {
            engineInit(opmode, key, random);
        }
        @Override protected byte[] engineUpdate(byte[] input, int offset, int length) { return cipher.update(input, offset, length); }
        @Override protected int engineUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException {
            return cipher.update(input, offset, length, output, outputOffset);
        }
        @Override protected byte[] engineDoFinal(byte[] input, int offset, int length) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            checkUser();
            return cipher.doFinal(input, offset, length);
        }
        @Override protected int engineDoFinal(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            checkUser();
            return cipher.doFinal(input, offset, length, output, outputOffset);
        }
        @Override protected void engineSetMode(String mode) {}
        @Override protected void engineSetPadding(String padding) {}
        @Override protected int engineGetBlockSize() { return 0; }
        @Override protected int engineGetOutputSize(int inputLen) { return cipher.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return null; }
        @Override protected AlgorithmParameters engineGetParameters() { return null; }
    }
}
