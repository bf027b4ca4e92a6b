/*
 * One blog entry, opened with id (and slug, the id as text) and optionally title. The screen is
 * the activity_blog_detail layout in a scroll view with a loading spinner; loadPost asks
 * api_blog.php for the entry and CallbackDispatcher13 (case 21) hands it to DispatchRunnable
 * (case 19), which binds it and builds the comment footer into commentsContainer. Comments load
 * through CommentParser (BlogDetailAction 4); likes and comments go out through sendRequest.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.BlogDetailAction
import app.core.CallbackDispatcher13
import app.core.CommentParser
import app.core.HttpClientProvider2
import app.core.MentionPicker
import app.core.SessionManager
import me.velrator.ftui.FtuiPill
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import java.text.SimpleDateFormat
import java.util.Locale

class BlogDetailActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val DEFAULT_FLAG = 0
        const val NONE = 0
        const val STABILITY = 0
        const val STABLE = 0
        const val initialFlag = 0
        const val stability = 0

        private const val BASE_URL = "https://app.example"

        /** "2024-03-05 14:20:00" -> "05.03.2024"; text that is no such date stays as it is. */
        @JvmStatic
        fun formatDate(raw: String?): String {
            if (raw == null) return ""
            return try {
                val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(raw) ?: return raw
                SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(parsed)
            } catch (e: Exception) {
                raw
            }
        }
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var postId = 0
    @JvmField var slug: String? = null
    /** Link of the entry (blog_entry.php?id=), set when it is bound; shared by the share action. */
    @JvmField var title: String? = null
    @JvmField var postUrl: String? = null
    @JvmField var authorId = 0
    @JvmField var authToken: String? = null
    @JvmField var sessionToken: String? = null
    @JvmField var token: String? = null
    @JvmField var commentParser: CommentParser? = null
    @JvmField var contentView: View? = null
    @JvmField var loadingView: View? = null
    @JvmField var emptyView: TextView? = null
    @JvmField var commentsContainer: ViewGroup? = null
    @JvmField var commentsHeader: TextView? = null
    @JvmField var commentsList: LinearLayout? = null
    @JvmField var actionPill: FtuiPill? = null
    @JvmField var inputHelper: MentionPicker? = null
    @JvmField var picker: MentionPicker? = null
    @JvmField var replyTarget: MentionPicker? = null
    @JvmField var tipController: app.core.MentionPicker? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        postId = intent.getIntExtra("id", 0)
        slug = intent.getStringExtra("slug")
        if (postId <= 0) postId = slug?.toIntOrNull() ?: 0
        val t = SessionManager(this).getAuthToken()
        authToken = t; sessionToken = t; token = t
        postUrl = "$BASE_URL/blog_entry.php?id=$postId"
        commentParser = CommentParser(this, postId, t ?: "", "blog")

        val root = FrameLayout(this)
        val scroll = ScrollView(this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.addView(layoutInflater.inflate(R.layout.activity_blog_detail, column, false))
        val comments = LinearLayout(this)
        comments.orientation = LinearLayout.VERTICAL
        column.addView(comments, LinearLayout.LayoutParams(-1, -2))
        commentsContainer = comments
        scroll.addView(column, ViewGroup.LayoutParams(-1, -2))
        scroll.visibility = View.GONE
        contentView = scroll
        root.addView(scroll, FrameLayout.LayoutParams(-1, -1))
        val progress = ProgressBar(this)
        loadingView = progress
        root.addView(progress, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        val empty = TextView(this)
        empty.gravity = Gravity.CENTER
        empty.setPadding(dp(24), dp(24), dp(24), dp(24))
        empty.visibility = View.GONE
        emptyView = empty
        root.addView(empty, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        setContentView(root)
        intent.getStringExtra("title")?.let { setTitle(it) }
        loadPost()
    }

    /** Asks api_blog.php for the entry; CallbackDispatcher13 (case 21) binds or shows the error. */
    fun loadPost() {
        val url = if (postId > 0) "$BASE_URL/ajax/api_blog.php?action=get&id=$postId"
        else "$BASE_URL/ajax/api_blog.php?action=get&slug=" + java.net.URLEncoder.encode(slug ?: "", "UTF-8")
        val builder = Request.Builder().url(url)
        authToken?.let { builder.header("Authorization", "Bearer $it") }
        HttpClientProvider2.INSTANCE.getDefaultClient(applicationContext).newCall(builder.build())
            .enqueue(CallbackDispatcher13(21, this))
    }

    fun loadComments() {
        BlogDetailAction(this, 4).invoke()
    }

    /** Posts an api_blog.php action (like_toggle, comment_add, ...) with the session's token. */
    fun sendRequest(action: String, body: FormBody, callback: Callback) {
        val builder = Request.Builder().url("$BASE_URL/ajax/api_blog.php?action=$action").post(body)
        authToken?.let { builder.header("Authorization", "Bearer $it") }
        HttpClientProvider2.INSTANCE.getDefaultClient(applicationContext).newCall(builder.build()).enqueue(callback)
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
    }

    fun showEmptyState(title: String, message: String, error: Boolean) {
        loadingView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        emptyView?.text = "$title\n\n$message"
        emptyView?.visibility = View.VISIBLE
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
