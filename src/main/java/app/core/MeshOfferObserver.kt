/*
 * When the peer connection creates an offer, its SDP text is passed through
 * ShareUtils.filterH264Sdp. The rewritten description is set as the local description, and its
 * type and sdp are sent as an "offer" signal to peerId in client.roomName. Set results are
 * ignored, and a create failure is only logged.
 */
package app.core

import android.util.Log
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class MeshOfferObserver(
  val peer: PeerConnection,
  val client: CallRoom,
  val peerId: Int
) : SdpObserver {
  override fun onCreateSuccess(description: SessionDescription) {
    val prefer = SessionDescription(description.type, ShareUtils.filterH264Sdp(description.description))
    peer.setLocalDescription(NoOpSdpObserver(29), prefer)
    client.signalingClient.send(
      client.roomName,
      "offer",
      JSONObject().apply {
        put("type", prefer.type.canonicalForm())
        put("sdp", prefer.description)
      },
      peerId
    )
  }

  override fun onSetSuccess() = Unit
  override fun onCreateFailure(message: String) { Log.e("LiveGuestMesh", "offer fail $peerId: $message") }
  override fun onSetFailure(message: String) = Unit
}
