/*
 * A generic admin list page: opened with the extras page (the admin panel section, e.g.
 * "ad_campaigns", "stats") and title. It loads ajax/api_admin_panel.php?action=list for the page
 * and the search query ({success, page_title, items[]}, answered through ApiResponse2 0 into
 * AdminTaskRunnable 6 / ErrorMessageTask), shows the items with AdminListAdapter, and item
 * actions go to ajax/api_admin_panel.php?action=act (ActionTask8 0), after which it refreshes.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.AdminListAdapter
import app.core.AdminListClickListener
import app.core.AdminListTask
import app.core.ApiResponse2
import app.core.TextChangeDispatcher
import app.ui.Session
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The helpers it hands itself to (AdminListTask, ApiResponse2, AdminListAdapter,
 * AdminListClickListener, TextChangeDispatcher) receive the whole activity, so these public fields
 * are the state they share.
 */
class AdminListActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val REQUEST_CODE = 0
        const val NONE = 0
        const val stable = 0
        @JvmField val `$stable` = 0
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both names refer to the same Handler on the main looper; posting to either runs on the UI
     * thread.
     */
    @JvmField val uiHandler = mainHandler
    /**
     * The client is only created on first access, which happens in the first refresh.
     */
    @JvmField val httpClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }
    @JvmField var baseUrl = "https://app.example"
    @JvmField var session: Session? = null
    /**
     * Empty when the page extra is missing; it is still sent, URL-encoded, as an empty page
     * parameter.
     */
    @JvmField var page = ""
    @JvmField var query = ""
    /**
     * Increased before each request, so a reply carrying an older id no longer matches: two quick
     * refreshes get ids 1 and 2, and only the reply tagged 2 equals the counter.
     */
    @JvmField var requestCounter = 0
    @JvmField val items = java.util.ArrayList<JSONObject>()
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var titleView: TextView? = null
    @JvmField var emptyView: TextView? = null
    /**
     * loader and loadingIndicator point to the same ProgressBar.
     */
    @JvmField var loader: View? = null
    @JvmField var loadingIndicator: View? = null
    /** Reposted 400 ms after each change of the search text; it reloads with query. */
    @JvmField val retryAction = AdminListTask(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = Session(this)
        // Read before the title is built, because the title falls back to page when no title extra
        // is given.
        page = intent.getStringExtra("page") ?: ""
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        val bar = LinearLayout(this)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(dp(8), dp(8), dp(8), dp(8))
        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setPadding(dp(8), 0, dp(12), 0)
        back.setOnClickListener(AdminListClickListener(this, 0))
        bar.addView(back)
        val title = TextView(this)
        title.text = intent.getStringExtra("title") ?: page
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView = title
        bar.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        val reload = TextView(this)
        reload.text = "↻"
        reload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        reload.setPadding(dp(12), 0, dp(8), 0)
        reload.setOnClickListener(AdminListClickListener(this, 1))
        bar.addView(reload)
        root.addView(bar)

        val search = EditText(this)
        search.hint = "🔍"
        search.setSingleLine(true)
        search.addTextChangedListener(TextChangeDispatcher(1, this))
        root.addView(search, LinearLayout.LayoutParams(-1, -2))

        val content = FrameLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        val listAdapter = AdminListAdapter(this)
        adapter = listAdapter
        rv.adapter = listAdapter
        content.addView(rv, FrameLayout.LayoutParams(-1, -1))
        val progress = ProgressBar(this)
        loader = progress
        loadingIndicator = progress
        content.addView(progress, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        val empty = TextView(this)
        empty.gravity = Gravity.CENTER
        empty.visibility = View.GONE
        emptyView = empty
        content.addView(empty, FrameLayout.LayoutParams(-1, -1))
        root.addView(content, LinearLayout.LayoutParams(-1, 0, 1f))

        setContentView(root)
        // The first load runs with the empty query.
        refresh()
    }

    /**
     * Same rounding as elsewhere: 12 dp at density 1.5 gives 18.0 + 0.5 = 18.5, truncated to 18
     * px.
     */
    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** Loads the page with the current query; only the newest answer is shown. */
    fun refresh() {
        // Pre-increment, so this request's id is the new counter value that later replies are
        // compared with.
        val reqId = ++requestCounter
        loader?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        // A missing session or token does not stop the request; it is sent with an empty bearer
        // value.
        val token = session?.getToken() ?: ""
        // Both values use form URL encoding in UTF-8, so a query of "a b&c" is sent as a+b%26c and
        // cannot break the parameter list.
        val url = baseUrl + "/ajax/api_admin_panel.php?action=list&page=" + URLEncoder.encode(page, "UTF-8") +
            "&q=" + URLEncoder.encode(query, "UTF-8")
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token").build()
        httpClient.value.newCall(request).enqueue(ApiResponse2(reqId, this, 0))
    }
}
