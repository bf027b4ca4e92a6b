package app.core

import org.json.JSONObject

/**
 * kind picks the task; kind 1 repeats every 8000 ms and the default kind every connectDelayMs,
 * both only while the call is started.
 */
class CallTaskRunnable(val call: VoiceMeshManager, val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        if (call.started) {
          call.signalingClient.participants(call.roomId, ActionCallback4(call, this, 2))
        }
      }

      1 -> {
        if (call.started) {
          // A failed send is swallowed so the 8 s rescheduling below still happens.
          call.runCatching {
            signalingClient.send(roomId, "peer_join", JSONObject().put("user_id", userId))
          }
          call.mainHandler.postDelayed(this, 8000)
        }
      }

      2 -> {
        if (call.started) {
          call.signalingClient.receive(call.roomId, call.reserved, KeyCallback(call, this, 21))
        }
      }

      else -> {
        if (call.started && call.active) {
          val selfId = call.userId
          val listener = call.listener
          if (call.localMuted || call.localAudioTrack?.enabled() != true) {
            listener.onLevel(0.0f, selfId)
          } else {
            listener.onLevel(0.0f, selfId)
          }
          call.connections.toMap().entries.forEach { (peerId, peer) ->
            call.runCatching { peer.getStats(CallbackAdapter3(call, peerId, 5)) }
          }
          // Checked again after requesting stats, so the loop ends once the call stops or becomes
          // inactive.
          if (call.started && call.active) {
            call.mainHandler.postDelayed(this, call.connectDelayMs)
          }
        }
      }
    }
  }
}
