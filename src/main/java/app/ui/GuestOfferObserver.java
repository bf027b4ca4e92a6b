/*
 * Observes the step that applies a guest's remote offer to its peer connection. On success it
 * records the guest as a remote peer, notifies the mesh and creates an answer that asks for audio
 * and video, handled by GuestAnswerObserver. A failed set is only logged.
 */
package app.ui;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import app.core.ErrorReporter2;

public final class GuestOfferObserver implements SdpObserver {

    public final RtcConnection mesh;
    public final GuestPeer guest;
    public final PeerConnection peer;

    public GuestOfferObserver(RtcConnection rtcConnection, GuestPeer guestPeer, PeerConnection peerConnection) {
        mesh = rtcConnection;
        guest = guestPeer;
        peer = peerConnection;
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public final void onSetSuccess() {
        // The peer id is recorded before the answer is created, so it stays listed even if answer
        // creation then fails.
        this.mesh.remotePeers.add(this.guest.peerId);
        RtcConnection.onRemoteDescriptionSet(this.mesh, this.guest.peerId);
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        this.peer.createAnswer(new GuestAnswerObserver(this.mesh, this.guest, this.peer), mediaConstraints);
    }

    @Override
    public final void onCreateFailure(String str) {
    }

    @Override
    public final void onSetFailure(String str) {
        ErrorReporter2.log("setRemote offer fail: ", str, "LiveGuestMesh");
    }
}
