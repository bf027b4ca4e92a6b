package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.HttpClientProvider2
import app.core.JsonResponseCallback3
import app.core.SessionManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The user's own statistics: totals, recent profile visitors and the most viewed posts. Opened
 * from the profile menu, the control centre and /insights links. The answer of
 * api_insights.php is taken over by JsonResponseCallback3 kind 22 (stats, posts, visitors,
 * authRequired), which then calls [updateViews]; InsightsActionHandler 1 reloads.
 */
class InsightsActivity : ActionHost() {
    companion object {
        const val EMPTY_FLAGS = 0
        const val INSIGHTS_URL = "https://app.example/ajax/api_insights.php?action=overview"
    }

    lateinit var session: SessionManager
    lateinit var swipe: SwipeRefreshLayout
    lateinit var content: LinearLayout
    lateinit var loader: ProgressBar

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val handler = mainHandler
    @JvmField var stats: JSONObject? = null
    @JvmField var posts: List<JSONObject> = ArrayList()
    @JvmField var topPosts: List<JSONObject> = ArrayList()
    @JvmField var visitors: List<JSONObject> = ArrayList()
    @JvmField var loading = false
    @JvmField var busy = false
    @JvmField var refreshing = false
    @JvmField var error = false
    @JvmField var authRequired = false
    @JvmField var destroyed = false
    @JvmField var activeCall: Call? = null

    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionManager(this)

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_bg))
        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(dp(8), dp(8), dp(16), dp(8))
        val back = ImageButton(this)
        back.setImageResource(R.drawable.ic_arrow_back)
        back.setBackgroundColor(0)
        back.setOnClickListener { finish() }
        bar.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(this)
        title.text = getString(R.string.insights_title)
        title.textSize = 20f
        title.setTextColor(ContextCompat.getColor(this, R.color.ft_text_primary))
        bar.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(bar)

        swipe = SwipeRefreshLayout(this)
        val scroll = ScrollView(this)
        content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(dp(16), dp(8), dp(16), dp(24))
        scroll.addView(content)
        swipe.addView(scroll)
        swipe.setOnRefreshListener { loadInsights() }
        root.addView(swipe, LinearLayout.LayoutParams(-1, 0, 1f))
        loader = ProgressBar(this)
        content.addView(loader, LinearLayout.LayoutParams(-2, -2).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = dp(48) })
        setContentView(root)
        loadInsights()
    }

    override fun onDestroy() {
        destroyed = true
        activeCall?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Asks for the statistics; without a session the sign-in note is shown instead. */
    fun loadInsights() {
        val token = session.getAuthToken()
        if (token.isNullOrBlank()) {
            authRequired = true
            updateViews()
            return
        }
        if (loading) return
        loading = true
        activeCall?.cancel()
        val req = Request.Builder().url(INSIGHTS_URL).header("Authorization", "Bearer $token").get().build()
        val call = HttpClientProvider2.instance.getDefaultClient(this).newCall(req)
        activeCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!call.isCanceled()) mainHandler.post { JsonResponseCallback3(22, this@InsightsActivity).invoke(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string().orEmpty() }
                val json = try { JSONObject(text) } catch (e: Exception) { null }
                mainHandler.post { JsonResponseCallback3(22, this@InsightsActivity).invoke(json) }
            }
        })
    }

    /** The older name of [updateViews] (ResponseHandler4 kind 23 fills topPosts and error). */
    fun renderStats() {
        if (topPosts.isNotEmpty() && posts.isEmpty()) posts = topPosts
        if (error) authRequired = false
        updateViews()
    }

    /** Rebuilds the page from stats, visitors and posts, or shows why there is nothing. */
    fun updateViews() {
        if (destroyed) return
        swipe.isRefreshing = false
        loading = false
        content.removeAllViews()
        if (authRequired || error) {
            content.addView(line(getString(if (authRequired) R.string.insights_login_required else R.string.insights_load_error), 15f, true))
            return
        }
        val s = stats
        if (s != null) {
            val keys = s.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                val v = s.opt(k)
                if (v is JSONObject || v is org.json.JSONArray) continue
                val row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                row.setPadding(0, dp(6), 0, dp(6))
                val label = line(k.replace('_', ' ').replaceFirstChar { it.uppercase() }, 15f, false)
                row.addView(label, LinearLayout.LayoutParams(0, -2, 1f))
                val value = line(LiveStreamPlayerActivity.formatCount(s.optInt(k)) ?: s.optString(k), 15f, false)
                value.setTypeface(value.typeface, android.graphics.Typeface.BOLD)
                row.addView(value)
                content.addView(row)
            }
        }
        section(getString(R.string.insights_visitors))
        if (visitors.isEmpty()) content.addView(line(getString(R.string.insights_empty_list), 14f, true))
        for (v in visitors) {
            val name = v.optString("display_name").ifBlank { v.optString("username") }
            val whenText = v.optString("visited_at").ifBlank { v.optString("created_at") }
            content.addView(line(if (whenText.isBlank()) name else "$name · $whenText", 15f, false))
        }
        section(getString(R.string.insights_top_posts))
        if (posts.isEmpty()) content.addView(line(getString(R.string.insights_empty_list), 14f, true))
        for (p in posts) {
            val text = p.optString("content").ifBlank { p.optString("text") }.take(120)
            val views = p.optInt("views", p.optInt("view_count"))
            content.addView(line("$text  (${LiveStreamPlayerActivity.formatCount(views)})", 15f, false))
        }
    }

    fun section(title: String) {
        val tv = line(title, 17f, false)
        tv.setTypeface(tv.typeface, android.graphics.Typeface.BOLD)
        tv.setPadding(0, dp(20), 0, dp(6))
        content.addView(tv)
    }

    fun line(text: String, sizeSp: Float, secondary: Boolean): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.textSize = sizeSp
        tv.setTextColor(ContextCompat.getColor(this, if (secondary) R.color.ft_text_secondary else R.color.ft_text_primary))
        tv.setPadding(0, dp(4), 0, dp(4))
        return tv
    }
}
