/*
 * One object serves three unrelated roles: an OkHttp callback, a WebRTC video encoder factory and
 * a window insets listener. For HTTP, kind chooses the branch in onFailure and onResponse, and
 * that branch decides how target and payload are cast. Each onResponse branch reads the body and
 * closes the response, parses JSON in a lenient way and hands one result to a callback. Some
 * branches post that call to an activity handler or the UI thread; others call it straight on the
 * OkHttp thread. onFailure gives each kind its own "no result" value, and kinds 2, 11 and any
 * unlisted kind go to the else branches.
 */
package app.ui

import android.app.Activity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import livekit.org.webrtc.SoftwareVideoEncoderFactory
import livekit.org.webrtc.VideoCodecInfo
import livekit.org.webrtc.VideoEncoder
import livekit.org.webrtc.VideoEncoderFactory
import livekit.org.webrtc.VideoEncoderFallback
import me.velrator.friendstime.SicherheitsPruefungActivity
import me.velrator.friendstime.SoundLibraryActivity
import me.velrator.friendstime.SubscriptionsActivity
import me.velrator.friendstime.ZeitkapselActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import app.core.ActivityRunnable
import app.core.ActivityTask
import app.core.ApiClient3
import app.core.CallbackTask
import app.core.ResultCallback2
import app.core.ResultCallback4
import app.core.ItemData
import app.core.StatusApi
import app.core.ValueProvider

// `kind` selects which behaviour this instance carries; `target` and `payload` are cast accordingly.
class CallbackDispatcher6(val target: Any?, val payload: Any?, val kind: Int) : Callback, VideoEncoderFactory, OnApplyWindowInsetsListener {

    /**
     * The given factory becomes target and a new software factory becomes payload, which is the
     * arrangement createEncoder and getSupportedCodecs cast back to.
     */
    constructor(encoderFactory: VideoEncoderFactory?) : this(encoderFactory, SoftwareVideoEncoderFactory(), 2)

    /**
     * Of these arguments only file and value are kept, as target and payload, with kind 11.
     */
    constructor(text: String?, file: File?, value: String?, required: String, items: ArrayList<*>?) : this(file, value, 11)

    /**
     * Asks both factories for an encoder. When both give one, they are wrapped so the primary is
     * used and the software encoder takes over if it fails. Otherwise whichever one exists is
     * returned. For example, a null primary and a non-null software encoder returns the software
     * encoder, and two nulls return null.
     */
    override fun createEncoder(info: VideoCodecInfo): VideoEncoder? {
        val softwareEncoder = (payload as SoftwareVideoEncoderFactory).createEncoder(info)
        val primaryEncoder = (target as VideoEncoderFactory).createEncoder(info)
        if (primaryEncoder != null && softwareEncoder != null) {
            return VideoEncoderFallback(primaryEncoder, softwareEncoder)
        }
        if (softwareEncoder == null) {
            return primaryEncoder
        }
        return softwareEncoder
    }

    /**
     * Software codecs come first and primary codecs after, with no deduplication, so a codec
     * offered by both factories appears twice.
     */
    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        val list = ArrayList<VideoCodecInfo>()
        list.addAll((payload as SoftwareVideoEncoderFactory).supportedCodecs)
        list.addAll((target as VideoEncoderFactory).supportedCodecs)
        return list.toTypedArray()
    }

    /**
     * A fresh copy is made on each call, so changes made to it never reach the RelativePadding held
     * in payload.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val applier = target as ViewUtils.OnApplyWindowInsetsListener
        val source = payload as ViewUtils.RelativePadding
        // Built with zeros and then filled field by field from the stored padding, so the listener
        // only ever changes this copy.
        val padding = ViewUtils.RelativePadding(0, 0, 0, 0)
        padding.start = source.start
        padding.top = source.top
        padding.end = source.end
        padding.bottom = source.bottom
        return applier.onApplyWindowInsets(view, compat, padding)
    }

    /**
     * Each kind reports its own empty value: null, false, an empty list or code 0. Kinds 1, 6, 8,
     * 9, 10 and 14 call back on the OkHttp thread, and the others hop to a handler or the UI
     * thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            1 -> {
                var networkError = false
                // The security check looks for a certificate or pin verification failure. If the
                // check itself throws, it counts as no such failure.
                try {
                    networkError = app.core.ConnectionErrors.isCertificateError(e)
                } catch (ignored: Throwable) {
                }
                // Only certificate failures trigger the UI update, but the dispatcher below is
                // always told code 0 and no JSON.
                if (networkError) {
                    val activity: Activity = target as SicherheitsPruefungActivity
                    activity.runOnUiThread(DispatchRunnable3(14, activity))
                }
                (payload as ActionDispatcher2).invoke(0, null)
                return
            }
            3 -> {
                // Posting to the activity's handler runs the callback on that handler's thread,
                // not on OkHttp's.
                val handler = (target as SoundLibraryActivity).handler
                val callback = payload as ResultCallback2
                // A failed request hands the callback no result.
                handler.post { callback.invoke(null) }
                return
            }
            4 -> {
                // This kind shows the activity's error snackbar rather than calling a result
                // callback.
                val activity = target as SoundLibraryActivity
                activity.handler.post { activity.showErrorSnackbar() }
                return
            }
            5 -> {
                val handler = target as Handler
                val callback = payload as ResultCallback2
                // A failed request reports no summary.
                handler.post { callback.invoke(null) }
                return
            }
            6 -> {
                (target as ResultCallback4).invoke(null, null)
                return
            }
            7 -> {
                val handler = (target as SubscriptionsActivity).handler
                val callback = payload as ResultCallback2
                handler.post { callback.invoke(null) }
                return
            }
            8 -> {
                (target as ResultCallback2).invoke(null)
                return
            }
            9 -> {
                // A failed HEAD request is logged and then reported as not verified, with length
                // 0.
                HttpUrls.log("HEAD verify fail: ", e.message, "UpdateChecker")
                (target as TwoArgCallback).invoke(false, 0L)
                return
            }
            10 -> {
                (target as ResultCallback4).invoke(null, e.message)
                return
            }
            14 -> {
                (target as ResultCallback2).invoke(emptyList<Any>())
                return
            }
            15 -> {
                val activity = target as ZeitkapselActivity
                val callback = payload as ResultCallback2
                // A failed request reports no success.
                activity.handler.post { callback.invoke(false) }
                return
            }
            16 -> {
                val activity = target as ZeitkapselActivity
                val callback = payload as ResultCallback2
                // Same failure result as kind 15: false on the activity's handler.
                activity.handler.post { callback.invoke(false) }
                return
            }
            else -> {
                // Reached by kinds 2, 11 and any kind not listed above.
                val activity = target as Activity
                val callback = payload as ResultCallback2
                // A failed request reports the export as not saved.
                activity.runOnUiThread { callback.invoke(false) }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            1 -> {
                // The status code is taken before the body is read. Any body that does not parse
                // as a JSON object, such as "[]" or an empty string, reaches the dispatcher as a
                // null json with the real code.
                val code = FormBuilders.responseCode(call, response)
                var text = ""
                try {
                    text = response.body?.string() ?: ""
                } catch (ignored: Exception) {
                }
                try {
                    response.close()
                } catch (ignored: Throwable) {
                }
                var json: JSONObject? = null
                try {
                    json = JSONObject(text)
                } catch (ignored: Exception) {
                }
                (payload as ActionDispatcher2).invoke(code, json)
                return
            }
            3 -> {
                var text: String? = null
                try {
                    text = response.body?.string()
                } catch (ignored: Throwable) {
                }
                response.close()
                val activity = target as SoundLibraryActivity
                // The raw text, null if reading failed, is posted unparsed, together with the
                // activity and callback, for DeferredTask mode 25 to handle.
                activity.handler.post(DeferredTask(text, activity, payload as ResultCallback2, 25))
                return
            }
            4 -> {
                var text: String?
                try {
                    text = response.body?.string()
                } catch (ignored: Throwable) {
                    text = null
                }
                response.close()
                val sounds = ArrayList<app.core.SoundItem>()
                try {
                    // A null body becomes "{}" and a missing "sounds" array becomes empty, so both
                    // give an empty list. A parse error partway through keeps the sounds already
                    // added.
                    var array = JSONObject(text ?: "{}").optJSONArray("sounds")
                    if (array == null) {
                        array = JSONArray()
                    }
                    val length = array.length()
                    for (index in 0 until length) {
                        val item = array.optJSONObject(index)
                        if (item != null) {
                            val id = item.optInt("id")
                            val name = item.optString("name")
                            val category = item.optString("category")
                            val preview = item.optString("preview_url")
                            // A blank preview or the literal text "null" gives no preview url. For
                            // example, "preview_url":"null" gives null and "a.mp3" is kept as is.
                            val previewUrl = if (!preview.isBlank() && preview != "null") preview else null
                            // The library lists a sound under its category, with the preview as its file url and
                            // no haptics or active slots yet.
                            sounds.add(app.core.SoundItem(id.toString(), name, category, category, previewUrl, null, ArrayList<Any>()))
                        }
                    }
                } catch (ignored: Throwable) {
                }
                val activity = target as SoundLibraryActivity
                // The parsed list and the map held in payload are posted together for DeferredTask
                // mode 26.
                activity.handler.post(DeferredTask(activity, sounds, payload as LinkedHashMap<*, *>, 26))
                return
            }
            5 -> {
                val handler = target as Handler
                val callback = payload as ResultCallback2
                // use closes the response even if parsing throws. The summary is set only for a
                // 2xx reply with a body that is an object with a "summary" object, and null in
                // every other case.
                response.use {
                    val text = try { response.body?.string() } catch (ignored: Throwable) { null }
                    var summary: JSONObject? = null
                    try {
                        if (response.isSuccessful && text != null) {
                            summary = JSONObject(text).optJSONObject("summary")
                        }
                    } catch (ignored: Throwable) {
                    }
                    handler.post { callback.invoke(summary) }
                }
                return
            }
            6 -> {
                val client = payload as app.core.StoriesClient
                val callback = target as ResultCallback4
                // A reply without "success" true, or any read or parse exception, gives (null,
                // null). Otherwise viewers and reactors are parsed separately from their arrays.
                try {
                    val text = response.body?.string() ?: ""
                    val json = JSONObject(text)
                    response.close()
                    if (!json.optBoolean("success")) {
                        callback.invoke(null, null)
                    } else {
                        callback.invoke(
                            app.core.StoriesClient.parseStoryViews(client, json.optJSONArray("viewers")),
                            app.core.StoriesClient.parseStoryViews(client, json.optJSONArray("reactors"))
                        )
                    }
                } catch (ignored: Exception) {
                    callback.invoke(null, null)
                }
                return
            }
            7 -> {
                var json: JSONObject? = null
                try {
                    // use closes the response. An empty body makes JSONObject("") throw, so the
                    // posted value is null.
                    json = response.use { JSONObject(response.body?.string() ?: "") }
                } catch (ignored: Throwable) {
                }
                val handler = (target as SubscriptionsActivity).handler
                val callback = payload as ResultCallback2
                handler.post { callback.invoke(json) }
                return
            }
            8 -> {
                val callback = target as ResultCallback2
                try {
                    // The body is read and the response closed before parsing. Any failure, or
                    // "success" not true, gives null. Otherwise the parsed summary is returned.
                    val text = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(text)
                    if (!json.optBoolean("success")) {
                        callback.invoke(null)
                    } else {
                        callback.invoke(SummaryApi.parseSummary(payload as SummaryApi, json))
                    }
                } catch (ignored: Exception) {
                    callback.invoke(null)
                }
                return
            }
            9 -> {
                // The headers are read before close. A missing or non-numeric Content-Length gives
                // 0. For example, "1234" gives 1234L and "abc" gives 0L.
                val successful = response.isSuccessful
                val lengthHeader = response.header("Content-Length")
                val length = lengthHeader?.toLongOrNull() ?: 0L
                val contentType = response.header("Content-Type") ?: ""
                response.close()
                // Counts as an APK if the Content-Type contains android.package-archive, ignoring
                // case, or if the URL string in payload ends with ".apk". A 200 reply with a
                // ".apk" URL and a text/plain type still passes.
                val isApk = contentType.contains("android.package-archive", true) ||
                    (payload as String).endsWith(".apk", true)
                (target as TwoArgCallback).invoke(successful && isApk, length)
                return
            }
            10 -> {
                val callback = target as ResultCallback4
                try {
                    val text = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(text)
                    if (!json.optBoolean("success")) {
                        // On a non-success reply the server's "message" is passed on; if it is
                        // missing, the text from Ids.getString is used, with "Fehler" as its
                        // default.
                        callback.invoke(null, json.optString("message", Ids.getString(2131953296, "Fehler")))
                    } else {
                        val status = json.optJSONObject("status")
                        // A missing or empty "status" object gives (null, null), which is the same
                        // result as a failed request.
                        if (status != null && status.length() != 0) {
                            callback.invoke(StatusApi.parseStatus(payload as StatusApi, status), null)
                        } else {
                            callback.invoke(null, null)
                        }
                    }
                } catch (e: Exception) {
                    // Errors from reading or parsing pass their message, not a fixed text.
                    callback.invoke(null, e.message)
                }
                return
            }
            14 -> {
                // Stays an empty list unless the reply has "success" true, so a bad body, a parse
                // error or a false flag all give an empty list.
                var result: Any = emptyList<ItemData>()
                var text: String?
                try {
                    text = response.body?.string()
                } catch (ignored: Throwable) {
                    text = null
                }
                response.close()
                try {
                    val json = JSONObject(text ?: "")
                    if (json.optBoolean("success")) {
                        val array = json.optJSONArray("bookmarks") ?: JSONArray()
                        val fallbackCategory = payload as String
                        // Entries that are not objects, or whose id is 0, negative or missing, are
                        // dropped. A blank category is replaced by the payload string, visibility
                        // defaults to "public" and updated_at defaults to "". For example,
                        // {"id":5,"category":""} takes the fallback category, and {"id":0} is
                        // skipped.
                        result = (0 until array.length()).mapNotNull { index ->
                            val item = array.optJSONObject(index) ?: return@mapNotNull null
                            val id = item.optInt("id")
                            if (id <= 0) {
                                return@mapNotNull null
                            }
                            val title = item.optString("title")
                            val category = item.optString("category")
                            val visibility = item.optString("visibility", "public")
                            val updatedAt = item.optString("updated_at", "")
                            ItemData(id, title, if (category.isBlank()) fallbackCategory else category, visibility, updatedAt)
                        }
                    }
                } catch (ignored: Throwable) {
                }
                (target as ResultCallback2).invoke(result)
                return
            }
            15 -> {
                // A failed read counts as no body. The result is then posted on the activity's
                // handler as a single Boolean.
                var text: String?
                try {
                    text = response.body?.string()
                } catch (ignored: Throwable) {
                    text = null
                }
                response.close()
                var json: JSONObject? = null
                if (text != null) {
                    try {
                        if (!text.isBlank()) {
                            json = JSONObject(text)
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // Success needs a non-blank body that parses and has "success" true.
                val success = json != null && json.optBoolean("success")
                val activity = target as ZeitkapselActivity
                val callback = payload as ResultCallback2
                activity.handler.post { callback.invoke(success) }
                return
            }
            16 -> {
                // Gives the same result as kind 15, using one guarded expression: any read or
                // parse failure leaves success false.
                var text: String? = null
                try {
                    text = response.body?.string()
                } catch (ignored: Throwable) {
                }
                response.close()
                var success = false
                try {
                    success = text != null && !text.isBlank() && JSONObject(text).optBoolean("success")
                } catch (ignored: Throwable) {
                }
                val activity = target as ZeitkapselActivity
                val callback = payload as ResultCallback2
                activity.handler.post { callback.invoke(success) }
                return
            }
            else -> {
                // Saves the exported data as a zip or json file in Downloads.
                val activity = target as Activity
                var saved: Boolean
                try {
                    // Any status outside 2xx is turned into an exception, so the catch below
                    // reports false.
                    if (!response.isSuccessful) {
                        throw IOException("HTTP " + response.code)
                    }
                    val contentType = response.header("Content-Type") ?: ""
                    // The zip test is a plain substring match on "zip", so "application/zip" and
                    // "application/x-zip-compressed" both give a .zip file. Any other type, or
                    // none, gives .json.
                    val isZip = contentType.contains("zip", false)
                    // The millisecond timestamp keeps names apart between exports, for example
                    // meinapp-daten-123.json.
                    val fileName = "meinapp-daten-" + System.currentTimeMillis() + "." + (if (isZip) "zip" else "json")
                    val mimeType = if (isZip) "application/zip" else "application/json"
                    // A reply with no body counts as failed, just like an I/O or storage error
                    // while saving.
                    val body = response.body ?: throw IOException("leer")
                    body.byteStream().use { input ->
                        saveDownload(activity, input, fileName, mimeType)
                    }
                    saved = true
                } catch (e: Throwable) {
                    saved = false
                }
                // Closing happens after the save whatever the outcome, and errors from it are
                // ignored so they cannot change saved.
                try {
                    response.close()
                } catch (ignored: Throwable) {
                }
                val callback = payload as ResultCallback2
                activity.runOnUiThread { callback.invoke(saved) }
                return
            }
        }
    }

    /**
     * Copies the stream into a file in Downloads and lets any failure propagate to the caller. The
     * caller owns the input stream and closes it.
     */
    private fun saveDownload(activity: Activity, input: InputStream, fileName: String, mimeType: String) {
        // Below API 29 the file is written straight into the public Downloads directory. A file
        // with the same name is overwritten, and the result of mkdirs is not checked.
        if (Build.VERSION.SDK_INT < 29) {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(directory, fileName)
            FileOutputStream(file).use { input.copyTo(it) }
            return
        }
        // From API 29 on the file goes through MediaStore and is deleted again if writing fails.
        val resolver = activity.contentResolver
        val values = ContentValues()
        // These keys are the MediaStore column names for display name, MIME type, relative path
        // and pending state.
        values.put("_display_name", fileName)
        values.put("mime_type", mimeType)
        values.put("relative_path", Environment.DIRECTORY_DOWNLOADS)
        // While is_pending is 1, MediaStore keeps the entry hidden from other apps, so a
        // half-written file is not visible.
        values.put("is_pending", 1)
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("insert")
        try {
            val output = resolver.openOutputStream(uri) ?: throw IOException("stream")
            output.use { input.copyTo(it) }
            val done = ContentValues()
            done.put("is_pending", 0)
            // Setting is_pending back to 0 after a complete copy publishes the file.
            resolver.update(uri, done, null, null)
        } catch (e: Exception) {
            try {
                // If the delete fails, that error is ignored so the original exception is still
                // rethrown and the export is reported as not saved.
                resolver.delete(uri, null, null)
            } catch (ignored: Exception) {
            }
            throw e
        }
    }
}
