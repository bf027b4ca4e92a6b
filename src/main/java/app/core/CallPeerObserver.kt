/*
 * Relays WebRTC peer-connection callbacks for one peer id to its NativeCallActivity. ICE state
 * changes are logged and turned into tasks posted to the activity's handler. Gathered candidates
 * are sent as JSON through the activity's signaling, tagged with the room and peer. Remote audio
 * and video tracks are bound on the handler, whether they arrive through onAddTrack or
 * onAddStream. The activity's iceRestartCounts map is shared state, read and cleared here when the
 * connection fails or closes.
 */
package app.core

import me.velrator.friendstime.NativeCallActivity
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.VideoTrack

/**
 * NativeCallActivity peer connection observer za jednog peer-a.
 */
@Suppress("DEPRECATION")
internal class CallPeerObserver internal constructor(
    private val msgId: NativeCallActivity,
    private val peerId: Int,
) : PeerConnection.Observer {

    override fun onSignalingChange(state: PeerConnection.SignalingState?) {
        // no-op
    }
    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
        val counts = msgId.iceRestartCounts
        val main = msgId.handler
        msgId.logEvent(
            "ice-state-change",
            peerId,
            state?.name,
        )
        // Mode 15 is posted on every state change, including a null state, before the per-state
        // task.
        main.post(
            NativeCallTask(msgId, 15),
        )
        when (state) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                // Connected: the audio sender's bitrate is capped (NativeCallBitrateTask default mode).
                main.post(NativeCallBitrateTask(msgId, peerId, 4))
            }
            PeerConnection.IceConnectionState.DISCONNECTED -> {
                // Reakcija na DISCONNECTED se odgadja 8 s.
                main.postDelayed(
                    NativeCallBitrateTask(msgId, peerId, 3),
                    8_000L,
                )
            }
            // Both states post mode 2 first and then do the restart bookkeeping.
            PeerConnection.IceConnectionState.FAILED,
            PeerConnection.IceConnectionState.CLOSED -> {
                main.post(
                    NativeCallBitrateTask(msgId, peerId, 2),
                )
                // The count is read before the entry is removed. A peer with 2 recorded restarts
                // posts mode 16 once, and a later FAILED or CLOSED reads 0 and posts nothing
                // extra.
                val attempts = counts[peerId] ?: 0
                counts.remove(peerId)
                // Peer je imao restart pokusaje — javi activity-u.
                if (attempts > 0) {
                    main.post(
                        NativeCallTask(msgId, 16),
                    )
                }
            }
            else -> { /* no-op */ }
        }
    }
    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        // no-op
    }
    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
        // no-op
    }
    override fun onIceCandidate(candidate: IceCandidate?) {
        // A null candidate sends nothing.
        val c = candidate ?: return
        // The JSON keys carry the candidate's mid, m-line index and SDP string, and the object
        // goes out as the payload of an "ice" message addressed to this peer.
        val ice = JSONObject()
        ice.put("sdpMid", c.sdpMid)
        ice.put("sdpMLineIndex", c.sdpMLineIndex)
        ice.put("candidate", c.sdp)
        msgId.signaling.send(
            msgId.roomId,
            "ice",
            ice,
            peerId,
        )
    }
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        // no-op
    }
    override fun onAddStream(stream: MediaStream?) {
        val stream: MediaStream = stream ?: return
        // Plan-B style stream: its first audio and (in a video call) first video track are bound
        // like tracks from onAddTrack.
        msgId.handler.post {
            stream.audioTracks.firstOrNull()?.let { msgId.attachAudioSink(peerId, it) }
            if (msgId.isVideo) {
                stream.videoTracks.firstOrNull()?.let { NativeCallActivity.onRemoteVideoTrack(msgId, peerId, it) }
            }
        }
    }
    override fun onRemoveStream(stream: MediaStream?) {
        // no-op
    }
    override fun onDataChannel(channel: DataChannel?) {
        // no-op
    }
    override fun onRenegotiationNeeded() {
        // no-op
    }

    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        // Receivers without a track are ignored, and a track that is neither audio nor video binds
        // nothing.
        val track = receiver?.track() ?: return
        val isVideoTrack = track is VideoTrack
        val isAudioTrack = track is AudioTrack
        val main = msgId.handler
        // Audio is bound in audio and video calls alike, later on the handler thread rather than
        // inside this callback.
        if (isAudioTrack) {
            main.post { msgId.attachAudioSink(peerId, track as AudioTrack) }
        }
        // Video track se vezuje samo u video pozivu.
        if (isVideoTrack && msgId.isVideo) {
            main.post { NativeCallActivity.onRemoteVideoTrack(msgId, peerId, track as VideoTrack) }
        }
    }
}
