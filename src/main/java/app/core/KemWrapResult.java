package app.core;

/**
 * The result of wrapping data for a holder of an ML-KEM key: the KEM ciphertext, the AES-GCM
 * nonce and the encrypted bytes, plus a text that goes with them. Kind 3 (MomentE2EE, a moment
 * key for one recipient) and kind 2 (MediaE2ee, a media key for one recipient): the text is the
 * SHA-256 hex of the recipient's public key. Kind 1 (a device transfer packet): the text is the
 * six-digit confirm code both devices show.
 */
public final class KemWrapResult {
    public final int kind;
    /** Public key hash (kinds 2 and 3) or confirm code (kind 1). */
    public final String pubHash;
    /** The same text under the name the device transfer reads. */
    public final String code;
    public final byte[] kemCt;
    public final byte[] iv;
    public final byte[] wrapped;

    public KemWrapResult(int kind, String text, byte[] kemCt, byte[] iv, byte[] wrapped) {
        this.kind = kind;
        this.pubHash = text;
        this.code = text;
        this.kemCt = kemCt;
        this.iv = iv;
        this.wrapped = wrapped;
    }
}
