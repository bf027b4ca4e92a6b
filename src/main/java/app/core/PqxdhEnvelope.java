package app.core;

import org.json.JSONObject;

/**
 * A v1/v2 hybrid PQXDH envelope as PqxdhCrypto2.encryptHybridMessage writes it (all byte fields
 * Base64): format is "v" (1 or 2), mode "hybrid-768" for v2; the recipient's ephemeral X25519
 * key, KEM ciphertext, IV and payload, and the same for the sender's own copy, whose payloadSelf
 * ("key_self") is the wrapped message key.
 */
public final class PqxdhEnvelope {
    public final int format;
    public final String mode;
    public final String x25519Pub;
    public final String kemCiphertext;
    public final String iv;
    public final String payload;
    public final String x25519PubSelf;
    public final String kemCiphertextSelf;
    public final String ivSelf;
    public final String payloadSelf;

    public PqxdhEnvelope(int format, String mode, String x25519Pub, String kemCiphertext, String iv, String payload,
            String x25519PubSelf, String kemCiphertextSelf, String ivSelf, String payloadSelf) {
        this.format = format;
        this.mode = mode;
        this.x25519Pub = x25519Pub;
        this.kemCiphertext = kemCiphertext;
        this.iv = iv;
        this.payload = payload;
        this.x25519PubSelf = x25519PubSelf;
        this.kemCiphertextSelf = kemCiphertextSelf;
        this.ivSelf = ivSelf;
        this.payloadSelf = payloadSelf;
    }

    /** Reads the envelope's JSON keys; a missing "v" counts as format 1. */
    public static PqxdhEnvelope fromJson(JSONObject json) {
        return new PqxdhEnvelope(json.optInt("v", 1), json.optString("mode", ""), json.optString("x25519_pub", ""),
                json.optString("kem_ciphertext", ""), json.optString("iv", ""), json.optString("payload", ""),
                json.optString("x25519_pub_self", ""), json.optString("kem_ciphertext_self", ""),
                json.optString("iv_self", ""), json.optString("key_self", ""));
    }
}
