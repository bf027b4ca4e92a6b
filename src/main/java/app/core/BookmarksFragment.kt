package app.core

import androidx.recyclerview.widget.LinearLayoutManager

import me.velrator.friendstime.R

import java.util.ArrayList
import app.ui.Http

/**
 * Native Screen: Lesezeichen.
 */
class BookmarksFragment : BrowseFragment() {

    val items = ArrayList<Post>()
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
        val tok = session.getAuthToken() ?: run { swipeRefresh.isRefreshing = false; return }
        Http.send(requireContext(), "https://app.example/ajax/api_bookmarks.php?action=list", tok,
            ValueTransform { response ->
                // parseBookmarks calls back with the parsed posts, or null when the load failed;
                // the list is applied on the main thread (DispatchRunnable case 20).
                BookmarksLoader.parseBookmarks(response as? org.json.JSONObject, ResultCallback2 { list ->
                    mainHandler.post(DispatchRunnable(list, this, 20))
                })
                Unit
            })
    }

    /** Reloads the list; the spinner of the swipe layout shows while it loads. */
    fun reload() {
        swipeRefresh.isRefreshing = true
        loadData()
    }

    /** The list was replaced: shows the empty state when there is nothing. */
    fun onLoaded(isEmpty: Boolean) {
        updateEmptyState(isEmpty)
    }

    /** The load failed: the cached items stay; without items the error state shows. */
    fun onLoadFailed(isEmpty: Boolean) {
        showLoadError(!isEmpty)
    }
}
