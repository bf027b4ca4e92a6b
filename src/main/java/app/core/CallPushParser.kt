package app.core

/**
 * Reads the call fields of a call push (its data map and its url) under the names PushNotifier
 * uses; each member hands on to CallUtils, which holds the rules.
 */
object CallPushParser {

    /** The group id in a push url ("...&group_id=42"), the same pattern as CallUtils.group. */
    @JvmField
    val groupIdPattern = Regex("[?&]group_id=(\\d+)")

    /** "call_id" of the map, else of the url; 0 when there is no positive one. */
    @JvmStatic
    fun callId(url: String, map: Map<String, String>): Int = CallUtils.parseCallId(url, map)

    /** "room_id" of the map, else the url's room parameter; "" when there is none. */
    @JvmStatic
    fun roomId(url: String, map: Map<String, String>): String = CallUtils.parseRoomId(url, map)

    /** "audio" or "video": "call_type" of the map, else video for category video_call. */
    @JvmStatic
    fun callType(category: String, map: Map<String, String>): String = CallUtils.parseCallType(category, map)

    /** Whether the status the server reports (call_status, is_active) means the call is over. */
    @JvmStatic
    fun isCallFinished(status: Any?, active: Any?): Boolean = CallUtils.isCallFinished(status as? String, active as? Boolean ?: true)
}
