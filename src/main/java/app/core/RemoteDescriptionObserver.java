package app.core;

import android.util.Log;

import java.util.List;

import me.velrator.friendstime.NativeCallActivity;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Result of setting a peer's remote offer or answer in a native call. Once it is set, the ICE
 * candidates queued for that peer (they cannot be added earlier) are added on the activity's
 * handler; a failure is logged.
 */
public final class RemoteDescriptionObserver implements SdpObserver {
    public final NativeCallActivity activity;
    public final int peerId;
    public final int id;

    public RemoteDescriptionObserver(NativeCallActivity activity, int peerId, int id) {
        this.activity = activity;
        this.peerId = peerId;
        this.id = id;
    }

    @Override
    public void onSetSuccess() {
        activity.handler.post(() -> {
            PeerConnection pc = activity.peerConnections.get(peerId);
            List<IceCandidate> queued = activity.pendingIceCandidates.remove(peerId);
            if (pc == null || queued == null) {
                return;
            }
            for (IceCandidate candidate : queued) {
                try {
                    pc.addIceCandidate(candidate);
                } catch (Throwable e) {
                    Log.e(activity.tag, "addIceCandidate fail for " + peerId, e);
                }
            }
        });
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(activity.tag, "setRemoteDescription fail for " + peerId + ": " + error);
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {}

    @Override
    public void onCreateFailure(String error) {}
}
