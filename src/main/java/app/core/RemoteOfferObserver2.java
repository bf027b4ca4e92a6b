/*
 * Receives the outcome of applying a remote SDP offer to one peer connection in the voice mesh. A
 * failure is only logged under the VoiceMesh tag, and success hands the signal and connection over
 * to the manager's main thread.
 */
package app.core;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import app.ui.DeferredTask;

public final class RemoteOfferObserver2 implements SdpObserver {
    public final VoiceMeshManager manager;
    public final CallSignal signal;
    public final PeerConnection peerConnection;

    public RemoteOfferObserver2(VoiceMeshManager manager, CallSignal signal, PeerConnection peerConnection) {
        this.manager = manager;
        this.signal = signal;
        this.peerConnection = peerConnection;
    }

    /**
     * Both create callbacks are empty, because this observer acts only on the result of a set
     * operation.
     */
    @Override
    public final void onCreateFailure(String str) {
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public final void onSetFailure(String str) {
        AppHelpers5.logWarning("setRemote offer fail: ", str, "VoiceMesh");
    }

    @Override
    public final void onSetSuccess() {
        VoiceMeshManager manager = this.manager;
        // The answer runs through mainHandler: the signal's peer (fromUserId) gets its pending ICE
        // candidates and then the answer (ItemClickListener 13).
        manager.mainHandler.post(new ItemClickListener(manager, this.signal, this.peerConnection, 13));
    }
}
