/*
 * Answers a signal in a native call screen. The created SDP answer is passed through
 * ShareUtils.filterH264Sdp, set as the local description, and sent as an "answer" message to the
 * signal's sender over the activity's signaling client. A failure to create is logged under the
 * activity's tag, and set callbacks do nothing.
 */
package app.core

import me.velrator.friendstime.NativeCallActivity
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class NativeCallAnswerObserver(
    private val pc: PeerConnection,
    private val activity: NativeCallActivity,
    private val message: CallSignal,
) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription) {
        // Only this filtered description is used from here on, so the local side and the peer work
        // from the same SDP text.
        val filtered = SessionDescription(sdp.type, ShareUtils.filterH264Sdp(sdp.description))
        pc.setLocalDescription(ActivitySdpObserver(11, activity), filtered)
        val json = JSONObject().apply {
            put("type", filtered.type.canonicalForm())
            put("sdp", filtered.description)
        }
        // The message is addressed to message.fromUserId in the activity's room, so only the peer
        // who sent the signal gets this answer.
        activity.signaling.send(activity.roomId, "answer", json, message.fromUserId)
    }
    override fun onSetSuccess() {}
    override fun onCreateFailure(error: String?) { StringBuilders.logMessage("answer fail: ", error, activity.tag) }
    override fun onSetFailure(error: String?) {}
}
