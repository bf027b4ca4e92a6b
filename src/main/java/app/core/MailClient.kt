package app.core

import android.content.Context
import me.velrator.friendstime.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Mail client: builds the mail-api URLs and runs the authenticated GET and
 * multipart POST calls plus the attachment download.
 */
object MailClient {

    // Whether mail is enabled for this account; cached in the "ft_mail"
    // SharedPreferences under "erlaubt".
    @JvmField @Volatile var allowed: Boolean = false
    /**
     * Set once the cached value has been read, so later calls skip reading "erlaubt" again.
     */
    @Volatile var prefsLoaded = false

    @JvmField val folderNames = listOf("inbox", "sent", "drafts", "archive", "spam", "trash")

    /**
     * A missing token or any failure reading the session gives an empty string, which the callers
     * treat as not logged in.
     */
    fun getToken(context: Context): String =
        try { SessionStore(context).authToken ?: "" } catch (_: Throwable) { "" }

    fun buildUrl(action: String, params: Map<String, String>): String {
        val sb = StringBuilder("https://app.example/ajax/api_ft_mail.php?action=$action")
        // Only values are URL-encoded and keys go in as written, e.g. value "a b&c" becomes
        // "a+b%26c".
        for ((k, v) in params) sb.append('&').append(k).append('=').append(URLEncoder.encode(v, "UTF-8"))
        return sb.toString()
    }

    // Runs one request and reads its JSON answer; networkFailed is set only
    // when the call itself fails.
    fun execute2(context: Context, req: Request): MailResponse {
        // A failed call returns networkFailed right away, so httpResp is always set past this
        // point.
        val httpResp = try { HttpClients.getDefaultClient(context.applicationContext).newCall(req).execute() }
            catch (e: Throwable) { return MailResponse(false, 0, null, networkFailed = true) }
        return try {
            httpResp.use {
                // An empty or non-JSON body gives json = null, so success is false but the HTTP
                // code is still reported.
                val json = try { JSONObject(httpResp.body?.string() ?: "") } catch (_: Throwable) { null }
                // Success needs both a 2xx status and "success": true in the body.
                MailResponse(httpResp.isSuccessful && json?.optBoolean("success", false) == true,
                    httpResp.code, json, false)
            }
        } catch (e: Throwable) { MailResponse(false, 0, null, networkFailed = true) }
    }

    @JvmStatic
    fun get2(context: Context, action: String, params: Map<String, String>): MailResponse {
        val token = getToken(context)
        // Without a token no request is sent; a 401 is returned and networkFailed stays false.
        if (token.isBlank()) return MailResponse(false, 401, null, false)
        return execute2(context, Request.Builder()
            .url(buildUrl(action, params))
            .header("Authorization", "Bearer $token")
            .cacheControl(okhttp3.CacheControl.FORCE_NETWORK)  // never a cached lie
            .get().build())
    }

    /**
     * Downloads one attachment and returns its raw bytes; null without a
     * token, on any failure, or when the server answers with JSON.
     */
    @JvmStatic
    fun downloadAttachment(context: Context, id: String, aid: String): ByteArray? {
        val token = getToken(context)
        if (token.isBlank()) return null
        return try {
            val req = Request.Builder()
                .url(buildUrl("attachment", mapOf("id" to id, "aid" to aid)))
                .header("Authorization", "Bearer $token")
                .cacheControl(okhttp3.CacheControl.FORCE_NETWORK)
                .get().build()
            val resp = HttpClients.getDefaultClient(context.applicationContext).newCall(req).execute()
            resp.use {
                // A missing Content-Type header counts as not JSON.
                val ct = resp.header("Content-Type") ?: ""
                // A successful answer with a JSON body is an error, not the file.
                if (resp.isSuccessful && !ct.startsWith("application/json")) {
                    resp.body?.bytes()
                } else null
            }
        } catch (_: Throwable) { null }
    }

    /**
     * Loads the cached mail permission once, then starts a background check
     * at most every 30 minutes.
     */
    fun refreshStatus(activity: MainActivity) {
        val appCtx = activity.applicationContext
        // The cached value is read only on the first call; later calls keep the in-memory value.
        if (!prefsLoaded) {
            try {
                allowed = appCtx.getSharedPreferences("ft_mail", Context.MODE_PRIVATE)
                    .getBoolean("erlaubt", false)
            } catch (_: Throwable) {}
            prefsLoaded = true
        }
        val prefs = try { appCtx.getSharedPreferences("ft_mail", Context.MODE_PRIVATE) }
            catch (_: Throwable) { return }
        val now = System.currentTimeMillis()
        // 30 * 60 * 1000 = 1,800,000 ms. With no stored timestamp (0), the check runs on the first
        // call.
        if (now - prefs.getLong("geprueft", 0L) < 30 * 60 * 1000L) return
        // The timestamp is written before the thread starts, so another call within 30 minutes
        // starts no second check even while the first is still running.
        prefs.edit().putLong("geprueft", now).apply()
        Thread(UiTask4(appCtx, prefs, 19)).start()
    }

    /**
     * Broadcast to [me.velrator.friendstime.FtMailAktion] carrying the
     * affected ids; the request code keeps the intents apart.
     */
    @JvmStatic
    fun createPendingAction(
        context: Context,
        ids: java.util.ArrayList<String>,
        requestCode: Int,
        action: String
    ): android.app.PendingIntent {
        val intent = android.content.Intent(context, me.velrator.friendstime.FtMailAktion::class.java)
            .setAction(action)
            .putStringArrayListExtra("ids", ids)
        // A different requestCode gives a separate PendingIntent; the same code with
        // FLAG_UPDATE_CURRENT replaces the ids extra of the existing one.
        return android.app.PendingIntent.getBroadcast(
            context, 51119 + requestCode, intent,
            android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * No "throws" anywhere: a broken network gives a response with
     * networkFailed set — not an exception the caller has to catch.
     *
     * @param arrayParams Every value is sent as key[]
     *                    (e.g. choice[]=A&choice[]=B).
     */
    @JvmStatic
    fun postMultipart(
        context: Context,
        action: String,
        params: Map<String, String>,
        arrayParams: Map<String, List<String>>,
        attachments: List<NamedBytes>
    ): MailResponse {
        val token = getToken(context)
        if (token.isBlank()) return MailResponse(false, 401, null, false)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The action is sent both as a form field and in the URL query.
        builder.addFormDataPart("action", action)
        for ((key, value) in params) builder.addFormDataPart(key, value)
        // An empty list adds no part, so its key is absent from the body.
        for ((key, values) in arrayParams) for (v in values)
            builder.addFormDataPart("$key[]", v)
        // Every attachment is sent as octet-stream, whatever its name.
        val fileType = "application/octet-stream".toMediaType()
        for (att in attachments) builder.addFormDataPart(        // List, not Map:
            "attach[]",                                              // also honors
            att.name, att.data.toRequestBody(fileType))              // duplicate names among each other
        return execute2(context, Request.Builder()
            .url(buildUrl(action, emptyMap()))                        // action also in the URL
            .header("Authorization", "Bearer $token")
            .post(builder.build()).build())
    }

    // Sugar for the simple POSTs — directly onto the one path above.
    @JvmStatic
    fun postMultipartSimple(
        context: Context, action: String, params: Map<String, String>,
        arrayParams: Map<String, List<String>> = emptyMap()
    ): MailResponse = postMultipart(context, action, params, arrayParams, emptyList())

    /** [get2] under the name the Java callers use. */
    @JvmStatic
    fun get(context: Context, action: String, params: Map<String, String>): MailResponse = get2(context, action, params)

    /**
     * [postMultipartSimple] as the Java callers call it, with Kotlin's defaults mask: bit 8 leaves
     * arrayParams empty (bit 16 is the attachments, always empty here).
     */
    @JvmStatic
    fun postMultipartSimple(
        context: Context, action: String, params: Map<String, String>,
        arrayParams: Map<String, List<String>>?, defaults: Int
    ): MailResponse = postMultipart(context, action, params,
        if (defaults and 8 != 0 || arrayParams == null) emptyMap() else arrayParams, emptyList())

    /** Same as the five-argument [postMultipartSimple]. */
    @JvmStatic
    fun send(
        context: Context, action: String, params: Map<String, String>,
        arrayParams: Map<String, List<String>>?, defaults: Int
    ): MailResponse = postMultipartSimple(context, action, params, arrayParams, defaults)

}
