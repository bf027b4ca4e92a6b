/*
 * The user's saved posts. Built in code: a collections bar (all, then one chip per bookmark
 * collection, as app.core.BookmarkCollection), a pull-to-refresh list (BookmarksAdapter over visibleBookmarks, paged by
 * BookmarksScrollListener) and an empty state. Bookmarks come from api_bookmarks.php?action=list
 * (offset for further pages); ActivityUpdateTask applies a loaded page when its generation is
 * still the current one. The helpers in app.core read and write the fields below.
 */
package me.velrator.friendstime

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.ActivityUpdateTask
import app.core.BookmarkCollection
import app.core.BookmarkRequest
import app.core.BookmarksAdapter
import app.core.BookmarksLoader
import app.core.BookmarksScrollListener
import app.core.PostRepository
import app.core.SessionStore
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class BookmarksActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val INIT_MARKER = 0
        const val NO_FILTER = 0
        const val appPrefs = 0

        /**
         * Fallback for has_more when the answer has no such flag: a page of 20 or more posts
         * counts as having more. For example, 20 posts gives true and 19 gives false.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * OkHttp callbacks run off the main thread, so every result is posted through this main-looper
     * handler before any list or view is touched.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var session: SessionStore? = null
    @JvmField val httpClient = OkHttpClient()
    @JvmField var store: BookmarkRequest? = null
    @JvmField var collectionsClient: BookmarkRequest? = null
    @JvmField var client: BookmarksLoader? = null

    @JvmField val allBookmarks = java.util.ArrayList<Any?>()
    /**
     * items, allItems and bookmarks refer to the same list object as allBookmarks, not copies.
     * Filling or clearing any one of them changes all four.
     */
    @JvmField val items = allBookmarks
    @JvmField val allItems = allBookmarks
    @JvmField val bookmarks = allBookmarks
    /**
     * What the adapter shows. applyFilter rebuilds it from allBookmarks on each filter change.
     */
    @JvmField val visibleBookmarks = java.util.ArrayList<Any?>()
    @JvmField val collections = java.util.ArrayList<Any?>()
    /**
     * Same list object as collections.
     */
    @JvmField val folders = collections
    @JvmField val collectionCounts = java.util.HashMap<Any?, Any?>()
    /**
     * applyFilter looks up a post's id here and keeps the post only when the stored value equals
     * filterId. A post with no entry appears only under the all chip.
     */
    @JvmField val savedToCollection = java.util.HashMap<Any?, Any?>()
    @JvmField val selectedIds: MutableSet<Any?> = java.util.HashSet()
    @JvmField val pendingIds: MutableSet<Any?> = java.util.HashSet()
    @JvmField val pendingToggles: MutableSet<Any?> = java.util.HashSet()
    @JvmField val savedIds: MutableSet<Any?> = java.util.HashSet()

    /** The chosen collection; null shows all bookmarks. */
    @JvmField var filterId: Int? = null
    /**
     * Every chip click sets this together with filterId, but applyFilter reads only filterId.
     */
    @JvmField var activeFolderId: Int? = null
    /**
     * Raised by each loadBookmarks call and handed to ActivityUpdateTask with that call's result,
     * so an answer from an older call can be told apart from the latest one.
     */
    @JvmField var loadGeneration = 0
    /**
     * Holds the same number as loadGeneration after every loadBookmarks call.
     */
    @JvmField var requestId = 0
    @JvmField var loading = false
    @JvmField var hasMore = false
    @JvmField var dirty = false
    /**
     * Set back to -1 whenever applyFilter rebuilds the visible list.
     */
    @JvmField var lastPosition = -1

    @JvmField var swipe: SwipeRefreshLayout? = null
    @JvmField var recycler: RecyclerView? = null
    @JvmField var empty: LinearLayout? = null
    @JvmField var collectionsBar: LinearLayout? = null
    @JvmField var adapter: BookmarksAdapter? = null

    /**
     * toInt truncates: 16 dp at density 2.625 is 42.0 px, and 5 dp at that density is 13.125,
     * giving 13.
     */
    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionStore(this)
        // A missing token becomes an empty string here, while loadBookmarks returns early without
        // one.
        client = BookmarksLoader(this, session?.getAuthToken().orEmpty())

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val head = LinearLayout(this)
        head.orientation = LinearLayout.HORIZONTAL
        head.gravity = Gravity.CENTER_VERTICAL
        head.setPadding(dp(16), dp(12), dp(8), dp(4))
        val title = TextView(this)
        title.text = getString(R.string.bookmarks_title)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        // Width 0 with weight 1 lets the title take all remaining width, which pushes the info
        // button to the right edge.
        head.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val info = TextView(this)
        info.text = "\u24d8"
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        info.setPadding(dp(12), dp(8), dp(12), dp(8))
        info.setOnClickListener { showInfoDialog() }
        head.addView(info)
        root.addView(head)

        val barScroll = HorizontalScrollView(this)
        barScroll.isHorizontalScrollBarEnabled = false
        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.setPadding(dp(12), 0, dp(12), dp(4))
        barScroll.addView(bar)
        // collectionsBar holds the inner LinearLayout, not the scroll view, so buildCollectionsBar
        // can clear and refill the chips directly.
        collectionsBar = bar
        root.addView(barScroll)

        val sw = SwipeRefreshLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        val a = BookmarksAdapter(this)
        rv.adapter = a
        adapter = a
        rv.addOnScrollListener(BookmarksScrollListener(this))
        sw.addView(rv)
        sw.setOnRefreshListener { loadBookmarks(true) }
        swipe = sw
        recycler = rv
        val frame = android.widget.FrameLayout(this)
        frame.addView(sw)
        val emptyBox = LinearLayout(this)
        emptyBox.orientation = LinearLayout.VERTICAL
        emptyBox.gravity = Gravity.CENTER
        val emptyText = TextView(this)
        emptyText.text = getString(R.string.bookmarks_empty_subtitle)
        emptyText.gravity = Gravity.CENTER
        emptyBox.addView(emptyText)
        emptyBox.visibility = View.GONE
        empty = emptyBox
        // The empty box sits on top of the refresh list in the same FrameLayout and matches its
        // size, so when visible it covers the list.
        frame.addView(emptyBox, android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Height 0 with weight 1 makes the frame fill the height left under the header and the
        // collections bar.
        root.addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        // The first load starts only after the whole tree is set, because the result path touches
        // swipe, adapter and empty.
        loadBookmarks(true)
    }

    override fun onResume() {
        super.onResume()
        // dirty is cleared before reloading, so one resume triggers one reload.
        if (dirty) {
            dirty = false
            loadBookmarks(true)
        }
    }

    override fun onDestroy() {
        // Drops any ActivityUpdateTask still queued, so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun showSkeleton(show: Boolean) {
        // There is no separate skeleton view; the pull-to-refresh spinner stands in for it.
        swipe?.isRefreshing = show
    }

    /** Loads the first page (reset) or reloads; a newer load makes older answers stale. */
    fun loadBookmarks(reset: Boolean) {
        // Without a token no request is sent and the spinner is not shown.
        val token = session?.getAuthToken() ?: return
        // Pre-increment: the first call gets 1. Two quick calls get 1 and 2, and only 2 matches
        // loadGeneration afterwards.
        val generation = ++loadGeneration
        requestId = generation
        // reset only decides whether the spinner shows. The request below is the same either way
        // and carries no offset.
        if (reset) showSkeleton(true)
        val request = Request.Builder().url("https://app.example/ajax/api_bookmarks.php?action=list")
            .header("Authorization", "Bearer $token").build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure still posts a task for this generation, with a null list,
                // empty counts, no more pages and null tabs.
                handler.post(ActivityUpdateTask(this@BookmarksActivity, generation, null, java.util.HashMap<Any?, Any?>(), false, null))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the body is read on the background thread.
                val body = response.use { it.body?.string() }
                var list: List<*>? = null
                val counts = java.util.HashMap<Any?, Any?>()
                val tabs = java.util.ArrayList<Any?>()
                var more = false
                try {
                    // A null body becomes an empty string, which makes JSONObject throw. The catch
                    // below then sets list to null.
                    val json = JSONObject(body ?: "")
                    // Accepts an answer with either a posts or a bookmarks array. When posts is
                    // missing, a new object holding the bookmarks array under posts is built, so
                    // parsePosts always looks under posts.
                    val postsKey = if (json.has("posts")) json else JSONObject().put("posts", json.optJSONArray("bookmarks"))
                    list = PostRepository.parsePosts(postsKey)
                    val cols = json.optJSONArray("collections")
                    if (cols != null) for (i in 0 until cols.length()) {
                        val c = cols.getJSONObject(i)
                        // Both an empty field and the literal text null are turned into no cover
                        // below.
                        val cover = c.optString("cover_image_url")
                        // The count comes from bookmark_count, else count, else 0. For example,
                        // {"count":5} gives 5.
                        tabs.add(BookmarkCollection(c.optInt("id"), c.optString("name"),
                            if (c.isNull("cover_post_id")) null else c.optInt("cover_post_id"),
                            if (cover.isBlank() || cover == "null") null else cover,
                            c.optInt("bookmark_count", c.optInt("count")), c.optString("created_at")))
                        // Same count fallback as above, keyed by collection id.
                        counts[c.optInt("id")] = c.optInt("bookmark_count", c.optInt("count"))
                    }
                    // An explicit has_more wins. Without it the PAGE_SIZE rule decides, and a null
                    // list counts as size 0.
                    more = json.optBoolean("has_more", (list?.size ?: 0) >= PAGE_SIZE)
                } catch (e: Exception) {
                    // A parse error discards the posts but keeps any collections and counts added
                    // before the error.
                    list = null
                }
                // Success and parse failure alike hand this call's generation to
                // ActivityUpdateTask, which applies the page only if no newer load started.
                handler.post(ActivityUpdateTask(this@BookmarksActivity, generation, list, counts, more, tabs))
            }
        })
    }

    /**
     * Re-filters without rebuilding the chips; render does the same. updateFilters also rebuilds
     * the chips first.
     */
    fun refreshList() = applyFilter(false)

    fun render() = applyFilter(false)

    fun updateFilters() {
        buildCollectionsBar()
        applyFilter(false)
    }

    /** Shows the bookmarks of the chosen collection; loadFailed shows the empty state as failure. */
    fun applyFilter(loadFailed: Boolean) {
        // Copied into a local val so the null check smart-casts for the comparison below.
        val id = filterId
        visibleBookmarks.clear()
        if (id == null) {
            visibleBookmarks.addAll(allBookmarks)
        } else {
            for (b in allBookmarks) {
                // Under a collection filter, entries that are not app.core.Post are dropped; under
                // all, they are kept.
                val post = b as? app.core.Post
                if (post != null && savedToCollection[post.id] == id) visibleBookmarks.add(b)
            }
        }
        lastPosition = -1
        adapter?.notifyDataSetChanged()
        // The empty state depends only on whether the filtered list is empty. A filter with no
        // matches shows it too.
        if (visibleBookmarks.isEmpty()) showEmptyState() else empty?.visibility = View.GONE
    }

    fun showEmptyState() {
        empty?.visibility = View.VISIBLE
        // Alpha is reset because fadeOut animates it to 0. Without this, a box faded earlier would
        // become visible but stay transparent.
        empty?.alpha = 1f
    }

    fun fadeOut(view: LinearLayout) {
        view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.start()
    }

    fun renderCollections() = buildCollectionsBar()

    /** One chip for all bookmarks, then one per collection with its count. */
    fun buildCollectionsBar() {
        // Does nothing before onCreate has built the bar.
        val bar = collectionsBar ?: return
        bar.removeAllViews()
        // The all chip uses id null, which matches filterId null.
        bar.addView(chip(getString(R.string.bookmarks_title), null))
        for (c in collections) {
            // Entries that are not BookmarkCollection get no chip.
            val col = c as? BookmarkCollection ?: continue
            // The label is the name plus its count, e.g. "Trips (12)".
            bar.addView(chip(col.name + " (${col.bookmarkCount})", col.id))
        }
    }

    private fun chip(label: String, id: Int?): TextView {
        val tv = TextView(this)
        tv.text = label
        tv.setPadding(dp(12), dp(6), dp(12), dp(6))
        // Plain equality, so the all chip is selected when both filterId and its id are null.
        tv.isSelected = filterId == id
        tv.alpha = if (filterId == id) 1f else 0.6f
        tv.setOnClickListener {
            filterId = id
            activeFolderId = id
            // The whole bar is rebuilt so that only the newly chosen chip shows as selected and at
            // full alpha.
            buildCollectionsBar()
            applyFilter(false)
        }
        return tv
    }

    fun showInfoDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.bookmarks_title)
            .setMessage(R.string.bookmarks_empty_subtitle)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
