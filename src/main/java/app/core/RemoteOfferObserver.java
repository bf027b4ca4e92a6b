/*
 * Handles the result of applying a remote offer to one peer connection, then answers it. On
 * success it records the sender in the call's remoteDescriptionSet and flushes the ICE candidates
 * held for that sender. It then asks the connection for an answer that offers to receive audio and
 * video, with a LiveGuestAnswerObserver for the next step. The create callbacks do nothing.
 */
package app.core;

import java.util.Set;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class RemoteOfferObserver implements SdpObserver {
    public final CallRoom call;
    public final CallSignal peer;
    public final PeerConnection peerConnection;

    public RemoteOfferObserver(CallRoom liveGuestActivity, CallSignal callSignal, PeerConnection peerConnection) {
        this.call = liveGuestActivity;
        this.peer = callSignal;
        this.peerConnection = peerConnection;
    }

    @Override // org.webrtc.SdpObserver
    public final void onCreateFailure(String error) {
    }

    @Override // org.webrtc.SdpObserver
    public final void onCreateSuccess(SessionDescription description) {
    }

    @Override // org.webrtc.SdpObserver
    public final void onSetSuccess() {
        CallRoom liveGuestActivity = this.call;
        Set remoteDescriptionSet = liveGuestActivity.remoteDescriptionSet;
        remoteDescriptionSet.add(this.peer.fromUserId);
        liveGuestActivity.flushPendingIceCandidates(this.peer.fromUserId);
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        this.peerConnection.createAnswer(new LiveGuestAnswerObserver(this.call, this.peer, this.peerConnection), mediaConstraints);
    }

    @Override // org.webrtc.SdpObserver
    public final void onSetFailure(String error) {
        // On failure the error is only logged: no answer is created and the sender is not
        // recorded.
        AppHelpers5.logError("setRemote offer fail: ", error, "LiveGuestMesh");
    }
}
