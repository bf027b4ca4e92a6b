/*
 * Shows a list of wiki articles from the community API, with a search box, pull-to-refresh and
 * empty or error states. onCreate binds the views, builds the adapter over the shared items list,
 * attaches the listeners and then calls loadList. loadList and search each increment
 * requestCounter and hand the new id to their callback, which lets onRequestFailed drop failures
 * from requests that a newer one has replaced. setLoading, showNetworkError and showEmptyMessage
 * switch the screen between the loading view, the status layout and the recycler. The companion
 * functions take the activity as an explicit parameter, and loadBookmarks fetches bookmarks only
 * when a token is present.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputEditText
import app.core.ActionHost
import app.core.ActivityTextWatcher
import app.core.ApiResponse2
import app.core.AppHelpers5
import app.core.CallbackAction
import app.ui.CallbackDispatcher6
import app.core.DispatchThunk
import app.core.EditorActionListener
import app.ui.FtUtils
import app.core.HttpClientProvider
import app.core.ItemHandler
import app.core.MultiCallback
import app.core.ResponseHandler3
import app.core.SessionManager
import app.core.TaskRunnable2
import app.core.relayViews
import app.core.relayViewsC
import okhttp3.Request
import java.net.URLEncoder

class WikiActivity : ActionHost() {

    lateinit var recycler: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var searchInput: TextInputEditText
    var statusLayout: LinearLayout? = null
    var loadingView: View? = null
    
    lateinit var adapter: ItemHandler
    /**
     * The adapter is built over this same list instance, so the list must be changed in place and
     * never reassigned. setLoading also checks whether it is empty.
     */
    val items = java.util.ArrayList<Any>()
    
    lateinit var session: SessionManager
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var pendingCallback: TaskRunnable2? = null
    /**
     * loadList and search pre-increment this value, so the first request gets id 1. Callbacks
     * compare their id against it to decide whether their result is still current.
     */
    var requestCounter = 0
    /** List position and offset restored after a search result (UiDispatchTask's wiki branch). */
    @JvmField var scrollPosition = 0
    @JvmField var scrollOffset = 0

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val initialId = 0

        /** [loadBookmarks] and [showEmptyMessage] under the names the wiki loaders call. */
        @JvmStatic
        fun continueLoad(activity: WikiActivity, token: String, onResult: CallbackAction) =
            loadBookmarks(activity, token, onResult)

        @JvmStatic
        fun loadThen(activity: WikiActivity, token: String, onResult: CallbackAction) =
            loadBookmarks(activity, token, onResult)

        @JvmStatic
        fun showError(titleRes: Int, activity: WikiActivity, messageRes: Int) =
            showEmptyMessage(titleRes, activity, messageRes)

        @JvmStatic
        fun onRequestFailed(activity: WikiActivity, requestId: Int) {
            // Ignore failures of requests that were superseded by a newer one
            if (requestId != activity.requestCounter) {
                return
            }
            activity.setLoading(false)
            activity.showNetworkError()
        }

        @JvmStatic
        fun loadBookmarks(activity: WikiActivity, token: String, onResult: CallbackAction) {
            // With a blank token no request is made, and the callback receives an empty list right
            // away.
            if (token.isBlank()) {
                onResult.invoke(emptyList<Any>())
                return
            }
            
            val url = "https://community.example/ajax/api_wiki.php?action=bookmarks_list"
            val request = AppHelpers5.newRequestBuilder(url)
                .header("Authorization", "Bearer $token")
                .build()
            // Bookmarks without a category are listed under this label.
            val fallbackCategory = activity.getString(R.string.wiki_uncategorized)
            HttpClientProvider.getDefaultClient(activity).newCall(request).enqueue(CallbackDispatcher6(onResult, fallbackCategory, 14))
        }

        @JvmStatic
        fun showEmptyMessage(titleRes: Int, activity: WikiActivity, messageRes: Int) {
            // If the status container was never found, nothing is shown and the other views are
            // left untouched.
            val status = activity.statusLayout ?: return
            FtUtils.showSimpleEmptyState(
                status,
                R.drawable.ic_empty_state,
                activity.getString(titleRes),
                activity.getString(messageRes)
            )
            status.relayViews(activity.loadingView, activity.recycler)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wiki_list)
        
        session = SessionManager(this)

        // Toolbar setup
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Views
        recycler = findViewById(R.id.wiki_recycler)
        swipeRefresh = findViewById(R.id.wiki_refresh)
        searchInput = findViewById(R.id.wiki_search_input)
        statusLayout = findViewById(R.id.wiki_status_container)
        loadingView = findViewById(R.id.wiki_loading)

        // RecyclerView Setup
        // Tapping an article opens it (ResponseHandler3's WikiActivity branch).
        val itemListener = ResponseHandler3(10, this)
        
        // Views and the adapter must be assigned before loadList at the end of onCreate, because
        // setLoading reads swipeRefresh, items, loadingView and recycler.
        adapter = ItemHandler(items, itemListener)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        // Listeners
        swipeRefresh.setOnRefreshListener { 
            loadList()
        }

        searchInput.addTextChangedListener(ActivityTextWatcher(this, 2))
        
        searchInput.setOnEditorActionListener(EditorActionListener(14, this))

        loadList()
    }

    fun setLoading(isLoading: Boolean) {
        swipeRefresh.isRefreshing = isLoading
        // The full loading view replaces the list only when there is nothing to show. With
        // existing items, only the swipe indicator spins and the old rows stay visible.
        if (isLoading && items.isEmpty()) {
            loadingView?.relayViewsC(recycler, statusLayout)
        }
    }

    fun showNetworkError() {
        // The DispatchThunk is passed to the network empty state as its action, and it carries
        // this activity.
        FtUtils.showNetworkEmptyState(
            statusLayout,
            DispatchThunk(14, this),
            getString(R.string.network_error_title),
            getString(R.string.network_error_message)
        )
        statusLayout?.relayViews(loadingView, recycler)
    }

    override fun onRestart() {
        super.onRestart()
        // This only reloads when the trimmed query is shorter than 2 characters. For example, " a
        // " trims to "a" (length 1) and reloads, while "ab" keeps the current search results.
        if ((searchInput.text?.toString()?.trim() ?: "").length < 2) {
            loadList()
        }
    }
    
    fun loadList() {
        setLoading(true)
        val requestId = ++requestCounter
        val token = session.getAuthToken().orEmpty()
        val builder = AppHelpers5.newRequestBuilder("https://community.example/ajax/api_wiki.php?action=list")
        // Without a token the list is requested anonymously, with no Authorization header.
        if (token.isNotBlank()) { builder.header("Authorization", "Bearer $token") }
        
        val request = builder.get().build()
        HttpClientProvider.getDefaultClient(this).newCall(request).enqueue(MultiCallback(this, requestId, token, 19))
    }

    fun search(query: String) {
        setLoading(true)
        val requestId = ++requestCounter
        val token = session.getAuthToken().orEmpty()
        // The query is form-encoded before it goes into the URL, so "a b&c" becomes "a+b%26c" and
        // cannot add extra parameters.
        val encoded = URLEncoder.encode(query, "UTF-8")
        // Unlike loadList, this request is built with a plain Request.Builder and not with
        // AppHelpers5.newRequestBuilder.
        val builder = Request.Builder().url("https://community.example/ajax/api_wiki.php?action=search&q=$encoded")
        if (token.isNotBlank()) { builder.header("Authorization", "Bearer $token") }

        val request = builder.get().build()
        // The same requestId scheme applies, so a later loadList or search makes this response
        // stale.
        HttpClientProvider.getDefaultClient(this).newCall(request).enqueue(ApiResponse2(this, requestId, 20))
    }
}
