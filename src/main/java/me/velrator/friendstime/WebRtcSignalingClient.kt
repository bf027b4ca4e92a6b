/*
 * Wraps authenticated calls to one WebRTC signaling script, where each request picks its operation
 * with an action query parameter and runs asynchronously on a shared OkHttp client. No method
 * returns a value; each one reports through a callback that runs on an OkHttp worker thread, not
 * on the caller's thread. Join and leave set presence in a room, send posts an offer, answer or
 * ICE payload, and receive is polled with a since-id cursor that the caller passes back on the
 * next poll. Network errors, unparsable bodies and a false success flag are reported as null or
 * false instead of being thrown.
 */
package me.velrator.friendstime

import app.core.AppHelpers2
import app.core.AppHelpers5
import app.core.CallParticipant
import app.core.CallSignal
import app.core.DrawableFactory
import app.core.IceServerConfig
import app.core.ViewUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * WebRTC signaling + session helpers.
 * Signals (offer/answer/ice) are fetched by polling /ajax/api_webrtc.php?action=receive.
 */
class WebRtcSignalingClient(private val token: String) {

    companion object {
        /**
         * Every request URL starts with this prefix, and the requests differ only in their action
         * and query parameters.
         */
        const val BASE = "https://chat-app.example"
    }

    /**
     * A single client serves all calls so connections can be reused, and a stall longer than the
     * read timeout fails the call through onFailure.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Fetches STUN/TURN entries and flattens them into one IceServerConfig per URL; null means the
     * list could not be obtained, while an empty list means the server returned no usable entries.
     */
    fun iceServers(cb: (List<IceServerConfig>?) -> Unit) {
        val req = AppHelpers2.buildGetRequest(
            "Bearer ", token,
            Request.Builder().url("$BASE/ajax/api_webrtc.php?action=ice_servers"),
            "Authorization"
        )
        http.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cb(null)
            override fun onResponse(call: Call, response: Response) {
                try {
                    // The body can be read only once, and a missing body becomes an empty string
                    // that JSONObject rejects, which the catch turns into null.
                    val j = JSONObject(response.body?.string().orEmpty())
                    response.close()
                    if (!j.optBoolean("success")) {
                        cb(null)
                        return
                    }
                    val arr = j.optJSONArray("ice_servers") ?: JSONArray()
                    val list = ArrayList<IceServerConfig>()
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        // optString returns an empty string for an absent key and the text "null"
                        // for a JSON null, so both filters are needed to leave the credential as a
                        // Kotlin null.
                        val user = o.optString("username").takeIf { !it.isNullOrBlank() && it != "null" }
                        val pass = o.optString("credential").takeIf { !it.isNullOrBlank() && it != "null" }
                        // The urls field may be an array or a single string; an entry with two
                        // URLs yields two configs that share the same username and credential, and
                        // any other type, including a missing field, skips the entry.
                        when (val urls = o.opt("urls")) {
                            is JSONArray -> {
                                for (k in 0 until urls.length()) {
                                    val u = urls.optString(k).takeIf { !it.isNullOrBlank() } ?: continue
                                    list.add(IceServerConfig(u, user, pass))
                                }
                            }
                            is String -> {
                                // Here continue moves on to the next server entry, so a blank
                                // single URL adds nothing.
                                val u = urls.takeIf { !it.isNullOrBlank() } ?: continue
                                list.add(IceServerConfig(u, user, pass))
                            }
                        }
                    }
                    cb(list)
                } catch (_: Exception) {
                    cb(null)
                }
            }
        })
    }

    /**
     * Registers the caller in the room; the callback gets true only when the response carries
     * success set to true.
     */
    fun join(roomId: String, cb: (Boolean) -> Unit = {}) {
        val body = FormBody.Builder().add("room_id", roomId).build()
        val req = AppHelpers2.buildPostRequest("Bearer ", token, AppHelpers5.newRequestBuilder("$BASE/ajax/api_webrtc.php?action=join"), "Authorization", body)
        http.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cb(false)
            override fun onResponse(call: Call, response: Response) {
                try {
                    val j = JSONObject(response.body?.string().orEmpty())
                    // optBoolean gives false when the flag is absent or not a boolean, so an
                    // unexpected reply counts as failure.
                    cb(j.optBoolean("success"))
                    response.close()
                } catch (_: Exception) {
                    cb(false)
                }
            }
        })
    }

    /**
     * Mirrors join but uses the leave action, with the same rules for reporting success.
     */
    fun leave(roomId: String, cb: (Boolean) -> Unit = {}) {
        val body = FormBody.Builder().add("room_id", roomId).build()
        val req = AppHelpers2.buildPostRequest("Bearer ", token, AppHelpers5.newRequestBuilder("$BASE/ajax/api_webrtc.php?action=leave"), "Authorization", body)
        http.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cb(false)
            override fun onResponse(call: Call, response: Response) {
                try {
                    val j = JSONObject(response.body?.string().orEmpty())
                    cb(j.optBoolean("success"))
                    response.close()
                } catch (_: Exception) {
                    cb(false)
                }
            }
        })
    }

    /**
     * Same request shape as join and leave, with the clean action for the given room.
     */
    fun clean(roomId: String, cb: (Boolean) -> Unit = {}) {
        val body = FormBody.Builder().add("room_id", roomId).build()
        val req = AppHelpers2.buildPostRequest("Bearer ", token, AppHelpers5.newRequestBuilder("$BASE/ajax/api_webrtc.php?action=clean"), "Authorization", body)
        http.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cb(false)
            override fun onResponse(call: Call, response: Response) {
                try {
                    val j = JSONObject(response.body?.string().orEmpty())
                    cb(j.optBoolean("success"))
                    response.close()
                } catch (_: Exception) {
                    cb(false)
                }
            }
        })
    }

    /**
     * Posts one signal whose payload is serialized as a JSON string in a form field.
     */
    fun send(roomId: String, type: String, payload: JSONObject, toUserId: Int? = null, cb: (Boolean) -> Unit = {}) {
        val b = DrawableFactory.newFormBuilder(null, 1, null, "room_id", roomId)
            .add("type", type)
            .add("payload", payload.toString())
        // Only a positive id is sent, so null, 0 or -3 all leave out to_user_id.
        if (toUserId != null && toUserId > 0) {
            b.add("to_user_id", toUserId.toString())
        }
        val req = DrawableFactory.buildPost(b, ViewUtils.withHeader("Bearer ", token, AppHelpers5.newRequestBuilder("$BASE/ajax/api_webrtc.php?action=send"), "Authorization"))
        http.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cb(false)
            override fun onResponse(call: Call, response: Response) {
                try {
                    val j = JSONObject(response.body?.string().orEmpty())
                    cb(j.optBoolean("success"))
                    response.close()
                } catch (_: Exception) {
                    cb(false)
                }
            }
        })
    }

    /**
     * Polls for signals newer than sinceId and hands back the parsed list together with the cursor
     * to use next.
     */
    fun receive(roomId: String, sinceId: Int, cb: (List<CallSignal>?, Int) -> Unit) {
        val url = "$BASE/ajax/api_webrtc.php?action=receive&room_id=$roomId&since_id=$sinceId"
        val req = AppHelpers2.buildGetRequest("Bearer ", token, Request.Builder().url(url), "Authorization")
        http.newCall(req).enqueue(object : Callback {
            // On any failure the cursor comes back unchanged, so the next poll asks again from the
            // same point.
            override fun onFailure(call: Call, e: IOException) = cb(null, sinceId)
            override fun onResponse(call: Call, response: Response) {
                try {
                    val j = JSONObject(response.body?.string().orEmpty())
                    response.close()
                    if (!j.optBoolean("success")) {
                        cb(null, sinceId)
                        return
                    }
                    val arr = j.optJSONArray("signals") ?: JSONArray()
                    // The cursor becomes the largest id seen, not the last one; with sinceId 10
                    // and ids 11, 13, 12 the callback gets 13, and with no signals it stays at 10.
                    var lastId = sinceId
                    val out = ArrayList<CallSignal>()
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        val id = o.optInt("id")
                        val type = o.optString("type")
                        val senderId = o.optInt("sender_id")
                        // isNull is true for both an absent key and a JSON null, and either case
                        // gives a null recipient.
                        val to = if (o.isNull("to_user_id")) null else o.optInt("to_user_id")
                        // A missing or non-object payload is replaced by an empty object, so
                        // consumers never receive a null payload.
                        val payload = o.optJSONObject("payload") ?: JSONObject()
                        val createdAt = o.optString("created_at")
                        val sig = CallSignal(id, type, senderId, to, payload, createdAt)
                        out.add(sig)
                        if (id > lastId) lastId = id
                    }
                    cb(out, lastId)
                } catch (_: Exception) {
                    cb(null, sinceId)
                }
            }
        })
    }

    /**
     * Lists the current room members, or passes null when the request or parse fails.
     */
    fun participants(roomId: String, cb: (List<CallParticipant>?) -> Unit) {
        val url = "$BASE/ajax/api_webrtc.php?action=participants&room_id=$roomId"
        val req = AppHelpers2.buildGetRequest("Bearer ", token, Request.Builder().url(url), "Authorization")
        http.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cb(null)
            override fun onResponse(call: Call, response: Response) {
                try {
                    val j = JSONObject(response.body?.string().orEmpty())
                    response.close()
                    if (!j.optBoolean("success")) {
                        cb(null)
                        return
                    }
                    val arr = j.optJSONArray("participants") ?: JSONArray()
                    val out = ArrayList<CallParticipant>()
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        // Missing text fields default to empty strings, a missing user_id to 0 and
                        // a missing is_me to false.
                        out.add(
                            CallParticipant(
                                o.optInt("user_id"),
                                o.optString("username", ""),
                                o.optString("firstname", ""),
                                o.optString("lastname", ""),
                                o.optString("avatar", ""),
                                o.optString("joined_at", ""),
                                o.optBoolean("is_me")
                            )
                        )
                    }
                    cb(out)
                } catch (_: Exception) {
                    cb(null)
                }
            }
        })
    }
}
