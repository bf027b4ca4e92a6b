/*
 * When the peer connection creates an offer, its SDP text is passed through
 * ShareUtils.filterH264Sdp. The result is set as the local description, and its canonical type and
 * sdp are sent through the activity's signaling as an "offer" to peerId. The peer therefore
 * receives the same text that was set locally. Set results are ignored, and a create failure is
 * logged under the activity's tag.
 */
package app.core

import android.util.Log
import me.velrator.friendstime.NativeCallActivity
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class NativeCallOfferObserver(
  val peer: PeerConnection,
  val activity: NativeCallActivity,
  val peerId: Int
) : SdpObserver {
  override fun onCreateSuccess(description: SessionDescription) {
    val prefer = SessionDescription(description.type, ShareUtils.filterH264Sdp(description.description))
    peer.setLocalDescription(ActivitySdpObserver(11, activity), prefer)
    activity.signaling.send(
      activity.roomId,
      "offer",
      JSONObject().apply {
        put("type", prefer.type.canonicalForm())
        put("sdp", prefer.description)
      },
      peerId
    )
  }

  override fun onSetSuccess() = Unit
  override fun onCreateFailure(message: String) { Log.e(activity.tag, "offer create fail for $peerId: $message") }
  override fun onSetFailure(message: String) = Unit
}
