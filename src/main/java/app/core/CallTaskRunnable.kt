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
          // The participant list goes to ApiResultCallback case 2, which diffs the peers on the main
          // thread and reschedules this task.
          val onList = ApiResultCallback(call, this, 2)
          call.signalingClient.participants(call.roomId) { list -> onList.invoke(list) }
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
          // Signals newer than lastSignalId are handled in order on the main thread; the next
          // poll asks from the newest id seen.
          call.signalingClient.receive(call.roomId, call.lastSignalId) { signals, lastId ->
            call.mainHandler.post {
              if (call.started) {
                call.lastSignalId = lastId
                signals?.forEach { signal -> call.runCatching { handleSignal(signal) } }
                call.mainHandler.postDelayed(this, call.connectDelayMs)
              }
            }
          }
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
