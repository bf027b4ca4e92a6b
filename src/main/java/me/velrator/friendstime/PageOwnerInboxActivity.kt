/*
 * Shows the inbox of message threads for the pages the user owns. onCreate needs a stored auth
 * token, then wires the list, pull-to-refresh and back button, shows a placeholder skeleton and
 * starts the first load. loadMessages fetches the thread list and parses it on the network thread,
 * then posts the result back to fill the adapter and toggle the empty text. showExclusively
 * crossfades the overlay views that addToContainer stacks inside the list's FrameLayout, hiding
 * every other overlay that is visible.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.PageMessage
import app.core.ValueTransform
import org.json.JSONObject
import ft.DialogHelper
import app.core.MotionUtils
import app.core.PageInboxAdapter
import app.core.PagesClient
import app.core.SessionStore
import app.core.SwipeRefreshHelper

/**
 * Inbox of message threads for the pages the signed-in user owns.
 */
class PageOwnerInboxActivity : ActionHost() {

    /**
     * Set only after a token is found, so code reached after onCreate has bailed out must not read
     * it, because an unset lateinit throws.
     */
    lateinit var client: PagesClient
    private lateinit var rv: RecyclerView
    private lateinit var emptyView: TextView
    lateinit var swipe: SwipeRefreshLayout

    // Overlay layouts placed in the list's FrameLayout container
    private var container: android.widget.FrameLayout? = null
    /**
     * Built once by showSkeleton and reused on later calls; null until then.
     */
    private var skeletonLayout: android.widget.LinearLayout? = null
    var emptyStateView: EmptyStateView? = null
    @JvmField var errorView: android.widget.LinearLayout? = null

    /**
     * Replies arrive on another thread, so loadMessages posts through this handler to make every
     * adapter and view update run on the main thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    val adapter = PageInboxAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_owner_inbox)

        val token = SessionStore(this).getAuthToken()
        // Without a token the screen closes before any view is wired or any request is sent.
        if (token == null) { finish(); return }
        client = PagesClient(token)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }

        rv = findViewById(R.id.recycler_messages)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        emptyView = findViewById(R.id.text_empty)
        // Cache the container and hide the empty text; overlays are animated in on transitions.
        emptyView.visibility = View.GONE
        // Overlays can only be added when the empty text's parent is a FrameLayout; otherwise this
        // stays null and addToContainer does nothing.
        container = emptyView.parent as? android.widget.FrameLayout

        swipe = findViewById(R.id.swipeRefresh)
        SwipeRefreshHelper.applyColorScheme(swipe)
        // Each pull runs loadMessages again, and the spinner is stopped in that load's result
        // handler.
        SwipeRefreshHelper.setRefreshCallback(swipe) { loadMessages() }

        // The skeleton is shown first so it covers the wait for the first reply; the result
        // handler then hides it with showExclusively(null).
        showSkeleton()
        loadMessages()
    }

    /**
     * Called for the first load and for each pull to refresh; every call sends its own request,
     * and each reply is handed to adapter.submit.
     */
    fun loadMessages() {
        // Receives the thread list once the request completes.
        val onLoaded: (List<PageMessage>) -> Unit = { threads ->
            swipe.isRefreshing = false
            adapter.submit(threads)
            emptyView.visibility = if (threads.isEmpty()) View.VISIBLE else View.GONE
            showExclusively(null)
        }
        // PagesClient answers on OkHttp's thread with the parsed JSON (null on failure), which
        // counts as an empty list here.
        client.request(
            "https://social.example/ajax/api_pages.php?action=messages_list",
            "GET",
            null,
            ValueTransform { json ->
                val arr = (json as? JSONObject)?.takeIf { it.optBoolean("success") }?.optJSONArray("messages")
                val threads = ArrayList<PageMessage>()
                // Entries for which PageMessage.fromJson gives null are skipped, so 5 array items
                // with 1 unreadable give 4 threads; a reply without success true gives an empty
                // list, which shows the empty text.
                if (arr != null) for (i in 0 until arr.length()) PageMessage.fromJson(arr.optJSONObject(i))?.let { threads.add(it) }
                // Moves the UI work to the main thread; the finishing/destroyed check drops
                // replies that arrive after the screen has closed.
                mainHandler.post { if (!isFinishing && !isDestroyed) onLoaded(threads) }
            }
        )
    }

    /** Hide all sibling layouts, show [show] with 140/180ms alpha crossfades.
     *  Respects reduce-motion via MotionUtils.isReducedMotion(context). */
    fun showExclusively(show: android.view.View?) {
        // Only these three overlays are managed, and any that is still null is skipped.
        listOf<android.view.View?>(skeletonLayout, emptyStateView, errorView).forEach { v ->
            if (v != null && v !== show && v.visibility == android.view.View.VISIBLE) {
                // Cancelling first stops a fade started by an earlier call from running on
                // alongside this one.
                v.animate().cancel()
                if (MotionUtils.isReducedMotion(this)) {
                    v.visibility = android.view.View.GONE
                } else {
                    // The view stays VISIBLE until the 140ms fade ends, so a call during that time
                    // matches it again and starts the hide over.
                    v.animate().alpha(0f).setDuration(140)
                        .withEndAction { v.visibility = android.view.View.GONE }.start()
                }
            }
        }
        // A view that is already visible at full alpha is left alone, so repeated calls don't
        // restart its fade; one left half faded, say at alpha 0.5, is faded in again from 0.
        if (show != null && (show.visibility != android.view.View.VISIBLE || show.alpha != 1f)) {
            show.animate().cancel()
            if (MotionUtils.isReducedMotion(this)) {
                show.alpha = 1f
                show.visibility = android.view.View.VISIBLE
            } else {
                show.alpha = 0f
                show.visibility = android.view.View.VISIBLE
                show.animate().alpha(1f).setDuration(180).start()
            }
        }
    }

    private fun showSkeleton() {
        // The layout is built only on the first call; later calls just show the cached one.
        if (skeletonLayout == null) {
            val root = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                setPadding(
                    DialogHelper.dpToPx(16, context), DialogHelper.dpToPx(8, context),
                    DialogHelper.dpToPx(16, context), DialogHelper.dpToPx(8, context)
                )
            }
            // Three placeholder cards, each with a 48dp block beside two text bars and then two
            // lines below.
            repeat(3) {
                val card = android.widget.LinearLayout(this).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    setPadding(
                        DialogHelper.dpToPx(16, context), DialogHelper.dpToPx(16, context),
                        DialogHelper.dpToPx(16, context), DialogHelper.dpToPx(16, context)
                    )
                    background = DialogHelper.createCardBackground(context, 16, 0, 4)
                    layoutParams = android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = DialogHelper.dpToPx(4, context); bottomMargin = DialogHelper.dpToPx(4, context)
                    }
                }
                val row = android.widget.LinearLayout(this).apply {
                    orientation = android.widget.LinearLayout.HORIZONTAL
                    gravity = android.view.Gravity.CENTER_VERTICAL
                }
                row.addView(
                    SkeletonView(this),
                    android.widget.LinearLayout.LayoutParams(DialogHelper.dpToPx(48, this), DialogHelper.dpToPx(48, this))
                )
                val textCol = android.widget.LinearLayout(this).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    layoutParams = android.widget.LinearLayout.LayoutParams(
                        0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                    ).apply { marginStart = DialogHelper.dpToPx(12, context) }
                }
                textCol.addView(SkeletonView(this), android.widget.LinearLayout.LayoutParams(150.dp, 12.dp))
                textCol.addView(SkeletonView(this), android.widget.LinearLayout.LayoutParams(90.dp, 10.dp).apply { topMargin = 6.dp })
                row.addView(textCol)
                card.addView(row)
                card.addView(SkeletonView(this), android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, 12.dp).apply { topMargin = 14.dp })
                card.addView(SkeletonView(this), android.widget.LinearLayout.LayoutParams(190.dp, 12.dp).apply { topMargin = 6.dp })
                root.addView(card)
            }
            skeletonLayout = root
            // Added hidden at the top of the container, and showExclusively below fades it in;
            // without a container it is never attached, but it is still cached.
            addToContainer(root, android.view.Gravity.TOP)
        }
        showExclusively(skeletonLayout)
    }

    // Adds a hidden overlay layout to the list container, if there is one
    fun addToContainer(view: android.view.View, gravity: Int) {
        val parent = container ?: return
        // Added as GONE so an overlay only appears through showExclusively.
        view.visibility = android.view.View.GONE
        parent.addView(view, android.widget.FrameLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply { this.gravity = gravity })
    }

    /**
     * Truncates toward zero: at density 2.625, 16 gives 42 and 12 gives 31 (31.5 cut down).
     */
    private val Int.dp: Int get() = (this * resources.displayMetrics.density).toInt()

    /** [dp] for the adapters: dp to whole pixels at this screen's density. */
    fun dp(value: Int): Int = value.dp
}
