/*
 * Builds a static table from each FrameCryptionState ordinal to a fixed case number, NEW to 1
 * through INTERNALERROR to 7. Code that switches on the state can index the table by ordinal and
 * get a number that does not depend on the order the enum declares its constants in.
 */
package app.core;

import livekit.org.webrtc.FrameCryptor;

// lookup table used by switches over FrameCryptionState
public abstract class CryptionStateOrdinals {
    public static final int[] $SwitchMap$livekit$org$webrtc$FrameCryptor$FrameCryptionState;

    static {
        int[] ordinals = new int[FrameCryptor.FrameCryptionState.values().length];
        // Each entry is set in its own try. A constant missing from the FrameCryptor enum at run
        // time then only leaves its slot at 0, which no case matches, instead of failing class
        // initialization.
        try {
            ordinals[FrameCryptor.FrameCryptionState.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FrameCryptor.FrameCryptionState.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FrameCryptor.FrameCryptionState.KEYRATCHETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FrameCryptor.FrameCryptionState.MISSINGKEY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FrameCryptor.FrameCryptionState.ENCRYPTIONFAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FrameCryptor.FrameCryptionState.DECRYPTIONFAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FrameCryptor.FrameCryptionState.INTERNALERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$livekit$org$webrtc$FrameCryptor$FrameCryptionState = ordinals;
    }
}
