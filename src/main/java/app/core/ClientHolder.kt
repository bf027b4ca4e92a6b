/*
 * Routes OkHttp request results, WebRTC encoder creation and window-insets events through a single
 * class whose constructor fixes a numeric mode plus two untyped slots, target and payload. Each
 * callback casts those slots to the types its mode expects and switches on the mode to pick one
 * branch. Network branches read the body once, close the response, parse JSON, and hand a result
 * to the mode's listener. Some hand it over on the calling thread, others post it to a Handler or
 * runOnUiThread. The companion object holds one lazily built client shared by the whole process.
 */
package app.core

import android.app.Activity
import android.os.Handler
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import livekit.org.webrtc.SoftwareVideoEncoderFactory
import livekit.org.webrtc.VideoCodecInfo
import livekit.org.webrtc.VideoEncoder
import livekit.org.webrtc.VideoEncoderFactory
import livekit.org.webrtc.VideoEncoderFallback
import me.velrator.friendstime.R
import me.velrator.friendstime.SicherheitsPruefungActivity
import me.velrator.friendstime.SoundLibraryActivity
import me.velrator.friendstime.SubscriptionsActivity
import me.velrator.friendstime.ZeitkapselActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each instance plays exactly one role. The object passed as target and payload must match the
 * types that the chosen mode casts to, or the cast throws ClassCastException when the callback
 * runs rather than at construction.
 */
class ClientHolder : Callback, VideoEncoderFactory, OnApplyWindowInsetsListener {

    // Selects which request or callback this instance handles.
    val mode: Int

    /**
     * Holds the mode's main object: a callback, an activity, a Handler, a hardware encoder factory
     * or an insets listener, depending on mode.
     */
    val target: Any?
    val payload: Any?

    constructor(hardware: VideoEncoderFactory) {
        // Mode 6 is the encoder role. It pairs the given factory with a fresh software factory,
        // and createEncoder and getSupportedCodecs query both.
        mode = 6
        target = hardware
        payload = SoftwareVideoEncoderFactory()
    }

    /**
     * General form used by every request mode. Mode alone decides which branch of onFailure or
     * onResponse runs.
     */
    constructor(target: Any?, payload: Any?, mode: Int) {
        this.mode = mode
        this.target = target
        this.payload = payload
    }

    constructor(path: String, file: File, name: String, extra: String, list: ArrayList<Any>) {
        mode = 15
        target = file
        payload = name
    }

    /**
     * Asks both factories for the same codec. When both return encoders, the target's encoder goes
     * in VideoEncoderFallback's first (fallback) argument and the software one in its second
     * (primary) argument. If only the software encoder is null, the target's result is returned.
     * Otherwise the software encoder is returned alone, and the result is null when both factories
     * return null.
     */
    override fun createEncoder(info: VideoCodecInfo): VideoEncoder? {
        val soft = (payload as SoftwareVideoEncoderFactory).createEncoder(info)
        val fallback = (target as VideoEncoderFactory).createEncoder(info)
        return when {
            fallback != null && soft != null -> VideoEncoderFallback(fallback, soft)
            soft == null -> fallback
            else -> soft
        }
    }

    /**
     * Software codecs come first, then the target's. Duplicates are not removed, so a codec both
     * factories support appears twice.
     */
    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        val list = ArrayList<VideoCodecInfo>()
        list.addAll((payload as SoftwareVideoEncoderFactory).supportedCodecs)
        list.addAll((target as VideoEncoderFactory).supportedCodecs)
        return list.toTypedArray()
    }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        // The listener and the baseline padding both come from the general constructor, with mode
        // ignored here.
        val listener = target as ViewUtils.OnApplyWindowInsetsListener
        val initial = payload as ViewUtils.RelativePadding
        // Works on a copy, so `onApplyWindowInsets` may change the padding without changing the
        // stored baseline. Every insets pass starts again from the original values.
        val padding = ViewUtils.RelativePadding(initial)
        return listener.onApplyWindowInsets(view, compat, padding)
    }

    /**
     * Runs when the request produced no HTTP response. Each mode reports the same empty shape its
     * onResponse branch uses for a bad answer, so listeners need not tell the two apart.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (mode) {
            // The IOException message may be null, so the error text can be null as well.
            0 -> (target as ActivityCallback).invoke(null, e.message)
            1 -> (target as ResultCallback2).invoke(null)
            5 -> {
                // A throwing certificate check counts as no certificate error, so the dispatcher
                // below is still reached.
                val cert = try { ConnectionErrors.isCertificateError(e) } catch (_: Throwable) { false }
                if (cert) {
                    val activity = target as SicherheitsPruefungActivity
                    // The certificate notice is queued on the UI thread, while the dispatcher call
                    // that follows runs immediately on the calling thread.
                    activity.runOnUiThread(ActionRunnable4(17, activity))
                }
                (payload as app.ui.ActionDispatcher2).invoke(0, null)
            }
            7 -> {
                val handler = (target as SoundLibraryActivity).handler
                val listener = payload as ResultCallback2
                // A failed request hands the listener no result.
                handler.post { listener.invoke(null) }
            }
            // Unlike mode 7, no listener is told; the activity gets a SoundLibraryRefresher of
            // kind 2 on its handler.
            8 -> {
                val activity = target as SoundLibraryActivity
                activity.handler.post(SoundLibraryRefresher(activity, 2))
            }
            9 -> {
                val handler = target as Handler
                val listener = payload as JsonCallback
                handler.post(ActionRunnable4(23, listener))
            }
            // Both lists are null, the same result as an unsuccessful or unparsable reply in
            // onResponse.
            10 -> (target as ParsedPayload).invoke(null, null)
            11 -> {
                val handler = (target as SubscriptionsActivity).mainHandler
                val listener = payload as ResultCallback2
                handler.post { listener.invoke(null) }
            }
            12 -> (target as BlockedAccountCallback).invoke(null)
            13 -> {
                // Reports a failed check with length 0, matching what onResponse sends for a
                // missing Content-Length.
                LogHelper.log("HEAD verify fail: ", e.message, "UpdateChecker")
                (target as app.ui.TwoArgCallback).invoke(false, 0L)
            }
            14 -> (target as ProfileCallback).invoke(null, e.message)
            // An empty list, identical to a reply with success false, delivered on the calling
            // thread.
            18 -> (target as CallbackAction).invoke(emptyList<ItemData>())
            19 -> {
                val activity = target as ZeitkapselActivity
                val handler = activity.handler
                val listener = payload as ResultCallback4
                // A failed request reports no success and no reply.
                handler.post { listener.invoke(false, null) }
            }
            20 -> {
                val activity = target as ZeitkapselActivity
                val handler = activity.handler
                val state = payload as ZeitkapselState
                // A failed request ends like an unsuccessful answer.
                handler.post(UiRunnable(false, activity, state, 5))
            }
            else -> {
                // Every mode not listed above lands here, so target must be an Activity and
                // payload a ResultCallback2.
                val activity = target as Activity
                val listener = payload as ResultCallback2
                // A failed request reports the export as not saved.
                activity.runOnUiThread { listener.invoke(false) }
            }
        }
    }

    /**
     * OkHttp calls this for any HTTP status, errors included. Most branches therefore judge the
     * reply by its JSON success field rather than the status code. Each branch reads the body at
     * most once, because a response body can be consumed only one time.
     */
    override fun onResponse(call: Call, response: Response) {
        when (mode) {

            // Outcomes: a blank or missing body gives "empty"; success false gives the server
            // message, or "" if absent; success without a room object gives "no room"; a room
            // gives parsed details. Any parse exception passes its message instead.
            0 -> {
                val callback = target as ActivityCallback
                val body = try { response.body?.string() } catch (_: Throwable) { null }
                // Closing after the read releases the connection even when string() failed and the
                // body came back null.
                response.close()
                if (!body.isNullOrBlank()) {
                    try {
                        val j = JSONObject(body)
                        if (!j.optBoolean("success")) {
                            callback.invoke(null, j.optString("message"))
                        } else {
                            val r = j.optJSONObject("room")
                            if (r == null) callback.invoke(null, "no room") else {
                                callback.invoke(RoomApi.parseRoomDetails(payload as RoomApi, r), null)
                            }
                        }
                    } catch (e: Exception) {
                        callback.invoke(null, e.message)
                    }
                } else {
                    callback.invoke(null, "empty")
                }
            }
            1 -> {
                val callback = target as ResultCallback2
                val body = try { response.body?.string() } catch (_: Throwable) { null }
                response.close()
                if (!body.isNullOrBlank()) {
                    val api = payload as RoomApi
                    val result = try {
                        val json = JSONObject(body)
                        // success defaults to true here, so a body such as {"my_rooms":[]} with no
                        // success field still yields a pair. A missing array is parsed as an empty
                        // one.
                        if (json.optBoolean("success", true)) {
                            Pair2(
                                RoomApi.parseRooms(json.optJSONArray("my_rooms") ?: JSONArray()),
                                RoomApi.parseRooms(json.optJSONArray("discover") ?: JSONArray())
                            )
                        } else null
                    } catch (_: Throwable) {
                        // Malformed JSON reaches the callback as null, the same as an empty body
                        // or success false.
                        null
                    }
                    callback.invoke(result)
                } else {
                    callback.invoke(null)
                }
            }
            5 -> {
                // The status code goes to the dispatcher next to the JSON, so callers can act on
                // it even when the body is not JSON.
                val code = JsonFieldReader.responseCode(call, response)
                val raw = try {
                    response.body?.string() ?: ""
                } catch (_: Exception) {
                    ""
                }
                try {
                    response.close()
                } catch (_: Throwable) {
                }
                (payload as app.ui.ActionDispatcher2).invoke(
                    code,
                    try {
                        // A missing or unreadable body became "", which JSONObject rejects, so the
                        // dispatcher then gets null JSON.
                        JSONObject(raw)
                    } catch (_: Exception) {
                        null
                    }
                )
            }
            7 -> {
                val text = try {
                    response.body?.string()
                } catch (_: Throwable) {
                    null
                }
                response.close()
                val activity = target as SoundLibraryActivity
                val handler = activity.handler
                val listener = payload as ResultCallback2
                // Only the raw text, possibly null, is captured here. Parsing happens inside
                // DeferredTask kind 25 on the activity's handler.
                handler.post(app.ui.DeferredTask(text, activity, listener, 25))
            }
            8 -> {
                val text = try { response.body?.string() } catch (_: Throwable) { null }
                response.close()
                val sounds = ArrayList<SoundItem>()
                try {
                    // A null body parses as "{}" and a missing "sounds" array as empty, so both
                    // lead to an empty list rather than an error.
                    val arr = JSONObject(text ?: "{}").optJSONArray("sounds") ?: JSONArray()
                    for (i in 0 until arr.length()) {
                        val item = arr.optJSONObject(i) ?: continue
                        // org.json returns the text "null" for a JSON null value, which is why
                        // that text is also treated as no preview. For example, "preview_url":
                        // null stores null.
                        val previewUrl = item.optString("preview_url")
                        // The library lists a sound under its category, with the preview as its file
                        // url and no haptics or active slots yet.
                        sounds += SoundItem(
                            item.optInt("id").toString(),
                            item.optString("name"),
                            item.optString("category"),
                            item.optString("category"),
                            if (previewUrl.isBlank() || previewUrl == "null") null else previewUrl,
                            null,
                            ArrayList<Any>()
                        )
                    }
                } catch (_: Throwable) {}
                // A parse error part-way leaves the items added before it in the list, and that
                // partial list is still posted.
                val activity = target as SoundLibraryActivity
                activity.handler.post(app.ui.DeferredTask(activity, sounds, payload as LinkedHashMap<*, *>, 26))
            }
            9 -> {
                val handler = target as Handler
                val listener = payload as ResultCallback2
                // use() closes the response even if reading or parsing throws.
                response.use {
                    val text = try { it.body?.string() } catch (_: Throwable) { null }
                    val summary = try {
                        // Only a 2xx status with a body yields the summary object. Anything else,
                        // or a reply without "summary", gives the listener null.
                        if (it.isSuccessful && text != null) {
                            JSONObject(text).optJSONObject("summary")
                        } else null
                    } catch (_: Throwable) {
                        null
                    }
                    handler.post { listener.invoke(summary) }
                }
            }
            10 -> {
                val client = payload as StoriesClient
                val callback = target as ParsedPayload
                // An empty, invalid or unsuccessful reply gives (null, null). Missing "viewers" or
                // "reactors" arrays reach parseStoryViews as null.
                try {
                    val text = response.body?.string()
                    val json = JSONObject(text ?: "")
                    response.close()
                    if (!json.optBoolean("success")) {
                        callback.invoke(null, null)
                    } else {
                        callback.invoke(
                            StoriesClient.parseStoryViews(client, json.optJSONArray("viewers")),
                            StoriesClient.parseStoryViews(client, json.optJSONArray("reactors"))
                        )
                    }
                } catch (_: Exception) {
                    callback.invoke(null, null)
                }
            }
            11 -> {
                // The whole reply goes to the listener as one JSONObject. An empty or invalid body
                // posts null.
                val j = try {
                    response.use {
                        JSONObject(it.body?.string() ?: "")
                    }
                } catch (_: Throwable) {
                    null
                }
                val handler = (target as SubscriptionsActivity).mainHandler
                val listener = payload as ResultCallback2
                handler.post { listener.invoke(j) }
            }
            12 -> {
                val callback = target as BlockedAccountCallback
                // Both success false and any exception give the callback null; only success true
                // reaches SummaryApi.parseSummary.
                try {
                    val text = response.body?.string()
                    response.close()
                    val j = JSONObject(text ?: "")
                    if (!j.optBoolean("success")) {
                        callback.invoke(null)
                    } else {
                        callback.invoke(app.ui.SummaryApi.parseSummary(payload as app.ui.SummaryApi, j))
                    }
                } catch (_: Exception) {
                    callback.invoke(null)
                }
            }
            13 -> {
                // Only headers are used, as for a HEAD request. The body is never read before the
                // close below.
                val ok = response.isSuccessful
                // A missing or non-numeric Content-Length becomes 0.
                val contentLength = response.header("Content-Length")?.toLongOrNull() ?: 0L
                val contentType = response.header("Content-Type") ?: ""
                response.close()
                // A match on either the MIME type or the payload path's .apk ending is enough. For
                // example, status 200 with type application/vnd.android.package-archive and length
                // 5242880 reports (true, 5242880), while a 404 reports false with whatever length
                // the server sent.
                val isApk = contentType.contains("android.package-archive", ignoreCase = true) ||
                        (payload as String).endsWith(".apk", ignoreCase = true)
                (target as app.ui.TwoArgCallback).invoke(ok && isApk, contentLength)
            }
            14 -> {
                val callback = target as ProfileCallback
                try {
                    val text = response.body?.string()
                    response.close()
                    val json = JSONObject(text ?: "")
                    if (!json.optBoolean("success")) {
                        // When the reply carries no message, the fallback text comes from the
                        // R.string.fehler resource, with a literal default.
                        callback.invoke(null, json.optString("message", app.ui.Ids.getString(R.string.fehler, "Fehler")))
                    } else {
                        val status = json.optJSONObject("status")
                        // Success with a missing or empty status object gives (null, null): no
                        // status and no error text.
                        if (status != null && status.length() != 0) {
                            callback.invoke(StatusApi.parseStatus(payload as StatusApi, status), null)
                        } else {
                            callback.invoke(null, null)
                        }
                    }
                } catch (e: Exception) {
                    callback.invoke(null, e.message)
                }
            }
            // The bookmark list is built and delivered on the calling thread.
            18 -> {
                val bm = try {
                    response.body?.string()
                } catch (_: Throwable) {
                    null
                }
                response.close()
                val safe = bm ?: ""
                val bookmarks = try {
                    val j = JSONObject(safe)
                    if (!j.optBoolean("success")) {
                        emptyList<ItemData>()
                    } else {
                        val arr = j.optJSONArray("bookmarks") ?: JSONArray()
                        val fallbackCategory = payload as String
                        (0 until arr.length()).mapNotNull { i ->
                            val o = arr.optJSONObject(i) ?: return@mapNotNull null
                            val id = o.optInt("id")
                            // optInt returns 0 for a missing or non-numeric id, so those entries
                            // are dropped along with negative ids.
                            if (id <= 0) return@mapNotNull null
                            ItemData(
                                id,
                                o.optString("title"),
                                o.optString("category").let {
                                    // A blank category takes the fallback category given as
                                    // payload.
                                    if (it.isBlank()) fallbackCategory else it
                                },
                                o.optString("visibility", "public"),
                                o.optString("updated_at", "")
                            )
                        }
                    }
                } catch (_: Throwable) {
                    emptyList()
                }
                (target as CallbackAction).invoke(bookmarks)
            }
            19 -> {
                val body = try { response.body?.string() } catch (_: Throwable) { null }
                response.close()
                // A null or blank body skips parsing, so json stays null and ok ends up false.
                val json = try {
                    body?.takeIf { !it.isBlank()
                    }?.let {
                        JSONObject(it)
                    }
                } catch (_: Throwable) { null }
                val ok = json?.optBoolean("success") == true
                val activity = target as ZeitkapselActivity
                val handler = activity.handler
                val listener = payload as ResultCallback4
                // The parsed JSON is passed on even when success is false.
                handler.post { listener.invoke(ok, json) }
            }
            20 -> {
                val body = try { response.body?.string() } catch (_: Throwable) { null }
                response.close()
                // ok turns true only for a non-blank body that parses and has success true. Every
                // other case posts the same UiRunnable with false.
                var ok = false
                if (body != null) {
                    try {
                        if (!body.isBlank()) {
                            val json = JSONObject(body)
                            if (json.optBoolean("success")) {
                                ok = true
                            }
                        }
                    } catch (_: Throwable) { }
                }
                val activity = target as ZeitkapselActivity
                val handler = activity.handler
                val state = payload as ZeitkapselState
                handler.post(UiRunnable(ok, activity, state, 5))
            }
            else -> {
                // The default branch streams the reply body into a Downloads file. done carries
                // the outcome out of try/finally into the UI-thread callback.
                val activity = target as Activity
                val done = Flag()
                try {
                    if (!response.isSuccessful) {
                        // A non-2xx status is thrown and caught below, so the listener gets false.
                        throw java.io.IOException("HTTP " + response.code)
                    }
                    val type = response.header("Content-Type")
                    // Any Content-Type containing "zip" picks the .zip extension and MIME type;
                    // anything else, including a missing header, is saved as JSON.
                    val isZip = (type ?: "").contains("zip")
                    val name = "friendstime-daten-" +
                            System.currentTimeMillis() +
                            if (isZip) ".zip" else ".json"
                    val mime = if (isZip) "application/zip" else "application/json"
                    // use() closes the body stream after copying. A null body throws and is
                    // reported as false.
                    response.body?.byteStream()?.use {
                        body -> saveDownload(activity, body, name, mime)
                    }?: throw java.io.IOException("leer")
                    done.value = true
                } catch (_: Throwable) {
                    done.value = false
                } finally {
                    // Close runs in finally and is guarded, so a failure while closing cannot
                    // change the reported result.
                    try { response.close() } catch (_: Throwable) {}
                }

                val listener = payload as ResultCallback2
                activity.runOnUiThread { listener.invoke(done.value) }
            }
        }
    }

    /**
     * Throws on any failure, and the caller turns that into a false result. Below Q it writes
     * straight into the public Downloads directory; from Q on it goes through MediaStore.
     */
    private fun saveDownload(activity: Activity, stream: InputStream, name: String, mime: String) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            val dir = @Suppress("DEPRECATION")
            android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS)
            // The mkdirs result is not checked. If the directory still does not exist, opening the
            // file throws, and that exception propagates to the caller.
            if (!dir.exists()) dir.mkdirs()
            java.io.File(dir, name).outputStream().use { out ->
                stream.copyTo(out) }
            return
        }
        val resolver = activity.contentResolver
        val values = android.content.ContentValues().apply {
            put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mime)
            put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH,
                android.os.Environment.DIRECTORY_DOWNLOADS)
            // IS_PENDING 1 hides the entry from other apps while bytes are still being written.
            put(android.provider.MediaStore.MediaColumns.IS_PENDING, 1)
        }
        // A null insert result means no row was created, so there is nothing to clean up before
        // throwing.
        val uri = resolver.insert(
            android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, values
        ) ?: throw java.io.IOException("insert")
        try {
            val out = resolver.openOutputStream(uri) ?: throw java.io.IOException("stream")
            out.use {
                stream.copyTo(it)
            }
            // Clearing IS_PENDING makes the finished file visible. It runs only after the whole
            // stream was copied.
            resolver.update(
                uri,
                android.content.ContentValues().apply {
                    put(android.provider.MediaStore.MediaColumns.IS_PENDING, 0)
                },
                null,
                null
            )
        } catch (e: Exception) {
            // Removes the half-written entry so no partial file stays in Downloads, then rethrows
            // the original exception. A failure of the delete itself is ignored.
            try {
                resolver.delete(uri, null, null) } catch (_: Exception) {}
            throw e }
    }

    companion object {
        /**
         * Static, so one holder serves the whole process. The OkHttp client (the app's shared
         * default client, see ClickListener2 kind 3) is built on first use.
         */
        @JvmField
        val sharedClient = SynchronizedLazy(ClickListener2(3))
    }
}
