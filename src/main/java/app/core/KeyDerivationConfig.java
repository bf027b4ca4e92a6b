package app.core;

import livekit.org.webrtc.FrameCryptorKeyDerivationAlgorithm;

public abstract class KeyDerivationConfig {
    /**
     * One derivation algorithm, PBKDF2, is used for frame keys.
     */
    public static final FrameCryptorKeyDerivationAlgorithm algorithm = FrameCryptorKeyDerivationAlgorithm.PBKDF2;
}
