package app.core

import androidx.recyclerview.widget.LinearLayoutManager

import me.velrator.friendstime.R

import java.util.ArrayList

/**
 * Native Screen: Lesezeichen.
 */
class BookmarksFragment : BrowseFragment() {

    val items = ArrayList<org.json.JSONObject>()
    val adapter = BrowseCardAdapter(this)

    override fun getTitle() = "\uD83D\uDD16" // 🔖
    override fun getErrorTitle() = getString(R.string.bookmarks_error_title)
    override fun getErrorMessage() = getString(R.string.bookmarks_error_msg,
        getString(R.string.bookmarks_title).replace(Regex("^[^\\p{L}]+"), "").trim())
    override fun getEmptyTitle() = getString(R.string.bookmarks_empty_title)
    override fun getSubtitle() = getString(R.string.bookmarks_empty_subtitle)
    override fun getHint() = "\uD83D\uDD16" // 🔖

    override fun setupContent() {
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
    }

    override fun loadData() {
        // Without an auth token no request is sent and the load just stops.
        val tok = session.getAuthToken() ?: return
        val ctx = requireContext()
        val parser = BookmarkParser(ctx, tok)
        val onLoaded = BookmarksLoader(this, 0)
        ApiClient.get(ctx, "https://app.example/ajax/api_bookmarks.php?action=list", tok,
            JsonListCallback(parser, onLoaded))
    }
}
