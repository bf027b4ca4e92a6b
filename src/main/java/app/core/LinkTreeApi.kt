/*
 * Calls the linktree endpoint synchronously with OkHttp, choosing the operation through the action
 * query parameter and sending a Bearer header with the access token. execute turns each response
 * into an Outcome3: success, the server's error_code, "consent" for a 403, "server" or "network".
 * uploadImage wraps bytes in a multipart form, and buildFormBody builds form posts for the same
 * execute path. Because execute blocks, runInBackground gives callers a separate thread. The parse
 * functions map response JSON into ProfileData, LinktreeLink and StyleOptions, defaulting missing
 * fields.
 */
package app.core

import ft.ImageLoader

import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** HTTP client for the linktree API. */
class LinkTreeApi(@JvmField val authStore: ThemedActivity, val accessToken: String) {

    fun buildRequest(url: String, body: RequestBody?): Request {
        val builder = AppHelpers5.newRequestBuilder(url)
            .header("Authorization", "Bearer $accessToken")
        // Requests without a body are sent as GET with FORCE_NETWORK, so no cached response is
        // returned. Requests with a body are sent as POST.
        if (body != null) builder.post(body) else builder.get().cacheControl(CacheControl.FORCE_NETWORK)
        return builder.build()
    }

    /** Executes a request and maps the envelope onto the handled outcome kinds. */
    fun execute(action: String, body: RequestBody?): Outcome3 {
        // Any failure to get a response at all, including an I/O error, becomes the "network"
        // outcome.
        val response = try {
            httpClient.newCall(buildRequest("https://app.example/ajax/api_linktree.php?action=$action", body)).execute()
        } catch (e: Exception) {
            return Outcome3("network")
        }
        return try {
            // use closes the response on every path, including the early success return.
            response.use {
                val text = response.body?.string()
                // A body that is missing or is not a JSON object gives json = null. The status
                // code then decides the outcome.
                val json = try {
                    JSONObject(text.orEmpty())
                } catch (e: Exception) {
                    null
                }
                // Success needs a literal true "success" field. The code is left empty and the
                // parsed object is kept for the caller.
                if (json != null && json.optBoolean("success")) return Outcome3("", json, true)
                when {
                    // A non-blank error_code from the server wins over the status code. For
                    // example, a 403 carrying error_code "limit" yields "limit", not "consent".
                    json != null && !json.optString("error_code").isBlank() -> Outcome3(json.optString("error_code"), json)
                    response.code == 403 -> Outcome3("consent", json)
                    else -> Outcome3("server", json)
                }
            }
        } catch (e: Exception) {
            // Errors while reading the body inside use also count as "network".
            Outcome3("network")
        }
    }

    /** Uploads an image as a "file" multipart part to the given action. */
    fun uploadImage(action: String, bytes: ByteArray): Outcome3 {
        // The when receives the fixed string "image/jpeg", so it falls to the else branch and the
        // part is named "bild.jpg".
        val extension = when ("image/jpeg".lowercase()) {
            "image/png" -> "png"
            "image/gif" -> "gif"
            "image/webp" -> "webp"
            else -> "jpg"
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "bild.$extension", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
            .build()
        return execute(action, body)
    }

    companion object {
        @JvmStatic
        fun runInBackground(action: Action) {
            // Each call starts a new thread that runs a DelayedAction2 built around the action.
            Thread(DelayedAction2(6, action)).start()
        }

        @JvmStatic
        fun buildFormBody(entries: Map<String, String>): FormBody {
            val builder = FormBody.Builder()
            // Pairs are added in the map's iteration order.
            entries.forEach { (key, value) -> builder.add(key, value) }
            return builder.build()
        }

        /**
         * Missing fields become 0, "" or false through the opt* getters. The counts of total,
         * active, pinned and clicks come from the separate stats object.
         */
        fun parseProfile(profile: JSONObject, stats: JSONObject) = ProfileData(
            profile.optInt("id"),
            profile.optString("slug"),
            profile.optString("display_name"),
            profile.optString("bio"),
            profile.optString("theme_color"),
            profile.optBoolean("is_active"),
            profile.optBoolean("is_public"),
            profile.optString("seo_title"),
            profile.optString("seo_description"),
            profile.optInt("views_count"),
            profile.optString("public_url"),
            profile.optString("pretty_url"),
            stats.optInt("total"),
            stats.optInt("active"),
            stats.optInt("pinned"),
            stats.optInt("clicks"),
            profile.optString("support_url"),
            profile.optString("avatar_url"),
            profile.optBoolean("avatar_is_own"),
            profile.optString("account_avatar_url")
                .takeIf { it.startsWith("https://") }.orEmpty()
        )

        fun parseLinkItem(item: JSONObject) = LinktreeLink(
            item.optInt("id"),
            item.optInt("display_order"),
            item.optInt("click_count"),
            item.optInt("category_id"),
            item.optString("title"),
            item.optString("url"),
            item.optString("description"),
            item.optString("icon_type"),
            item.optString("icon_value"),
            item.optBoolean("is_active"),
            item.optBoolean("is_pinned"),
            item.optBoolean("show_click_count")
        )

        fun parseCustomization(payload: JSONObject): StyleOptions {
            val gradients = ArrayList<Gradient>()
            payload.optJSONArray("gradients")?.let { gradientArray ->
                for (i in 0 until gradientArray.length()) {
                    val entry = gradientArray.optJSONObject(i) ?: continue
                    // Non-object entries, and gradients that parseGradient rejects, are skipped,
                    // not kept as nulls.
                    parseGradient(entry, entry.optString("id"))?.let { gradients += it }
                }
            }
            val themes = ArrayList<ThemeStyle>()
            payload.optJSONArray("themes")?.let { themesArray ->
                for (i in 0 until themesArray.length()) {
                    val theme = themesArray.optJSONObject(i) ?: continue
                    // With no "card" object the theme gets a null card color. The card alpha
                    // defaults to 100 and is kept within 0 to 100.
                    val argb = theme.optJSONObject("card")?.let { card ->
                        val alpha = ImageLoader.coerceInt(card.optInt("a", 100), 0, 100)
                        (alpha * 255 + 50) / 100 shl 24 or (UiUtils.parseColorOrDefault(-1, card.optString("c")) and 0x00FFFFFF)
                    }
                    themes += ThemeStyle(
                        theme.optString("id"),
                        theme.optString("name"),
                        parseGradient(theme.optJSONObject("bg"), theme.optString("id")),
                        UiUtils.parseColorOrDefault(-1, theme.optString("text")),
                        UiUtils.parseColorOrDefault(-1, theme.optString("accent")),
                        argb
                    )
                }
            }
            return StyleOptions(
                avatarShapes = parseStringList(payload.optJSONArray("avatar_shapes")),
                borderStyles = parseStringList(payload.optJSONArray("border_styles")),
                bgTypes = parseStringList(payload.optJSONArray("bg_types")),
                cardStyles = parseStringList(payload.optJSONArray("card_styles")),
                fonts = parseStringList(payload.optJSONArray("fonts")),
                bioAnims = parseStringList(payload.optJSONArray("bio_animations")),
                hoverEffects = parseStringList(payload.optJSONArray("hover_effects")),
                gradients = gradients,
                themes = themes
            )
        }

        fun parseGradient(item: JSONObject?, id: String): Gradient? {
            if (item == null) return null
            val stopsArray = item.optJSONArray("stops") ?: return null
            // A gradient needs at least two stops, so an empty or single-stop array yields null.
            if (stopsArray.length() < 2) return null
            val stops = ArrayList<GradientStop>(stopsArray.length())
            for (i in 0 until stopsArray.length()) {
                // A non-object stop is read as an empty object, so it still takes a slot in the
                // list and gets the fallback color and position 0.
                val stop = stopsArray.optJSONObject(i) ?: JSONObject()
                stops += GradientStop(
                    UiUtils.parseColorOrDefault(-16777216, stop.optString("c")),
                    ImageLoader.coerceInt(stop.optInt("p", 0), 0, 100) / 100f
                )
            }
            // The angle defaults to 135 when absent.
            return Gradient(id, item.optInt("angle", 135), stops)
        }

        fun parseStringList(array: JSONArray?): List<String> {
            if (array == null) return emptyList()
            // Blank strings are dropped, and a missing array gives an empty list.
            return (0 until array.length()).map { array.optString(it) }.filter { it.isNotBlank() }
        }
    }

    /**
     * Built on first use by execute and then reused for every later request on this instance.
     */
    val httpClient: OkHttpClient by lazy {
        app.core.HttpClientProvider.getDefaultClient(authStore)
    }
}
