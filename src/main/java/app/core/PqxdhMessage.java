package app.core;

/**
 * One PQXDH-encrypted chat message as built by {@link PqxdhCrypto}: the JSON envelope that is sent,
 * and the parts it was made of (KEM capsule, IV, payload ciphertext, message key and, when the
 * sender wraps the key for itself, the self capsule, its IV and the wrapped key). The self fields
 * are null for a message without a self-wrap.
 */
public final class PqxdhMessage {
    public final String json;
    public final byte[] kemCiphertext;
    public final byte[] iv;
    public final byte[] payload;
    public final byte[] key;
    public final byte[] kemCiphertextSelf;
    public final byte[] ivSelf;
    public final byte[] keySelf;

    public PqxdhMessage(String json, byte[] kemCiphertext, byte[] iv, byte[] payload, byte[] key,
            byte[] kemCiphertextSelf, byte[] ivSelf, byte[] keySelf) {
        this.json = json;
        this.kemCiphertext = kemCiphertext;
        this.iv = iv;
        this.payload = payload;
        this.key = key;
        this.kemCiphertextSelf = kemCiphertextSelf;
        this.ivSelf = ivSelf;
        this.keySelf = keySelf;
    }
}
