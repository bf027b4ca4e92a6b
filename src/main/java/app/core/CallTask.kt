package app.core

import ft.HostInfoTask
import me.velrator.friendstime.NativeCallActivity
import org.json.JSONObject

/**
 * Periodic tasks of the native call screen, each posting itself again while its loop runs:
 * kind 0 polls the whiteboard (every 1200 ms while it is active), kind 1 polls the captions (every
 * 800 ms while caption polling is on), kind 2 checks the frame watchdogs (every 2000 ms), kind 3
 * announces this peer to the room again (every 8000 ms), kind 4 polls the room's signals (next
 * poll posted by HostInfoTask kind 6), kind 5 polls the participant roster and drops stale peers
 * (next poll posted by DispatchTask2 kind 22). Kinds 3-5 run while signaling is open; the others
 * not while the screen is paused or after the call ended.
 */
class CallTask(val activity: NativeCallActivity, val kind: Int) : Runnable {

    override fun run() {
        val a = activity
        when (kind) {
            0 -> {
                if (!a.whiteboardActive || a.paused || a.callEnded) return
                // The HTTP poll runs off the main thread (CallApiTask 2 draws new strokes).
                a.session.token()?.let { Thread(CallApiTask(a, it, 2)).start() }
                a.handler.postDelayed(this, 1200L)
            }
            1 -> {
                if (!a.captionPollingActive || a.paused || a.callEnded) return
                // CallApiTask 1 shows the newest caption on the handler.
                a.session.token()?.let { Thread(CallApiTask(a, it, 1)).start() }
                a.handler.postDelayed(this, 800L)
            }
            2 -> {
                if (a.paused || a.callEnded) return
                // A watchdog without frames for its timeout reports the stall (local: camera
                // reinit, remote: ICE restart).
                try { a.localWatchdog?.check() } catch (_: Throwable) {}
                for (watchdog in a.watchdogsByPeer.values.toList()) {
                    try { watchdog.check() } catch (_: Throwable) {}
                }
                a.handler.postDelayed(this, 2000L)
            }
            3 -> {
                if (!a.signalingOpen || a.callEnded) return
                // Peers that came later learn of this one from the repeat; NativeCallCallback 6
                // logs the result.
                val done = NativeCallCallback(a, 6)
                a.signaling.send(a.roomId, "peer_join", JSONObject().put("user_id", a.selfUserId)) { ok ->
                    done.invoke(ok)
                }
                a.handler.postDelayed(this, 8000L)
            }
            4 -> {
                if (!a.signalingOpen) return
                // Signals newer than lastPollIndex are handled on the main thread by HostInfoTask
                // kind 6, which also posts this poll again.
                a.signaling.receive(a.roomId, a.lastPollIndex) { signals, lastId ->
                    a.handler.post(HostInfoTask(a, lastId, signals, this, 6))
                }
            }
            else -> {
                if (!a.signalingOpen) return
                // The roster is merged on the main thread by DispatchTask2 kind 22 (new peers are
                // connected, peers that left removed), which also posts this poll again.
                a.signaling.participants(a.roomId) { list ->
                    a.handler.post(DispatchTask2(list, a, this, 22))
                }
            }
        }
    }
}
