package app.core;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * A helper class for handling KeyStore.
 */
public final class KeyStoreHelper {
    /**
     * Shared by all instances so that two callers of createKeyIfMissing cannot both see the alias
     * missing and both generate it. The synchronized instance methods only guard a single helper.
     */
    public static final Object lock = new Object();
    /**
     * Opened keystore; hasKey may replace it with a freshly loaded instance after a failed lookup.
     */
    public KeyStore keyStore;

    /**
     * Loading with a null parameter opens the platform keystore without a password or stream. Any
     * security or I/O failure is handed to ThrowHelper together with its cause.
     */
    public KeyStoreHelper() throws IOException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        KeyStore instance;
        try {
            instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load(null);
        } catch (GeneralSecurityException | IOException ex) {
            ThrowHelper.throwIllegalStateCause("unable to load AndroidKeyStore", ex);
            // Ends this path so instance is definitely assigned on the only path that reaches the
            // field write.
            throw null;
        }
        this.keyStore = instance;
    }

    /**
     * Returns true when it generated the key and false when the alias already existed. An
     * IOException from opening the keystore is rethrown unchanged through sneakyThrow, even though
     * only GeneralSecurityException is declared.
     */
    public static boolean createKeyIfMissing(String keysetName) throws GeneralSecurityException {
        try {
            KeyStoreHelper storeHelper = new KeyStoreHelper();
            synchronized (lock) {
                // The check and the generation both happen inside the lock, so the pair cannot
                // interleave with another caller's.
                if (!storeHelper.hasKey(keysetName)) {
                    generateKey(keysetName);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }

    public static void generateKey(String keysetName)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException {
        // Generate an AES-GCM key in AndroidKeyStore.
        String aliasName = toAlias(keysetName);
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // 256-bit key allowed for both encryption and decryption, restricted to GCM with no
        // padding, since GCM is a stream-like mode that needs none.
        KeyGenParameterSpec keyGenParameterSpec =
                new KeyGenParameterSpec.Builder(
                        aliasName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(256)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build();
        keyGenerator.init(keyGenParameterSpec);
        // The key is stored under aliasName inside the keystore; nothing is returned to the
        // caller.
        keyGenerator.generateKey();
    }

    /**
     * Fails with KeyStoreException when the round trip returns different bytes. Errors thrown by
     * encrypt or decrypt themselves propagate unchanged.
     */
    public final synchronized com.google.crypto.tink.Aead createCipher(String keysetName)
            throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException, GeneralSecurityException, IOException {
        // Tink's Android Keystore AEAD over the key of this alias (it opens AndroidKeyStore itself).
        final com.google.crypto.tink.Aead aead = new com.google.crypto.tink.integration.android.AndroidKeystoreAesGcm(toAlias(keysetName));
        // Round-trip a random non-empty message with empty associated data
        // to check that the key encrypts and decrypts correctly.
        byte[] ptNonemptyString = SecureRandoms.randomBytes(10);
        byte[] emptyAssociatedData = new byte[0];
        if (!Arrays.equals(
                ptNonemptyString,
                aead.decrypt(aead.encrypt(ptNonemptyString, emptyAssociatedData), emptyAssociatedData))) {
            throw new KeyStoreException(
                    "cannot use Android Keystore: encryption/decryption of "
                            + "non-empty message and empty aad returns an incorrect result");
        }
        return aead;
    }

    /**
     * Tries once more on NullPointerException: it pauses, reloads the keystore into the field and
     * repeats the lookup. Any failure on that second lookup propagates to the caller.
     */
    public final synchronized boolean hasKey(String keysetName) throws GeneralSecurityException {
        String aliasName = toAlias(keysetName);
        try {
            return this.keyStore.containsAlias(aliasName);
        } catch (NullPointerException e) {
            // Sometimes containsAlias is temporarily not available.
            Log.w("yp", "Keystore is temporarily unavailable, "
                    + "wait, reinitialize Keystore and try again.");

            try {
                // Math.random() * 40 lies in [0, 40), so the cast gives a pause of 0 to 39 ms.
                long random_sleep_in_millisecond = (int) (Math.random() * 40.0);
                // Wrap sleep in try-catch, in case sleep is interrupted by other code.
                try {
                    Thread.sleep(random_sleep_in_millisecond);
                } catch (InterruptedException ex) {
                    // ignore
                }

                // Replaces the field, so later calls on this helper use the reloaded keystore.
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            } catch (IOException ex) {
                // Wrapped so the method still only declares GeneralSecurityException.
                throw new GeneralSecurityException(ex);
            }
            return this.keyStore.containsAlias(aliasName);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original checked exception is thrown as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }

    /** The keystore alias of a key URI: "android-keystore://alias" without its prefix. */
    static String toAlias(String keyUri) {
        return com.google.crypto.tink.subtle.Validators.validateKmsKeyUriAndRemovePrefix("android-keystore://", keyUri);
    }
}
