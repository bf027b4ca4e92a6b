package app.core

import android.content.Context
import org.json.JSONObject

/**
 * The place-moments API calls under the names that the E2EE tasks (AppContextAction) use. Every
 * member hands on to PlaceMoments, which does the work and holds the shared state.
 */
object E2eeApi {
    /** The own private KEM key and, when it could not be loaded, the error code. */
    @JvmStatic
    fun loadOwnKey(c: Context): Pair2<ByteArray?, String?> {
        val p = PlaceMoments.loadKemPrivateKey(c)
        return Pair2(p.first as ByteArray?, p.second as String?)
    }

    @JvmStatic
    fun authToken(c: Context): String = PlaceMoments.requireToken(c)

    /**
     * Posts to the place-moments API with the bearer token: "action" goes in the query string,
     * the other fields in the form body.
     */
    @JvmStatic
    fun post(c: Context, fields: Map<String, String>, token: String): ApiResponse2 =
        PlaceMoments.INSTANCE.postApi(
            c, token, fields["action"] ?: "",
            fields.filterKeys { it != "action" }.map { Pair2(it.key, it.value) },
        )

    @JvmStatic
    fun parseJson(response: ApiResponse2): JSONObject = PlaceMoments.unwrapResponse(response)

    @JvmStatic
    fun stringOf(o: JSONObject?, vararg keys: String): String = PlaceMoments.firstString(o, *keys)

    @JvmStatic
    fun intOf(o: JSONObject?, vararg keys: String): Int = PlaceMoments.firstInt(o, *keys)

    @JvmStatic
    fun boolOf(key: String, o: JSONObject, def: Boolean): Boolean = PlaceMoments.optBooleanFlag(key, o, def)

    @JvmStatic
    fun parseUser(o: JSONObject?): PersonRef? = PlaceMoments.parseOwner(o)

    /** Takes the shared flags (viewer_minor) from a response. */
    @JvmStatic
    fun applyResponse(root: JSONObject) = PlaceMoments.updateViewerMinor(root)

    /** The last partner list, kept in PlaceMoments so that signing out clears it. */
    var cachedPartners: ArrayList<*>?
        get() = PlaceMoments.cachedItems
        set(value) {
            PlaceMoments.cachedItems = value
        }

    /** elapsedRealtime of the last partner list. */
    var cachedPartnersAt: Long
        get() = PlaceMoments.lastSyncTime
        set(value) {
            PlaceMoments.lastSyncTime = value
        }
}
