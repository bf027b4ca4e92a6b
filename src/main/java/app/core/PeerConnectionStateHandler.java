/*
 * A one-argument callback for WebRTC peer connection states: CLOSED and FAILED call l() on the
 * owner, every other state does nothing, and the result is always UnitValue.INSTANCE.
 */
package app.core;

import livekit.org.webrtc.PeerConnection;

public final class PeerConnectionStateHandler extends ArityLambda implements ValueTransform {
    public final io.livekit.android.room.a owner;

    public PeerConnectionStateHandler(io.livekit.android.room.a aVar) {
        super(1);
        this.owner = aVar;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ((PeerConnection.PeerConnectionState) obj) {
            case CLOSED:
            case FAILED:
                this.owner.l();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
