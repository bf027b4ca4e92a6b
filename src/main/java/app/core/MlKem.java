package app.core;

import ft.KemCodec;

/**
 * ML-KEM-768 (FIPS 203) under the name its callers use (1184-byte keys, 1088-byte ciphertexts):
 * key generation, encapsulation and decapsulation are those of {@link KemCodec} (native when
 * available, else pure Java), as is the random source.
 */
public final class MlKem {
    public static final SynchronizedLazy secureRandom = KemCodec.secureRandom;

    private MlKem() {
    }

    /** A key pair (ek, dk) from a 64-byte seed, or from fresh random bytes when seed is null. */
    public static BytePair generateKeyPair(byte[] seed) {
        return KemCodec.generateKeyPair(seed);
    }

    /** The key pair (ek, dk) of seeds d and z. */
    public static BytePair generateKpkeKeyPair(byte[] d, byte[] z) {
        return KemCodec.generateKeyPairFromSeed(d, z);
    }

    /** Encapsulates to ek with fresh randomness: (ciphertext, shared secret). */
    public static BytePair encapsulate(byte[] ek) {
        return KemCodec.encapsulateRandom(ek);
    }

    /** Encapsulates to ek with fresh randomness: (ciphertext, shared secret). */
    public static BytePair encapsulateRandom(byte[] ek) {
        return KemCodec.encapsulateRandom(ek);
    }

    /** Encapsulates to ek with the given 32-byte randomness m. */
    public static BytePair encapsulateWithSeed(byte[] ek, byte[] m) {
        return KemCodec.encapsulateWithSeed(ek, m);
    }

    /** The shared secret of ciphertext ct under dk. */
    public static byte[] decapsulate(byte[] dk, byte[] ct) {
        return KemCodec.decapsulate(dk, ct);
    }
}
