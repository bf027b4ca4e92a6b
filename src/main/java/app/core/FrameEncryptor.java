package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import livekit.org.webrtc.FrameCryptorFactory;
import livekit.org.webrtc.FrameCryptorKeyProvider;

/**
 * The keyring of an end-to-end encrypted call: a native frame-cryptor key provider holding one
 * key per participant identity (index 0), used by the frame cryptors of senders and receivers.
 */
public final class FrameEncryptor {
    private static final byte[] RATCHET_SALT = "LKFrameEncryptionKey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] UNCRYPTED_MAGIC = "LK-ROCKS".getBytes(StandardCharsets.UTF_8);
    private static final int KEY_RING_SIZE = 16;

    public final FrameCryptorKeyProvider handle;
    public final boolean sharedKey;
    public final KeyDerivationConfig derivation;

    public FrameEncryptor(int ratchetWindowSize, boolean sharedKey, KeyDerivationConfig derivation) {
        this.sharedKey = sharedKey;
        this.derivation = derivation;
        this.handle = FrameCryptorFactory.createFrameCryptorKeyProvider(sharedKey, RATCHET_SALT, ratchetWindowSize,
                UNCRYPTED_MAGIC, -1, KEY_RING_SIZE, false);
    }

    public boolean setKey(String participantId, int index, byte[] key) {
        return handle.setKey(participantId, index, key);
    }

    public void setSifTrailer(byte[] trailer) {
        handle.setSifTrailer(trailer);
    }

    /** Installs the given key text (e.g. "ftmk1:<hex>") as the key of the user's identity. */
    public void setParticipantKey(String keyText, int userId) {
        setParticipantKey(keyText, String.valueOf(userId));
    }

    /** The same for an identity given as text (a call's participant identity). */
    public void setParticipantKey(String keyText, String participantId) {
        if (!handle.setKey(participantId, 0, keyText.getBytes(StandardCharsets.UTF_8))) {
            throw new IllegalStateException("setKey failed for " + participantId);
        }
    }

    /** Stores a peer's key received as Base64 under the peer's identity. */
    public void storeKey(String keyBase64, String peerId) {
        byte[] key = Base64.decode(keyBase64, Base64.NO_WRAP);
        if (!handle.setKey(peerId, 0, key)) {
            throw new IllegalStateException("setKey failed for " + peerId);
        }
    }
}
