/*
 * A static lookup from an ICE connection state's ordinal to a small case number: FAILED gives 1,
 * DISCONNECTED 2, CONNECTED 3, COMPLETED 4, and every other state 0.
 */
package app.core;

import org.webrtc.PeerConnection;

/**
 * Switch-Tabelle für die ICE-Verbindungszustände.
 */
public abstract class IceStateSwitchMap {
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$IceConnectionState;

    static {
        // Sized from values(), so every ordinal of the loaded enum is a valid index.
        int[] map = new int[PeerConnection.IceConnectionState.values().length];
        // Each catch lets a missing constant leave its slot at 0 instead of failing class
        // initialization.
        try {
            map[PeerConnection.IceConnectionState.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PeerConnection.IceConnectionState.DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PeerConnection.IceConnectionState.CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PeerConnection.IceConnectionState.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState = map;
    }
}
