package app.core;

/**
 * The four keys derived (HKDF) from one moment's master key, see MomentE2EE.deriveMomentKeys:
 * content, secret (hidden solution), response (jar items) and check (answer hashes).
 */
public final class MomentKeys {
    public final byte[] contentKey;
    public final byte[] secretKey;
    public final byte[] responseKey;
    public final byte[] checkKey;

    public MomentKeys(byte[] contentKey, byte[] secretKey, byte[] responseKey, byte[] checkKey) {
        this.contentKey = contentKey;
        this.secretKey = secretKey;
        this.responseKey = responseKey;
        this.checkKey = checkKey;
    }

    public final byte[] getContentKey() {
        return this.contentKey;
    }

    public final byte[] getSecretKey() {
        return this.secretKey;
    }
}
