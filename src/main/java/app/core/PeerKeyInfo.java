package app.core;

/**
 * One user's published end-to-end keys as the key list returns them: the KEM public key
 * (base64, "" without one) with its hash, whether the user can receive encrypted content, and the
 * X25519 key that hybrid mode needs besides (null without one).
 */
public final class PeerKeyInfo {
    public final int userId;
    public final String publicKey;
    public final String pubHash;
    /** The capable flag is set and a KEM key is present. */
    public final boolean hasKey;
    public final byte[] x25519PublicKey;
    /** The user published an X25519 key as well. */
    public final boolean hybrid;

    public PeerKeyInfo(int userId, String publicKey, String pubHash, boolean hasKey, byte[] x25519PublicKey,
                       boolean hybrid) {
        this.userId = userId;
        this.publicKey = publicKey;
        this.pubHash = pubHash;
        this.hasKey = hasKey;
        this.x25519PublicKey = x25519PublicKey;
        this.hybrid = hybrid;
    }
}
