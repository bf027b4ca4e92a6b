/*
 * Answers a signal in a guest mesh call by turning the created SDP answer into the local
 * description and sending it back. The description passes through ShareUtils.filterH264Sdp first.
 * Only a failure to create is logged; set results are ignored.
 */
package app.core


import ft.DialogHelper
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class LiveGuestAnswerObserver(
    private val mesh: CallRoom,
    private val message: CallSignal,
    private val pc: PeerConnection,
) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription) {
        // The filtered copy is used for both the local description and the outgoing message, so
        // this side applies the same SDP text that the peer receives.
        val filtered = SessionDescription(sdp.type, ShareUtils.filterH264Sdp(sdp.description))
        pc.setLocalDescription(DialogHelper(29), filtered)
        // Sent only to message.fromUserId, the sender of the signal being answered, under the
        // mesh's room name.
        mesh.signalingClient.send(mesh.roomName, "answer", JSONObject().apply {
            put("type", filtered.type.canonicalForm())
            put("sdp", filtered.description)
        }, message.fromUserId)
    }
    override fun onCreateFailure(error: String?) { StringBuilders.logMessage("answer fail: ", error, "LiveGuestMesh") }
    override fun onSetSuccess() {}
    override fun onSetFailure(error: String?) {}
}
