/*
 * The blog: a searchable, paged list of entries (BlogPostAdapter; a tap opens
 * BlogDetailActivity through ApiResponseHandler 24). loadPage asks api_blog.php for the next page
 * (ApiResponse2 2 parses it; AdminTaskRunnable 21 appends it, BlogListRefreshTask reports
 * failures). The search field (MultiTextWatcher 1) filters the loaded entries at once and, after
 * 350 ms, asks the server again (DeferredTask4 12); pull to refresh is CallbackDispatcher2.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.ApiResponse2
import app.core.ApiResponseHandler
import app.core.BlogPostAdapter
import app.core.BlogPostItem
import app.core.CallbackDispatcher2
import app.core.DeferredTask4
import app.core.HttpClientProvider2
import app.core.MultiTextWatcher
import app.core.SessionManager
import okhttp3.Call
import okhttp3.Request

class BlogListActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val stable = 0

        @JvmStatic
        fun showEmptyIfNeeded(activity: BlogListActivity) {
            activity.updateEmptyState()
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val uiHandler = handler
    /** Every entry loaded so far. */
    @JvmField val allPosts = ArrayList<Any?>()
    @JvmField val items = allPosts
    /** The entries matching the search text; the adapter shows these. */
    @JvmField val visiblePosts = ArrayList<Any?>()
    @JvmField val itemKeys = HashSet<Any?>()
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var swipe: SwipeRefreshLayout? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    @JvmField var refreshRunnable: DeferredTask4? = null
    @JvmField var pendingCall: Call? = null
    @JvmField var query = ""
    @JvmField var lastQuery = ""
    @JvmField var loading = false
    @JvmField var loadingMore = false
    @JvmField var hasMore = true
    @JvmField var offset = 0
    @JvmField var page = 0
    @JvmField var pageSize = 20
    /** Bumped when the list starts over; pages of an older generation are dropped. */
    @JvmField var requestGeneration = 0
    private var emptyView: TextView? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        refreshRunnable = DeferredTask4(12, this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val searchRow = LinearLayout(this)
        searchRow.orientation = LinearLayout.HORIZONTAL
        val search = EditText(this)
        search.setSingleLine()
        search.hint = "🔍"
        searchRow.addView(search, LinearLayout.LayoutParams(0, -2, 1f))
        val clear = ImageButton(this)
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        clear.visibility = View.GONE
        clear.setOnClickListener { search.setText("") }
        searchRow.addView(clear)
        search.addTextChangedListener(MultiTextWatcher(this, clear, 1))
        column.addView(searchRow, LinearLayout.LayoutParams(-1, -2))
        val frame = FrameLayout(this)
        val rv = RecyclerView(this)
        val lm = LinearLayoutManager(this)
        rv.layoutManager = lm
        val a = BlogPostAdapter(visiblePosts, ApiResponseHandler(24, this))
        rv.adapter = a
        adapter = a
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !loadingMore && hasMore && lm.findLastVisibleItemPosition() >= visiblePosts.size - 4) loadPage()
            }
        })
        val s = SwipeRefreshLayout(this)
        s.addView(rv)
        s.setOnRefreshListener(CallbackDispatcher2(0, this))
        swipe = s; swipeRefresh = s
        frame.addView(s, FrameLayout.LayoutParams(-1, -1))
        val empty = TextView(this)
        empty.gravity = Gravity.CENTER
        empty.visibility = View.GONE
        emptyView = empty
        frame.addView(empty, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        column.addView(frame, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(column)
        loadPage()
    }

    /** The next page (offset, pageSize, search text) from api_blog.php. */
    fun loadPage() {
        if (loadingMore || !hasMore) return
        loadingMore = true
        loading = true
        swipeRefresh?.isRefreshing = allPosts.isEmpty()
        var url = "https://app.example/ajax/api_blog.php?action=list&offset=$offset&limit=$pageSize"
        val q = query.trim()
        if (q.length >= 2) url += "&q=" + java.net.URLEncoder.encode(q, "UTF-8")
        val builder = Request.Builder().url(url)
        SessionManager(this).getAuthToken()?.let { builder.header("Authorization", "Bearer $it") }
        val call = HttpClientProvider2.INSTANCE.getDefaultClient(applicationContext).newCall(builder.build())
        pendingCall = call
        call.enqueue(ApiResponse2(this, requestGeneration, 2))
    }

    /** Rebuilds the shown entries from allPosts with the search text (title and excerpt). */
    fun applyFilter() {
        loading = false
        val q = query.trim()
        visiblePosts.clear()
        itemKeys.clear()
        for (p in allPosts) {
            val post = p as? BlogPostItem
            if (post != null && !itemKeys.add(post.id)) continue
            if (q.length < 2 || post == null ||
                (post.title ?: "").contains(q, true) || (post.excerpt ?: "").contains(q, true)) visiblePosts.add(p)
        }
        adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    fun updateEmptyState() {
        val empty = visiblePosts.isEmpty() && !loadingMore
        emptyView?.text = if (query.trim().length >= 2) "🔍 —" else "—"
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
