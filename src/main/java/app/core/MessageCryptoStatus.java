/*
 * Names the crypto states of a message: new, OK, key ratcheted, missing key, and three failure
 * kinds.
 */
package app.core;

public enum MessageCryptoStatus {
    NEW,
    OK,
    KEY_RATCHETED,
    MISSING_KEY,
    ENCRYPTION_FAILED,
    DECRYPTION_FAILED,
    INTERNAL_ERROR
}
