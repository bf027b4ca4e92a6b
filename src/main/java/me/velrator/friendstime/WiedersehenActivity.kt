/*
 * Shows a reconnect list of friends. onCreate requires a stored auth token, then sets the header
 * texts and gives the RecyclerView a ReconnectAdapter built on this activity. Every onResume calls
 * fetchReconnectList. It shows the skeleton while no items are loaded and sends an authorised GET
 * request asynchronously. On a response it reads the body on the network thread and posts
 * TaskRunnable2 with code 23 to the main handler; a network failure shows an error state whose
 * retry repeats the fetch. items, selectedIds and dismissedIds are public mutable fields,
 * reachable by the code that receives this activity.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.HttpClientProvider
import app.core.ReconnectAdapter
import app.core.TaskRunnable2
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.UiUtils
import app.core.WiedersehenItem
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class WiedersehenActivity : ThemedActivity() {

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val STABILITY = 0
    }

    lateinit var session: SessionStore
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyView: LinearLayout
    private lateinit var skeletonView: View
    lateinit var adapter: ReconnectAdapter
    /** The header line that TaskRunnable 23 fills with the number of friends listed. */
    lateinit var subtitle: TextView
    /**
     * Used to move work off OkHttp's callback thread, since onResponse does not run on the UI
     * thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** Filled by TaskRunnable2 23 from the reconnect list. */
    @JvmField val items = ArrayList<WiedersehenItem>()
    @JvmField val selectedIds = mutableSetOf<Int>()
    /** Friends an appreciation was sent to (MomentClickListener 0); their button stays disabled. */
    @JvmField val dismissedIds = mutableSetOf<Int>()

    private lateinit var messageView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)
        session = SessionStore(this)
        val sessionToken = session.authToken
        // Finishing inside onCreate sends the activity straight to onDestroy, so onResume and its
        // fetch never run against the unset lateinit views.
        if (sessionToken.isNullOrBlank()) {
            finish()
            return
        }
        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.headerTitle).text = "\uD83D\uDC4B"
        subtitle = header.findViewById<TextView>(R.id.headerSubtitle)
        subtitle.text = getString(R.string.wiedersehen_subtitle)
        messageView = header.findViewById<TextView>(R.id.headerMessage)
        messageView.text = getString(R.string.wiedersehen_prompt)

        recyclerView = findViewById(R.id.rvMuted)
        progressBar = findViewById(R.id.progressBar)
        emptyView = findViewById(R.id.emptyView)
        skeletonView = findViewById<View>(R.id.skeletonLoadingView)
        // The progress bar stays hidden; loading is shown with the skeleton view instead.
        progressBar.visibility = View.GONE

        adapter = ReconnectAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    fun setupEmptyState() {
        // fetchReconnectList is passed as the callback, so a retry repeats the whole request.
        UiUtils.showNetworkError(emptyView) { fetchReconnectList() }
        UiUtils.relayViews(emptyView, skeletonView, recyclerView)
    }

    /**
     * true fills the empty view with the people icon and the moments texts before calling
     * relayViews; false calls revealViews with the list first.
     */
    fun setLoading(show: Boolean) {
        if (show) {
            UiUtils.showEmptyStateSimple(emptyView, R.drawable.ic_people, getString(R.string.empty_moments), getString(R.string.empty_moments_hint))
            UiUtils.relayViews(emptyView, skeletonView, recyclerView)
        } else {
            UiUtils.revealViews(recyclerView, skeletonView, emptyView)
        }
    }

    fun fetchReconnectList() {
        // The skeleton is swapped in only when nothing is loaded, so a refetch on resume keeps the
        // current list on screen.
        if (items.isEmpty()) UiUtils.swapViews(skeletonView, recyclerView, emptyView)

        // Runs after the swap above, so if the token is gone no request is sent and the skeleton
        // stays visible.
        val token = session.authToken ?: return
        val request = Request.Builder()
            .url("https://social.example/ajax/api_friend_moments.php?action=reconnect_list")
            .addHeader("Authorization", "Bearer $token")
            .build()

        // enqueue returns at once; both callbacks arrive on a background thread.
        HttpClientProvider.getDefaultClient(this)
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread { setupEmptyState() }
                }

                // Called for every HTTP status, not only success, so error bodies also go to
                // TaskRunnable2 with code 23.
                override fun onResponse(call: Call, response: Response) {
                    // Closing the response releases its connection. The body (null if unreadable)
                    // is parsed on the main thread by TaskRunnable2 23.
                    val body = try { response.body?.string() } catch (_: Throwable) { null }
                    response.close()
                    mainHandler.post(TaskRunnable2(this@WiedersehenActivity, body, 23))
                }
            })
    }

    /**
     * Rebinds by position every person row (not a header) of this user. Duplicate ids are all
     * refreshed.
     */
    fun refreshItem(id: Int) {
        for (idx in items.indices) {
            val item = items[idx]
            if (item.viewType != WiedersehenItem.TYPE_HEADER && item.userId == id) adapter.notifyItemChanged(idx)
        }
    }

    /**
     * Runs after onCreate and on each return to the screen, so the list is fetched again every
     * time.
     */
    override fun onResume() {
        super.onResume()
        fetchReconnectList()
    }
}
