package app.core

import org.json.JSONObject

/**
 * Step of a mesh call run on the room's handler while the room is started:
 * action 0 announces this peer and starts the room's scheduled tasks,
 * any other action adapts the capture format.
 */
class MeshTask(val host: CallRoom, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Announces only if the room is still started when the task runs.
                if (host.started) {
                    // Shows MAX_REMOTE_PEERS + 1 because the count includes this peer.
                    host.listener.onStatus("Live-Mesh aktiv (max " + (MeshConfig.MAX_REMOTE_PEERS + 1) + " Teilnehmer)")
                    val payload = JSONObject().put("user_id", host.userId)
                    host.signaling.send(host.roomId, "peer_join", payload)
                    // The join timeout fires 8000 ms after the announcement; both pollers start at
                    // once.
                    host.handler.postDelayed(host.joinTimeout, 8000L)
                    host.handler.post(host.signalPoller)
                    host.handler.post(host.peerPoller)
                }
            }
            else -> {
                // A room that has stopped leaves the capture format unchanged.
                if (!host.started) return
                host.adaptCaptureFormat()
            }
        }
    }
}
