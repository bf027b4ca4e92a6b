/*
 * Action that, when invoked, applies the stored RTCConfiguration to the holder's PeerConnection
 * and returns the boxed boolean result of setConfiguration.
 */
package app.core;

import livekit.org.webrtc.PeerConnection;

public final class SetRtcConfigurationTask extends ArityLambda implements Action {
    public final PeerConnectionHolder peerHolder;
    public final PeerConnection.RTCConfiguration config;

    public SetRtcConfigurationTask(PeerConnectionHolder peerHolder, PeerConnection.RTCConfiguration config) {
        super(0);
        this.peerHolder = peerHolder;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        return this.peerHolder.peerConnection.setConfiguration(this.config);
    }
}
