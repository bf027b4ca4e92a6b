package app.core

import org.json.JSONObject

/**
 * Answer of one ft-mail API call: [ok] when the HTTP status is 2xx and the body says
 * "success": true, the HTTP [statusCode] (0 when the call failed), the parsed body [json] (null
 * when empty or not JSON) and [networkFailed] when the call itself failed. Java callers also read
 * the same values as success, data/body and networkError.
 */
data class MailResponse(
    @JvmField val ok: Boolean,
    @JvmField val statusCode: Int,
    @JvmField val json: JSONObject?,
    @JvmField val networkFailed: Boolean = false,
) {
    @JvmField val success: Boolean = ok
    @JvmField val data: JSONObject? = json
    @JvmField val body: JSONObject? = json
    @JvmField val networkError: Boolean = networkFailed
}
