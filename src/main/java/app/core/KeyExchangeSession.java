package app.core;

import java.util.Arrays;

/**
 * Key material of one key exchange, four byte arrays that the holder owns and wipes when done.
 * Kind 1 (CryptoUtils.createKeyExchange): the ML-KEM public and secret key, then the X25519
 * secret and public key. Kind 0 (a device transfer offer) keeps its payload, confirm code, KEM
 * private key and secret in the same four places.
 */
public final class KeyExchangeSession {
    public final int kind;
    public final byte[] kemPublicKey;
    public final byte[] kemSecretKey;
    public final byte[] x25519SecretKey;
    public final byte[] x25519PublicKey;

    public KeyExchangeSession(int kind, byte[] kemPublicKey, byte[] kemSecretKey, byte[] x25519SecretKey, byte[] x25519PublicKey) {
        this.kind = kind;
        this.kemPublicKey = kemPublicKey;
        this.kemSecretKey = kemSecretKey;
        this.x25519SecretKey = x25519SecretKey;
        this.x25519PublicKey = x25519PublicKey;
    }

    /** Overwrites the secret parts with zeros; the public keys stay readable. */
    public void wipe() {
        Arrays.fill(kemSecretKey, (byte) 0);
        Arrays.fill(x25519SecretKey, (byte) 0);
        if (kind == 0) {
            Arrays.fill(x25519PublicKey, (byte) 0);
        }
    }
}
