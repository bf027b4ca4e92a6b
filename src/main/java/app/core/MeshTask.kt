package app.core

import org.json.JSONObject

/**
 * Step of a mesh call run on the room's handler while the room is started:
 * action 0 announces this peer and starts the room's scheduled tasks,
 * action 5 repeats the announcement every 8000 ms, action 6 polls the room's signals,
 * action 7 polls the participant list, any other action adapts the capture format.
 */
class MeshTask(val host: CallRoom, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Announces only if the room is still started when the task runs.
                if (host.started) {
                    // Shows MAX_REMOTE_PEERS + 1 because the count includes this peer.
                    host.meshListener.onError("Live-Mesh aktiv (max " + (host.maxPeers + 1) + " Teilnehmer)")
                    val payload = JSONObject().put("user_id", host.userId)
                    host.signalingClient.send(host.roomName, "peer_join", payload)
                    // The join timeout fires 8000 ms after the announcement; both pollers start at
                    // once.
                    host.mainHandler.postDelayed(host.joinTimeout, 8000L)
                    host.mainHandler.post(host.signalPoller)
                    host.mainHandler.post(host.peerPoller)
                }
            }
            5 -> {
                // Peers that joined after the first announcement learn of this peer from the
                // repeat; a failed send still reschedules.
                if (!host.started) return
                try {
                    host.signalingClient.send(host.roomName, "peer_join", JSONObject().put("user_id", host.userId))
                } catch (e: Throwable) {}
                host.mainHandler.postDelayed(this, 8000L)
            }
            6 -> {
                // Signals newer than pollCursor are handled on the main thread (HostInfoTask kind
                // 1), which also posts this poller again.
                if (!host.started) return
                host.signalingClient.receive(host.roomName, host.pollCursor) { signals, cursor ->
                    host.mainHandler.post(ft.HostInfoTask(host, cursor, signals, this, 1))
                }
            }
            7 -> {
                // The participant list is reconciled on the main thread (UiActionTask kind 29),
                // which also posts this poller again.
                if (!host.started) return
                host.signalingClient.participants(host.roomName) { list ->
                    host.mainHandler.post(app.ui.UiActionTask(host, list, this, 29))
                }
            }
            else -> {
                // A room that has stopped leaves the capture format unchanged.
                if (!host.started) return
                host.adaptCaptureToLoad()
            }
        }
    }
}
