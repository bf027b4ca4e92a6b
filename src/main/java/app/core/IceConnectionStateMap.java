/*
 * Lookup table that turns a WebRTC IceConnectionState into a small switch key. CONNECTED,
 * COMPLETED, DISCONNECTED, FAILED and CLOSED map to 1 through 5, and every other state stays 0.
 * The array is sized from values() and filled once when the class loads.
 */
package app.core;

import org.webrtc.PeerConnection;

public abstract class IceConnectionStateMap {
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$IceConnectionState;

    static {
        int[] map = new int[PeerConnection.IceConnectionState.values().length];
        // Each entry sits in its own try. If a constant is missing from the WebRTC library present
        // at runtime, the NoSuchFieldError is ignored, that state stays 0, and the remaining
        // entries are still filled.
        try {
            map[PeerConnection.IceConnectionState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PeerConnection.IceConnectionState.COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PeerConnection.IceConnectionState.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PeerConnection.IceConnectionState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PeerConnection.IceConnectionState.CLOSED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState = map;
    }
}
