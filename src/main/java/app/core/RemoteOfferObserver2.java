package app.core;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import app.ui.DeferredTask;

/**
 * Used for setting a remote offer, so only the set callbacks do anything; the create callbacks
 * stay empty.
 */
public final class RemoteOfferObserver2 implements SdpObserver {
    public final VoiceMeshManager manager;
    public final CallSignal signal;
    public final PeerConnection peerConnection;

    public RemoteOfferObserver2(VoiceMeshManager manager, CallSignal signal, PeerConnection peerConnection) {
        this.manager = manager;
        this.signal = signal;
        this.peerConnection = peerConnection;
    }

    @Override
    public final void onCreateFailure(String str) {
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public final void onSetFailure(String str) {
        // A failed set is only logged; nothing is posted, so no answer follows.
        AppHelpers5.logWarning("setRemote offer fail: ", str, "VoiceMesh");
    }

    @Override
    public final void onSetSuccess() {
        int i = this.signal.fromUserId;
        VoiceMeshManager manager = this.manager;
        // Follow-up work runs through mainHandler with the peer id carried from the signal.
        manager.mainHandler.post(new DeferredTask(manager, i, this.peerConnection, new ItemClickListener(manager, this.signal, this.peerConnection, 13), 24));
    }
}
