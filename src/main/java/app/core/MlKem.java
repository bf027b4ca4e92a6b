package app.core;

import ft.KemCodec;

/**
 * ML-KEM-1024 (FIPS 203) under the name its callers use: key generation, encapsulation and
 * decapsulation are those of {@link MlKemCore} (native when available, else pure Java), and the
 * random source is {@link KemCodec}'s.
 */
public final class MlKem {
    public static final SynchronizedLazy secureRandom = KemCodec.secureRandom;

    private MlKem() {
    }

    /** A key pair (ek, dk) from a 64-byte seed, or from fresh random bytes when seed is null. */
    public static BytePair generateKeyPair(byte[] seed) {
        return MlKemCore.generateKeyPair(seed);
    }

    /** The key pair (ek, dk) of seeds d and z. */
    public static BytePair generateKpkeKeyPair(byte[] d, byte[] z) {
        return MlKemCore.keyGenFromSeed(d, z);
    }

    /** Encapsulates to ek with fresh randomness: (ciphertext, shared secret). */
    public static BytePair encapsulate(byte[] ek) {
        return MlKemCore.encapsulateRandom(ek);
    }

    /** Encapsulates to ek with fresh randomness: (ciphertext, shared secret). */
    public static BytePair encapsulateRandom(byte[] ek) {
        return MlKemCore.encapsulateRandom(ek);
    }

    /** Encapsulates to ek with the given 32-byte randomness m. */
    public static BytePair encapsulateWithSeed(byte[] ek, byte[] m) {
        return MlKemCore.encapsulateDeterministic(ek, m);
    }

    /** The shared secret of ciphertext ct under dk. */
    public static byte[] decapsulate(byte[] dk, byte[] ct) {
        return MlKemCore.decapsulate(dk, ct);
    }
}
