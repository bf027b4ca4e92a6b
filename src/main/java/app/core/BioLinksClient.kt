package app.core

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Client of the bio links endpoint (bio_links.php) for the signed-in user: the list, and updates
 * of single links. Answers are JSON with "success" and, on failure, "message".
 */
class BioLinksClient(@JvmField val token: String) {

    /** The app's shared client, created on first use. */
    @JvmField val httpClient: Lazy<OkHttpClient> = lazy { HttpClients.get(AppContextHolder.get()) }

    @JvmField val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    /** Same media type under the name some callers read. */
    @JvmField val jsonType: MediaType = jsonMediaType

    /**
     * Callback for action=list: hands (links, null) to [callback], the links in the order of
     * their position, or (null, message) when the call or the answer failed.
     */
    fun listCallback(callback: BioLinkCallback): Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback.invoke(null, e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            val json = response.use { r ->
                try { JSONObject(r.body?.string().orEmpty()) } catch (_: Throwable) { null }
            }
            if (json == null || !json.optBoolean("success")) {
                callback.invoke(null, json?.optString("message")?.takeIf { it.isNotBlank() })
                return
            }
            val links = ArrayList<BioLink>()
            val arr = json.optJSONArray("links")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val o = arr.optJSONObject(i) ?: continue
                    // A missing icon_slug reads as "web", as everywhere else.
                    links.add(BioLink(o.optString("label"), o.optInt("id"), o.optString("url"),
                        o.optInt("position"), o.optString("icon_slug", "web")))
                }
            }
            links.sortBy { it.position }
            callback.invoke(links, null)
        }
    }

    /**
     * action=update for link [id]: only the fields given are sent, the others stay as they are.
     * [callback] gets null on success, else the server's message ("" when it sent none).
     */
    @JvmOverloads
    fun updateLink(
        id: Int,
        label: String? = null,
        url: String? = null,
        iconSlug: String? = null,
        position: Int? = null,
        callback: (String?) -> Unit,
    ) {
        val body = JSONObject().apply {
            put("id", id)
            if (label != null) put("label", label)
            if (url != null) put("url", url)
            if (iconSlug != null) put("icon_slug", iconSlug)
            if (position != null) put("position", position)
        }.toString().toRequestBody(jsonMediaType)
        val request = Request.Builder()
            .url("https://app.example/ajax/bio_links.php?action=update")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
        httpClient.value.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use { r ->
                    try { JSONObject(r.body?.string().orEmpty()) } catch (_: Throwable) { null }
                }
                if (json != null && json.optBoolean("success")) callback(null)
                else callback(json?.optString("message").orEmpty())
            }
        })
    }
}
