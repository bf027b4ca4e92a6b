/*
 * The WebSocket signaling of a native (WebRTC) call: NativeCallActivity connects it for its room
 * (DispatchTask3) with its auth token and a Listener (NativeCallSignalingListener). The socket
 * sends {"type":"auth"} after "auth_required", then {"type":"join","room_id"}; the server answers
 * "joined" (with the participants), "peer_joined"/"peer_left", and relays call events
 * ({"type","from","payload"}). Its steps run as the helper tasks SignalingTask (0 message,
 * 1 send), SignalingRunnable (0 state, 1 close, 2 retry), SignalingTask2 (0 queue flush,
 * 1 connect), SignalingConnectTask and TaskRunnable2 (20 participants, 21 failure); the socket
 * listener's steps are WebSocketSignalingClient$doConnect$1. The endpoint is app_config
 * "rtc_ws_url" (from the server config, ConfigFetchCallback), else "rtc_ws_fallback".
 */
package me.velrator.friendstime

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.core.SignalingRunnable
import app.core.SignalingTask
import app.core.SignalingTask2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class WebSocketSignalingClient(@JvmField val token: String) {

    interface Listener {
        fun onConnected(participantCount: Int)
        fun onAuthFailed()
        fun onPeerJoined(userId: Int)
        fun onPeerLeft(userId: Int)
        fun onDisconnected(reason: String)
        fun onParticipants(participants: List<*>)
        fun onMessage(eventType: String, userIdRaw: Int, payload: JSONObject?)
    }

    companion object {
        const val DEFAULT_ENDPOINT = "wss://app.example/ws"
        const val MAX_RETRIES = 5

        /** Opens the socket (again), unless the client was closed. */
        @JvmStatic fun connect(client: WebSocketSignalingClient) {
            if (client.closed) return
            val url = client.endpoint ?: return
            val req = Request.Builder().url(url).header("Origin", "https://app.example").build()
            client.ws = client.http.newWebSocket(req, client.socketListener())
        }

        /** One text frame from the server. */
        @JvmStatic fun handleMessage(client: WebSocketSignalingClient, text: String?) {
            val obj = try { JSONObject(text ?: return) } catch (_: Exception) { return }
            val l = client.listener ?: return
            when (val type = obj.optString("type")) {
                "auth_required" -> client.ws?.send(JSONObject().put("type", "auth").put("token", client.token).toString())
                "welcome", "auth_ok" -> client.ws?.send(JSONObject().put("type", "join").put("room_id", client.roomId).toString())
                "joined" -> {
                    client.authed = true
                    client.retries = 0
                    val arr = obj.optJSONArray("participants")
                    val list = ArrayList<Any?>()
                    if (arr != null) for (i in 0 until arr.length()) list.add(arr.opt(i))
                    dispatchState(client, list.size)
                    client.mainHandler.post(app.core.TaskRunnable2(client, list, 20))
                    runScheduledTask(client)
                }
                "peer_joined" -> l.onPeerJoined(obj.optInt("user_id"))
                "peer_left" -> l.onPeerLeft(obj.optInt("user_id"))
                "error" -> if (obj.optString("code") == "auth_failed") {
                    client.closed = true
                    client.ws?.close(1000, null)
                    l.onAuthFailed()
                }
                else -> if (type.isNotEmpty()) onMessage(client, type, obj.optInt("from", obj.optInt("user_id")), obj.optJSONObject("payload") ?: obj)
            }
        }

        /** Sends one text frame, or queues it until the room is joined. */
        @JvmStatic fun dispatchPayload(client: WebSocketSignalingClient, text: String?) {
            if (text == null) return
            val ws = client.ws
            if (ws == null || !client.authed || !ws.send(text)) client.pending.add(text)
        }

        @JvmStatic fun dispatchState(client: WebSocketSignalingClient, participantCount: Int) {
            client.listener?.onConnected(participantCount)
        }

        @JvmStatic fun dispatchClose(client: WebSocketSignalingClient, code: Int) {
            client.authed = false
            client.listener?.onDisconnected("closed $code")
        }

        /** Reconnects after a failure with a growing delay; gives up after MAX_RETRIES. */
        @JvmStatic fun dispatchRetry(client: WebSocketSignalingClient, attempt: Int) {
            if (client.closed) return
            if (attempt > MAX_RETRIES) {
                client.listener?.onDisconnected("retries exhausted")
                return
            }
            client.mainHandler.postDelayed(app.ui.SignalingConnectTask(client, 0), 1000L shl minOf(attempt, 5))
        }

        /** Sends what was queued while the socket was not joined. */
        @JvmStatic fun runScheduledTask(client: WebSocketSignalingClient) {
            val ws = client.ws ?: return
            while (client.pending.isNotEmpty()) {
                val next = client.pending.take()
                if (!ws.send(next)) { client.pending.add(next); return }
            }
        }

        @JvmStatic fun deliverMessages(client: WebSocketSignalingClient, participants: java.util.ArrayList<*>?) {
            client.listener?.onParticipants(participants ?: emptyList<Any?>())
        }

        @JvmStatic fun onMessage(client: WebSocketSignalingClient, eventType: String, userId: Int, payload: JSONObject?) {
            client.listener?.onMessage(eventType, userId, payload)
        }

        /** Only wss:// URLs of the app's own hosts are used from the server config. */
        @JvmStatic fun isTrustedWsEndpoint(url: String?): Boolean {
            val uri = try { java.net.URI(url ?: return false) } catch (_: Exception) { return false }
            val host = uri.host ?: return false
            return uri.scheme.equals("wss", true) && (host == "app.example" || host.endsWith(".example"))
        }

        @JvmStatic fun resolveEndpoint(ctx: Context): String {
            val cfg = ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE)
            for (key in arrayOf("rtc_ws_url", "rtc_ws_fallback")) {
                val v = cfg.getString(key, null)
                if (!v.isNullOrBlank() && isTrustedWsEndpoint(v)) return v
            }
            return DEFAULT_ENDPOINT
        }
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val http: OkHttpClient = OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build()
    @JvmField val pending = LinkedBlockingQueue<String>()
    @JvmField var ws: WebSocket? = null
    @JvmField var listener: Listener? = null
    @JvmField var roomId: String? = null
    @JvmField var endpoint: String? = null
    @Volatile @JvmField var authed = false
    @Volatile @JvmField var closed = false
    @JvmField var retries = 0

    /** Joins the room's signaling; endpoint null takes DEFAULT_ENDPOINT. */
    fun connect(roomId: String?, endpoint: String? = null, listener: Listener) {
        this.roomId = roomId
        this.endpoint = endpoint ?: DEFAULT_ENDPOINT
        this.listener = listener
        closed = false
        mainHandler.post(SignalingTask2(this, 1))
    }

    /** Sends an event to the room ({"type","room_id","to","payload"}). */
    fun send(type: String, payload: JSONObject?, to: Int = 0) {
        val msg = JSONObject().put("type", type).put("room_id", roomId).put("payload", payload ?: JSONObject())
        if (to > 0) msg.put("to", to)
        dispatchPayload(this, msg.toString())
    }

    fun disconnect() {
        closed = true
        mainHandler.removeCallbacksAndMessages(null)
        pending.clear()
        ws?.close(1000, "bye")
        ws = null
        listener = null
    }

    private fun socketListener(): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            mainHandler.post(SignalingTask(this@WebSocketSignalingClient, response.header("X-Room") ?: "", 2))
        }
        override fun onMessage(webSocket: WebSocket, text: String) {
            mainHandler.post(SignalingTask(this@WebSocketSignalingClient, text, 0))
        }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            mainHandler.post(SignalingRunnable(this@WebSocketSignalingClient, code, 1))
        }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            mainHandler.post(app.core.TaskRunnable2(this@WebSocketSignalingClient, t, 21))
        }
    }
}
