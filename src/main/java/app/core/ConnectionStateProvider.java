/*
 * Exposes a source's current WebRTC peer-connection state to its callers.
 */
package app.core;

import livekit.org.webrtc.PeerConnection;

public interface ConnectionStateProvider {
    PeerConnection.PeerConnectionState getConnectionState();
}
