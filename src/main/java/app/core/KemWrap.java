package app.core;

/**
 * A key wrapped for the holder of an ML-KEM public key, in the Base64 text form that goes into
 * the request JSON (user_id, kem_ct, iv, wrapped, pub_hash). LivePositionCodec wraps a live
 * location key (kind 0, id = the sender's user id); PlaceCrypto wraps a place content key
 * (kind 1, id = the event id).
 */
public final class KemWrap {
    /** The id bound into the wrap key and AAD: user id (live location) or event id (place). */
    public final int userId;
    public final int kind;
    /** Base64 of the KEM ciphertext. */
    public final String kemCt;
    /** Base64 of the 12-byte AES-GCM nonce. */
    public final String iv;
    /** Base64 of the AES-GCM encrypted key. */
    public final String wrapped;
    /** SHA-256 hex of the recipient's public key, so a wrap for an older key pair can be rejected. */
    public final String pubHash;

    public KemWrap(int userId, int kind, String kemCt, String iv, String wrapped, String pubHash) {
        this.userId = userId;
        this.kind = kind;
        this.kemCt = kemCt;
        this.iv = iv;
        this.wrapped = wrapped;
        this.pubHash = pubHash;
    }

    /** The request JSON form of this wrap: user_id, kem_ct, iv, wrapped, pub_hash. */
    public final org.json.JSONObject toJson() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("user_id", this.userId).put("kem_ct", this.kemCt).put("iv", this.iv)
                    .put("wrapped", this.wrapped).put("pub_hash", this.pubHash);
        } catch (org.json.JSONException e) {
            // put with a non-null key and plain values does not throw
        }
        return json;
    }
}
