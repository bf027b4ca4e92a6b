package app.core;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;

import livekit.org.webrtc.FrameCryptorFactory;
import livekit.org.webrtc.FrameCryptorKeyProvider;
import app.ui.FtUtils;
import kotlin.text.Charsets;

/**
 * Wraps a WebRTC frame cryptor key provider together with a map from participant id to key index.
 */
public final class EncryptionOptions {
    // True when one shared key is used for all participants
    public final boolean sharedKeyMode;
    public final LinkedHashMap keys;
    public final FrameCryptorKeyProvider keyProvider;

    public EncryptionOptions(
            int keyRingSize,
            boolean sharedKeyMode) {
        this.sharedKeyMode = sharedKeyMode;
        this.keys = new LinkedHashMap();

        Charset charset = Charsets.UTF_8;
        byte[] salt = "LKFrameEncryptionKey".getBytes(charset);
        salt.getClass();

        byte[] ratchetSalt = "LK-ROCKS".getBytes(charset);
        ratchetSalt.getClass();
        // Both salts are fixed strings encoded with Charsets.UTF_8. Changing either
        // string or the charset changes every derived key.
        FrameCryptorKeyProvider provider = FrameCryptorFactory.createFrameCryptorKeyProvider(
                sharedKeyMode,
                salt,
                keyRingSize,
                ratchetSalt,
                -1,
                16,
                false
        );
        // The WebRTC build on the classpath takes no key-derivation choice: it derives the frame
        // keys with its default (PBKDF2).
        provider.getClass();
        this.keyProvider = provider;
    }


    /**
     * Unknown participants get 0, which is also the only index setParticipantKey ever stores.
     */
    public final int getKeyIndex(String participantId) {
        Integer index = (Integer) this.keys.get(participantId);
        return index != null ? index.intValue() : 0;
    }

    // Only applies when each participant has its own key
    public final void setParticipantKey(String key, String participantId) {
        // In shared key mode this method does nothing at all.
        if (!this.sharedKeyMode) {
            if (participantId != null) {
                Integer index = 0;
                this.keys.put(participantId, index);
                byte[] keyBytes = key.getBytes(Charsets.UTF_8);
                keyBytes.getClass();

                // Always writes slot 0, replacing any earlier key for this participant.
                this.keyProvider.setKey(participantId, 0, keyBytes);
            } else {
                // A null participantId only logs, and only when DEBUG passes the minimum level.
                // The key is dropped.
                LogLevel minLevel = AppUtils4.logLevel;
                LogLevel level = LogLevel.DEBUG;
                if (level.compareTo(minLevel) >= 0) {
                    FtUtils.logToLogcat(level, (Throwable) null, "Please provide valid participantId for non-SharedKey mode.");
                }
            }
        }
    }
}
