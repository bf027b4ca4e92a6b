package app.core;

/**
 * A user's keys as e2ee_safety.php?action=peer reports them (SafetyNumbers.fetchPeerKeys): the
 * public key (decoded from its PEM), the KEM public key (empty when the user has none), the
 * verify marker stored on the server (null when unmarked) and when it was set, in epoch seconds
 * (0 when never).
 */
public final class KeyBundle {
    public final byte[] publicKey;
    public final byte[] kemPublicKey;
    public final String verifiedMarker;
    public final long verifiedAtSeconds;

    public KeyBundle(byte[] publicKey, byte[] kemPublicKey, String verifiedMarker, long verifiedAtSeconds) {
        this.publicKey = publicKey;
        this.kemPublicKey = kemPublicKey;
        this.verifiedMarker = verifiedMarker;
        this.verifiedAtSeconds = verifiedAtSeconds;
    }
}
