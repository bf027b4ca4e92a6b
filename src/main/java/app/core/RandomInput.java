package app.core;

/**
 * Fixed random input for a hybrid encapsulation (KombiCipher.encapsulate): the 32 bytes for the
 * ML-KEM encapsulation and the 32-byte X25519 ephemeral secret. Null there means fresh randomness.
 */
public final class RandomInput {
    public final byte[] kemRandom;
    public final byte[] ephemeralSecret;

    public RandomInput(byte[] kemRandom, byte[] ephemeralSecret) {
        this.kemRandom = kemRandom;
        this.ephemeralSecret = ephemeralSecret;
    }
}
