package app.core;

/**
 * The result of a hybrid encapsulation (KombiCipher.encapsulate): the combined shared key and the
 * two ciphertexts, ML-KEM (ctM) and X25519 (ctX), that the receiver needs to derive it again.
 */
public final class EncapsResult {
    public final byte[] key;
    public final byte[] ctM;
    public final byte[] ctX;

    public EncapsResult(byte[] key, byte[] ctM, byte[] ctX) {
        this.key = key;
        this.ctM = ctM;
        this.ctX = ctX;
    }
}
