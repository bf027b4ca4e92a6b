/*
 * Completes an ICE-restart offer. When createOffer succeeds, the SDP goes through
 * ShareUtils.filterH264Sdp, is applied as the local description and is sent over
 * activity.signaling as an "offer" for this room and sessionId, flagged with ice_restart. Creation
 * failures are only logged. The set callbacks here are empty because setLocalDescription reports
 * to its own ResponseCallback.
 */
package app.core


import app.ui.HttpUrls
import me.velrator.friendstime.NativeCallActivity

import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class IceRestartObserver(
    private val peerConnection: PeerConnection,
    private val activity: NativeCallActivity,
    private val sessionId: Int
) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription) {
        val localDescription = SessionDescription(sdp.type, ShareUtils.filterH264Sdp(sdp.description))
        peerConnection.setLocalDescription(
            ResponseCallback(11, activity),
            localDescription
        )
        val payload = JSONObject().apply {
            put("type", localDescription.type.canonicalForm())
            put("sdp", localDescription.description)
            put("ice_restart", true)
        }
        // Sent right away, without waiting for setLocalDescription to finish; the payload is the
        // same filtered SDP that was applied locally.
        activity.signaling.send(activity.roomId, "offer", payload, sessionId)
    }

    override fun onCreateFailure(error: String?) = HttpUrls.logError("ICE-Restart offer fail: ", error, activity.tag)
    override fun onSetSuccess() {}
    override fun onSetFailure(error: String?) {}
}
