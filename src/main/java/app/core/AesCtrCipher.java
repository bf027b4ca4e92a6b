/*
 * Encrypts or decrypts byte ranges with AES in counter mode under one fixed key. The constructor
 * checks the key length and the IV size, and caches the cipher's block size. transform() then
 * builds a counter block from the caller's IV, sets up the per-thread cipher for the requested
 * direction, and writes the result into the caller's output array. The output must be exactly as
 * long as the input.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {

    public final SecretKeySpec keySpec;

    /** One AES/CTR/NoPadding cipher per thread, as Cipher objects are not thread-safe. */
    public static final ThreadLocal<Cipher> cipherFactory;

    /**
     * Number of leading bytes taken from each caller IV; it lies between 12 and blockSize
     * inclusive.
     */
    public final int ivSize;

    /**
     * Block size read once from the per-thread cipher. It also sets the length of each counter
     * block.
     */
    public final int blockSize;

    static {
        cipherFactory = new ThreadLocal<Cipher>() {
            @Override
            protected Cipher initialValue() {
                try {
                    return Cipher.getInstance("AES/CTR/NoPadding");
                } catch (java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    public AesCtrCipher(byte[] key, int ivSize) throws java.security.GeneralSecurityException {
        // The constructor goes on only when this check passes; otherwise it throws with the FIPS
        // message below.
        if (CommonUtils.isFipsBoringSsl(2)) {
            com.google.crypto.tink.subtle.Validators.validateAesKeySize(key.length);
            keySpec = new SecretKeySpec(key, "AES");
            blockSize = cipherFactory.get().getBlockSize();
            // With AES's 16-byte block, accepted IV sizes run from 12 to 16. An 8-byte IV or a
            // 20-byte IV is rejected here.
            if (12 > ivSize || ivSize > blockSize) {
                MultiHandler.throwGeneralSecurity("invalid IV size");
                throw null;
            }
            this.ivSize = ivSize;
            return;
        }
        MultiHandler.throwGeneralSecurity("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
        throw null;
    }

    // The IV is zero-padded to the cipher's block size to form the initial counter.
    public final void transform(byte[] in, int inOff, int len, byte[] out, int outOff, byte[] iv, boolean under)
            throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, ShortBufferException {
        Cipher cipher = cipherFactory.get();
        byte[] ctrIv = new byte[blockSize];
        // Only the first ivSize bytes of iv are copied, so iv must hold at least that many bytes;
        // the remaining counter bytes stay zero.
        System.arraycopy(iv, 0, ctrIv, 0, ivSize);
        IvParameterSpec ivSpec = new IvParameterSpec(ctrIv);
        SecretKeySpec key = keySpec;
        // Mode 1 is Cipher.ENCRYPT_MODE and 2 is DECRYPT_MODE. In counter mode both XOR the same
        // keystream, so the flag only names the direction.
        if (under) {
            cipher.init(1, key, ivSpec);
        } else {
            cipher.init(2, key, ivSpec);
        }
        // Writes len bytes into out starting at outOff; out needs that much room, or the cipher
        // throws ShortBufferException.
        int n = cipher.doFinal(in, inOff, len, out, outOff);
        // Counter mode without padding returns as many bytes as it gets, so any other count is
        // reported as an error.
        if (n != len) {
            MultiHandler.throwGeneralSecurity("stored output's length does not match input's length");
        }
    }
}
