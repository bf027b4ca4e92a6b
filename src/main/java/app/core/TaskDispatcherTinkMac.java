/*
 * Implements two unrelated jobs chosen by kind and sharing the three Object fields. Kind 9 is an
 * AES-CMAC pseudo-random function, where first holds the AES key and second and third hold the two
 * CMAC subkeys. Kind 10 holds a ConcurrentMap of primitive lists keyed by prefix bytes, plus an
 * entry and a wrapper. Only process() serves kind 9 and only findByKey() serves kind 10; calling
 * either on the other kind fails its cast.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * The merged Tink role of TaskDispatcher (kinds 9 and 10: R8-renamed PrfAesCmac, the AES-CMAC
 * PRF, and the primitive set's lookup by key prefix), moved out unchanged with the fields it
 * reads. Its only users are merged Tink copies already left out (PrefixedMacWrapper, MacKeyManager);
 * nothing in the tree creates it; the app uses com.google.crypto.tink itself. Left out of the
 * build.
 */
final class TaskDispatcherTinkMac implements CipherOperation {
    public final int kind;
    public final Object first;
    public final Object second;
    public Object third;

    /**
     * Validates the key length against the allowed AES sizes, refuses FIPS mode, then precomputes
     * both subkeys once, so each MAC call needs only the block chain.
     */
    public TaskDispatcherTinkMac(byte[] key) {
        try {
            this.kind = 9;
            AesKeySize.validate(key.length);
            this.first = new SecretKeySpec(key, "AES");
            if (!CommonUtils.isNotFipsMode(1)) {
                MultiHandler.throwGeneralSecurity("Can not use AES-CMAC in FIPS-mode.");
                throw null;
            }
            Cipher cipher = (Cipher) DispatcherSelector.defaultInstance.engine.getInstance("AES/ECB/NoPadding");
            cipher.init(1, (Key) this.first);
            // CMAC subkeys derived from the encrypted zero block
            this.second = BlockMath.doubleBlock(cipher.doFinal(new byte[16]));
            // The second subkey is the doubling of the first, and process() uses it only for a
            // padded last block.
            this.third = BlockMath.doubleBlock((byte[]) this.second);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public TaskDispatcherTinkMac(ConcurrentMap set, KeyEntry entry, MapWrapper wrapper, Class keyEntryClass) {
        this.kind = 10;
        this.first = set;
        this.second = entry;
        this.third = wrapper;
    }

    /**
     * The prefix bytes are wrapped before lookup; a prefix with no entry yields an immutable empty
     * list instead of null.
     */
    public final List findByKey(byte[] hashKey) {
        List buckets = (List) ((ConcurrentMap) this.first).get(new ByteArrayKey(hashKey));
        return buckets != null ? buckets : Collections.emptyList();
    }

    @Override
    public final byte[] process(int macLen, byte[] message) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Tags longer than one AES block are refused; a macLen of 0 returns an empty array.
        if (macLen > 16) {
            throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
        }
        if (CommonUtils.isNotFipsMode(1)) {
            Cipher cipher = (Cipher) DispatcherSelector.defaultInstance.engine.getInstance("AES/ECB/NoPadding");
            cipher.init(1, (SecretKeySpec) this.first);
            // Counts blocks, treating an empty message as one block: 20 bytes gives ceil(20/16) =
            // 2, and 0 bytes gives max(1, 0) = 1.
            int blen = Math.max(1, (int) Math.ceil(((double) message.length) / 16.0d));
            byte[] x = new byte[16];
            // A complete last block, such as 32 bytes with blen 2, is mixed with the first subkey.
            // A partial or empty one, such as the 4 bytes 16..19 of a 20-byte message, is padded
            // with 0x80 and zeros and mixed with the second subkey.
            if (blen * 16 == message.length) {
                x = GqAppContextHolder.xorRange(message, (blen - 1) * 16, 0, (byte[]) this.second, 16);
            } else {
                byte[] tmp = Arrays.copyOfRange(message, (blen - 1) * 16, message.length);
                if (tmp.length >= 16) {
                    MultiTypeHandler.throwIllegalArgumentMessage("x must be smaller than a block.");
                    return null;
                }
                byte[] padded = Arrays.copyOf(tmp, 16);
                padded[tmp.length] = Byte.MIN_VALUE;
                x = GqAppContextHolder.xor(padded, (byte[]) this.third);
            }
            byte[] t = new byte[16];
            // Encrypts every block except the last in a chain, each one XORed into the running
            // state t before encryption.
            for (int i = 0; i < blen - 1; i++) {
                t = cipher.doFinal(GqAppContextHolder.xorRange(t, 0, i * 16, message, 16));
            }
            // The final encryption yields 16 bytes, which are cut to the first macLen.
            return Arrays.copyOf(cipher.doFinal(GqAppContextHolder.xor(x, t)), macLen);
        }
        MultiHandler.throwGeneralSecurity("Can not use AES-CMAC in FIPS-mode.");
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
