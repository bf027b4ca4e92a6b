/*
 * The comments of one post (or of one image of a post) as a screen of their own. Opened with
 * post_id and optionally post_image_id. Built in code: a header with back button and count, a
 * pull-to-refresh list (CommentsAdapter, made by CommentsTask 0), skeleton and empty state, and
 * the input bar with send button (CommentsClickListener 1 sends through CommentApi). Comments
 * come from api_comments.php?action=list, 30 top-level ones a page.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.Comment
import app.core.CommentApi
import app.core.CommentsAdapter
import app.core.CommentsClickListener
import app.core.CommentsTask
import app.core.MentionPicker
import app.core.ReactionPopup
import app.core.SessionStore
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Shows one post's comments. fetch is the single network path: loadComments replaces the list with
 * page one, and loadMore appends later pages. Paging state is shared through comments,
 * pendingCount, sending and refreshing.
 */
class CommentsActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val defaultFlags = 0
    }

    /**
     * OkHttp calls back on a background thread, so results are posted here before they touch the
     * list or views.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    lateinit var session: SessionStore
    @JvmField var client: CommentApi? = null
    @JvmField var postId = 0
    /**
     * Only a positive value narrows the request to one image; 0, the default when the extra is
     * absent, asks for the whole post.
     */
    @JvmField var postImageId = 0
    @JvmField val comments = java.util.ArrayList<Comment>()
    /**
     * Built on first access, which happens in onCreate when the RecyclerView is given its adapter.
     */
    val commentsAdapter: CommentsAdapter by lazy { CommentsTask(this, 0).invoke() as CommentsAdapter }
    val reactionPopup: ReactionPopup by lazy { CommentsTask(this, 7).invoke() as ReactionPopup }
    lateinit var pickImage: ActivityResultLauncher<PickVisualMediaRequest>

    /** The picture picked for the next comment. */
    @JvmField var pickedImage: android.net.Uri? = null
    /**
     * bar and inputBar both end up pointing to the same MentionPicker made in onCreate.
     */
    @JvmField var bar: MentionPicker? = null
    @JvmField var inputBar: MentionPicker? = null
    @JvmField var input: EditText? = null
    @JvmField var sendBtn: View? = null
    @JvmField var counter: TextView? = null
    @JvmField var recycler: RecyclerView? = null
    @JvmField var swipe: SwipeRefreshLayout? = null
    @JvmField var skeleton: View? = null
    @JvmField var empty: LinearLayout? = null

    /**
     * Used both as the request limit and as the threshold for deciding that another page may
     * follow.
     */
    @JvmField var pageSize = 30
    /**
     * Offset for the next page. It is the number of top-level comments received so far, so replies
     * in a page do not advance it.
     */
    @JvmField var pendingCount = 0
    /**
     * Counts consecutive failed first-page loads and is reset to 0 by a successful one.
     */
    @JvmField var retryCount = 0
    /** True while more top-level comments may follow (a full page came back). */
    @JvmField var sending = false
    /**
     * True while a refresh or a loadMore request is running, which keeps the scroll listener from
     * starting another page.
     */
    @JvmField var refreshing = false

    /**
     * Throws if called before onCreate has set bar.
     */
    fun getBar(): MentionPicker = bar!!

    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionStore(this)
        // A missing token becomes an empty string rather than null.
        client = CommentApi(session.getAuthToken().orEmpty())
        postId = intent.getIntExtra("post_id", 0)
        postImageId = intent.getIntExtra("post_image_id", 0)
        // Only a non-null pick is stored, so cancelling the picker keeps the earlier choice.
        pickImage = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) pickedImage = uri
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val head = LinearLayout(this)
        head.orientation = LinearLayout.HORIZONTAL
        head.gravity = Gravity.CENTER_VERTICAL
        head.setPadding(dp(4), dp(8), dp(16), dp(8))
        val back = ImageButton(this)
        back.setImageResource(android.R.drawable.ic_menu_revert)
        back.setBackgroundColor(0)
        back.contentDescription = getString(android.R.string.cancel)
        back.setOnClickListener(CommentsClickListener(this, 0))
        head.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))
        val count = TextView(this)
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        head.addView(count)
        counter = count
        root.addView(head)

        val frame = FrameLayout(this)
        val sw = SwipeRefreshLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = commentsAdapter
        sw.addView(rv)
        sw.setOnRefreshListener {
            refreshing = true
            loadComments()
        }
        frame.addView(sw)
        val progress = ProgressBar(this)
        frame.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val emptyBox = LinearLayout(this)
        emptyBox.orientation = LinearLayout.VERTICAL
        emptyBox.gravity = Gravity.CENTER
        emptyBox.visibility = View.GONE
        frame.addView(emptyBox, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        swipe = sw
        recycler = rv
        skeleton = progress
        empty = emptyBox
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // For example, with 30 comments loaded and more possible, a page is requested once
                // item 26 (30 − 4) becomes visible and no request is running.
                if (sending && !refreshing && lm.findLastVisibleItemPosition() >= comments.size - 4) loadMore()
            }
        })

        val barRow = LinearLayout(this)
        barRow.orientation = LinearLayout.HORIZONTAL
        barRow.gravity = Gravity.CENTER_VERTICAL
        barRow.setPadding(dp(8), dp(6), dp(8), dp(6))
        val et = EditText(this)
        barRow.addView(et, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val send = ImageButton(this)
        send.setImageResource(android.R.drawable.ic_menu_send)
        send.contentDescription = getString(R.string.send)
        send.setOnClickListener(CommentsClickListener(this, 1))
        barRow.addView(send, LinearLayout.LayoutParams(dp(48), dp(48)))
        root.addView(barRow)
        input = et
        sendBtn = send
        val picker = MentionPicker()
        bar = picker
        inputBar = picker
        setContentView(root)

        // The progress spinner stays visible until this first load returns.
        loadComments()
    }

    override fun onDestroy() {
        // Removes queued results, so none runs after destruction; the result handlers also check
        // isDestroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun fetch(offset: Int, onLoaded: (List<Comment>?) -> Unit) {
        // Without a client nothing is requested and onLoaded is not called.
        val api = client ?: return
        var url = "https://social.example/ajax/api_comments.php?action=list&post_id=$postId&offset=$offset&limit=$pageSize"
        if (postImageId > 0) url += "&post_image_id=$postImageId"
        val request = Request.Builder().url(url).header("Authorization", "Bearer " + api.accessToken).build()
        api.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // null tells callers that the request failed.
                handler.post { onLoaded(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even if reading the body throws.
                val body = response.use { it.body?.string() }
                val list = try {
                    // A body that does not parse is reported as null, the same as a network
                    // failure. A body without a comments array gives an empty list.
                    val arr = JSONObject(body ?: "").optJSONArray("comments")
                    val out = java.util.ArrayList<Comment>()
                    if (arr != null) for (i in 0 until arr.length()) out.add(CommentApi.parseComment(arr.getJSONObject(i)))
                    out
                } catch (e: Exception) {
                    null
                }
                handler.post { onLoaded(list) }
            }
        })
    }

    /** Loads the first page again. */
    fun loadComments() {
        fetch(0) { list ->
            if (isFinishing || isDestroyed) return@fetch
            refreshing = false
            swipe?.isRefreshing = false
            skeleton?.visibility = View.GONE
            // On failure the rows already shown stay; the empty state appears only when nothing is
            // loaded.
            if (list == null) {
                retryCount++
                if (comments.isEmpty()) showEmpty()
                return@fetch
            }
            retryCount = 0
            // Replaces rather than merges, so a refresh drops rows that loadMore added.
            comments.clear()
            comments.addAll(list)
            // Only comments with a parentId of null or at most 0 count. For example, 30 top-level
            // comments plus 5 replies give topLevel 30, so sending becomes true and the next
            // offset is 30.
            val topLevel = list.count { val p = it.parentId; p == null || p <= 0 }
            pendingCount = topLevel
            sending = topLevel >= pageSize
            commentsAdapter.notifyDataSetChanged()
            updateCounter()
            if (comments.isEmpty()) showEmpty() else empty?.visibility = View.GONE
        }
    }

    fun loadMore() {
        // Set before the request so that scrolling during it cannot start a second one.
        refreshing = true
        fetch(pendingCount) { list ->
            refreshing = false
            // refreshing is already cleared, so after a failure further scrolling can retry.
            if (list == null || isFinishing || isDestroyed) return@fetch
            // A comment already shown is skipped, so pages that overlap do not repeat rows.
            val known = comments.map { it.id }.toHashSet()
            val fresh = list.filter { it.id !in known }
            // Counted over the whole page, not only the new rows, because the server offset counts
            // every top-level comment. For example, pendingCount 30 and a page of 30 top-level
            // comments, 2 already known, give pendingCount 60 and 28 inserted rows.
            val topLevel = list.count { val p = it.parentId; p == null || p <= 0 }
            pendingCount += topLevel
            sending = topLevel >= pageSize
            val start = comments.size
            comments.addAll(fresh)
            commentsAdapter.notifyItemRangeInserted(start, fresh.size)
            updateCounter()
        }
    }

    private fun updateCounter() {
        // Shows the number of loaded rows, replies included.
        counter?.text = comments.size.toString()
    }

    private fun showEmpty() {
        val box = empty ?: return
        // Fills the box with the comments_new text before showing it.
        EmptyStateView.bind(box, 0, getString(R.string.comments_new), null, null, null)
        box.visibility = View.VISIBLE
    }
}
