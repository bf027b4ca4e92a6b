package app.core

/**
 * Loads what the user's friends have been doing (api_friends.php?action=activity), one page at a
 * time. NetworkCallback 4 parses the "activities" array into ActivityItem2 entries and answers
 * (items, has_more, null), or (null, false, message) on failure.
 */
class ActivityClient(@JvmField val token: String) {

    /** Page of [limit] entries starting at [offset], answered to a TriFunction. */
    fun load(offset: Int, limit: Int, callback: TriFunction) {
        loadPage(offset, limit, TripleParamFunction { items, hasMore, error -> callback.invoke(items, hasMore, error) })
    }

    /** Page of [limit] entries starting at [offset]. */
    fun loadPage(offset: Int, limit: Int, callback: TripleParamFunction) {
        val url = "https://api.example/ajax/api_friends.php?action=activity&offset=$offset&limit=$limit"
        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest(url, token), NetworkCallback(callback, 4))
    }
}
