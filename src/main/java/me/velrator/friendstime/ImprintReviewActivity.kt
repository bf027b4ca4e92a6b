/*
 * Runs a staff review screen for imprint cases. On creation it requests the staff profile, and
 * filter buttons or chips choose which queue (open, approved or rejected) is loaded. Requests go
 * through ApiClient3 with a token it supplies, and their responses go to JsonResponseCallback3 or
 * DeleteCallback, each given this activity and a code. Each request's Call is kept, so that a
 * newer load of the same kind, or onDestroy, can cancel it; queue loads also carry an increasing
 * requestId. showEmpty and setLoading drive the loader and the empty box with its retry button.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup

import app.core.ActionHost
import app.core.ApiClient3
import app.core.ImprintReviewAdapter
import app.core.JsonResponseCallback3
import app.core.Pair2
import ft.DeleteCallback
import app.core.ResponseMapper

import okhttp3.Call

class ImprintReviewActivity : ActionHost() {

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val baseValue = 0
    }


    lateinit var client: ApiClient3
    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var loader: View
    lateinit var emptyBox: LinearLayout
    lateinit var emptyTitle: TextView
    lateinit var emptyText: TextView
    lateinit var emptyRetry: MaterialButton
    lateinit var chips: ChipGroup
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    lateinit var footerText: TextView
    lateinit var headerHint: TextView
    /** Counts of the queue (open, in review, decided), filled by the queue callback. */
    lateinit var statOpen: TextView
    lateinit var statReview: TextView
    lateinit var statDecided: TextView
    @JvmField val items = ArrayList<Any>()
    @JvmField val adapter = ImprintReviewAdapter(this)
    /**
     * Starts as open; selectFilter ignores a repeat of the current value, so choosing open first
     * does not load.
     */
    @JvmField var currentFilter = "open"
    /**
     * Kept so a new load or onDestroy can cancel the request in flight; null when no token was
     * available.
     */
    var loadCall: Call? = null
    var queueCall: Call? = null
    /**
     * Increased on each queue load and passed to that load's DeleteCallback.
     */
    @JvmField var requestId = 0
    @JvmField var needsReload = false
    @JvmField var wasPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_imprint_review)
        client = ApiClient3(this)
        findViewById<View>(R.id.imprintReviewToolbar).also { toolbar ->
            toolbar.findViewById<ImageButton>(R.id.guideBack).setOnClickListener { finish() }
            toolbar.findViewById<TextView>(R.id.guideTitle).text = getString(R.string.imprint_review_title)
            toolbar.findViewById<TextView>(R.id.guideSubtitle).text = getString(R.string.imprint_review_staff_kicker)
            headerHint = toolbar.findViewById<TextView>(R.id.guideHeaderHint)
            headerHint.text = getString(R.string.imprint_review_staff_hint)
        }
        titleText = findViewById(R.id.textImprintQueueTitle)
        subtitleText = findViewById(R.id.textImprintQueueSubtitle)
        footerText = findViewById(R.id.textImprintQueueFooter)
        statOpen = findViewById(R.id.textImprintStatOpen)
        statReview = findViewById(R.id.textImprintStatReview)
        statDecided = findViewById(R.id.textImprintStatDecided)
        chips = findViewById(R.id.chipsImprintFilters)
        swipe = findViewById(R.id.swipeImprintQueue)
        recycler = findViewById(R.id.recyclerImprintQueue)
        loader = findViewById(R.id.progressImprintQueue)
        emptyBox = findViewById(R.id.imprintEmptyState)
        emptyTitle = findViewById(R.id.textImprintEmptyTitle)
        emptyText = findViewById(R.id.textImprintEmptyText)
        emptyRetry = findViewById(R.id.buttonImprintRetry)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // With no item animator, rows change without animations when the queue is replaced.
        recycler.itemAnimator = null
        swipe.setColorSchemeResources(R.color.accent)
        // Pull-to-refresh reloads the queue quietly; the filter buttons (and a chip carrying its
        // filter as tag) switch the queue between open, approved and rejected cases.
        swipe.setOnRefreshListener { loadQueue(false) }
        findViewById<View>(R.id.buttonImprintFilterOpen).setOnClickListener { selectFilter("open") }
        findViewById<View>(R.id.buttonImprintFilterApproved).setOnClickListener { selectFilter("approved") }
        findViewById<View>(R.id.buttonImprintFilterDeny).setOnClickListener { selectFilter("rejected") }
        chips.setOnCheckedStateChangeListener { group, checkedIds ->
            val filter = checkedIds.firstOrNull()?.let { group.findViewById<View>(it)?.tag as? String }
            if (filter != null) selectFilter(filter)
        }
        loadStaff()
    }

    override fun onDestroy() {
        // Pending staff and queue requests are cancelled before the activity goes away.
        loadCall?.cancel()
        queueCall?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads quietly only when both flags are set; neither flag is changed here.
        if (wasPaused && needsReload) loadQueue(false)
    }

    fun loadStaff() {
        setLoading(true)
        emptyBox.visibility = View.GONE
        loadCall?.cancel()
        val callback = JsonResponseCallback3(20, this)
        // When requireToken gives null, no request is sent and loadCall becomes null; the callback
        // is handed to requireToken either way.
        val token = client.requireToken(callback)
        loadCall = if (token != null) {
            client.enqueueCall(
                ApiClient3.authorizedRequest(ApiClient3.buildUrl("staff_me"), token, "application/json").get().build(),
                ResponseMapper(client, 4),
                callback
            )
        } else {
            null
        }
    }

    /** Shows the queue of [filter]; choosing the shown filter again does nothing. */
    fun selectFilter(filter: String) {
        if (filter == currentFilter) return
        currentFilter = filter
        loadQueue(true)
    }

    fun loadQueue(showLoading: Boolean) {
        // The previous queue call is cancelled before a new one starts.
        queueCall?.cancel()
        val id = ++requestId
        // showLoading is false for pull-to-refresh, where the swipe spinner is the indicator. It
        // is true for a filter change, which shows the loader and hides the empty box.
        if (showLoading) {
            setLoading(true)
            emptyBox.visibility = View.GONE
        }
        val filter = currentFilter
        val callback = DeleteCallback(this, id, 22)
        val token = client.requireToken(callback)
        queueCall = if (token != null) {
            client.enqueueCall(
                ApiClient3.authorizedRequest(ApiClient3.buildUrl("queue", Pair2("filter", filter)), token, "application/json").get().build(),
                ResponseMapper(client, 2),
                callback
            )
        } else {
            null
        }
    }

    fun showEmpty(title: String, message: String, retryVisible: Boolean, onRetry: (() -> Unit)?) {
        emptyTitle.text = title
        emptyText.text = message
        emptyRetry.visibility = if (retryVisible) View.VISIBLE else View.GONE
        // The listener is replaced on every call; with onRetry null, tapping the button does
        // nothing.
        emptyRetry.setOnClickListener { onRetry?.invoke() }
        emptyBox.visibility = View.VISIBLE
    }

    fun setLoading(loading: Boolean) {
        loader.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
