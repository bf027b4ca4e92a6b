package app.core;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

import kotlin.Unit;

/**
 * Observer of one peer connection of the voice mesh. WebRTC calls it on its own thread, so all
 * work on the mesh's state is posted to the mesh's main handler.
 */
public final class PeerObserver implements PeerConnection.Observer {
    public final VoiceMeshManager mesh;
    public final int peerId;

    public PeerObserver(VoiceMeshManager mesh, int peerId) {
        this.mesh = mesh;
        this.peerId = peerId;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState state) {
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        mesh.mainHandler.post(() -> {
            if (!mesh.started) {
                return;
            }
            if (state == PeerConnection.IceConnectionState.CONNECTED
                    || state == PeerConnection.IceConnectionState.COMPLETED) {
                // A working connection ends any restart round for this peer.
                mesh.cancelScheduledRestart(peerId);
                mesh.getRestartAttempts().remove(peerId);
                mesh.getNudgeAttempts().remove(peerId);
                mesh.applyAudioBitrateCap(peerId);
            } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                // ICE often recovers by itself; the watch restarts it if the peer is still down.
                mesh.scheduleRestartCheck(peerId, mesh.getPeerTimeoutMs());
            } else if (state == PeerConnection.IceConnectionState.FAILED) {
                mesh.requestIceRestartFromOfferer(peerId, "failed");
            }
            mesh.listener.onSize(mesh.connectedPeerCount(), mesh.getKnownPeers().size());
        });
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
    }

    /** Each local candidate goes to the peer as an "ice" signal, in the form handleSignal reads. */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
        if (candidate == null) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("sdpMid", candidate.sdpMid);
            payload.put("sdpMLineIndex", candidate.sdpMLineIndex);
            payload.put("candidate", candidate.sdp);
            mesh.signalingClient.send(mesh.roomId, "ice", payload, peerId, ok -> Unit.INSTANCE);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onAddStream(MediaStream stream) {
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onDataChannel(DataChannel channel) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    /** A remote audio track is kept per peer and follows the mesh's remote mute. */
    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
        MediaStreamTrack track = receiver.track();
        if (track instanceof AudioTrack) {
            AudioTrack audio = (AudioTrack) track;
            mesh.mainHandler.post(() -> {
                mesh.remoteAudioTracks.put(peerId, audio);
                audio.setEnabled(!mesh.getRemoteMuted());
            });
        }
    }
}
