package me.velrator.friendstime

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AdminMailQueueAdapter
import app.core.AdminMailQueueCallback
import app.core.ApiRequests
import app.core.DialogFactory
import app.core.MailActionTask3
import app.core.OutboxRow
import app.core.PageScaffold
import app.core.SessionManager
import app.core.TaggedHolder
import app.core.ThemedActivity
import app.ui.FtUtils
import okhttp3.FormBody
import java.net.URLEncoder

/**
 * Admin view of the outgoing mail queue (admin menu entry "native:email_queue"): the queued,
 * sent and failed mails with a status filter; staff who may write can send a mail again or delete
 * it. The list reply is handled by AdminMailQueueTask (through AdminMailQueueCallback 0), the reply
 * to an action by the same task in its other mode (AdminMailQueueCallback 1).
 */
class AdminMailQueueActivity : ThemedActivity() {

    companion object {
        const val API = "/ajax/api_admin_email_queue.php"
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var pageView: PageScaffold
    lateinit var session: SessionManager
    lateinit var adapter: AdminMailQueueAdapter
    @JvmField val items = ArrayList<OutboxRow>()

    /** The server's can_write flag of the last list reply. */
    @JvmField var loaded = false

    /** The status filter; empty shows every mail. */
    @JvmField var statusFilter = ""

    lateinit var filterRow: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } catch (_: Throwable) {
        }
        session = SessionManager(this)

        pageView = PageScaffold(this, getString(R.string.mailqueue_title), getString(R.string.mailqueue_hint))
        setContentView(pageView.root)

        adapter = AdminMailQueueAdapter(this)
        pageView.recyclerView.layoutManager = LinearLayoutManager(this)
        pageView.setAdapter(adapter)
        pageView.callback = app.core.Action { refresh() }

        filterRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(pageView.dp(12), pageView.dp(10), pageView.dp(12), pageView.dp(4))
        }
        pageView.addTopExtra(HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            addView(filterRow)
        })
        updateFilterButtons(emptyMap())

        pageView.showContent(6, false)
        refresh()
    }

    override fun onDestroy() {
        try {
            pageView.cancelPendingTask()
        } catch (_: Throwable) {
        }
        super.onDestroy()
    }

    /** Reloads the list with the current filter; the rows stay until the reply arrives. */
    fun refresh() {
        val token = session.getAuthToken()
        if (token.isNullOrBlank()) {
            pageView.setRefreshing(false)
            pageView.showNoAccess(getString(R.string.no_access))
            return
        }
        if (items.isNotEmpty()) pageView.setRefreshing(true)
        val status = URLEncoder.encode(statusFilter, "UTF-8")
        ApiRequests.enqueueRequest(this, AdminMailQueueCallback(this, 0), token, "$API?action=list&status=$status", null, true)
    }

    fun reload() = refresh()

    /** Sends a queue action (retry or delete) with its parameters; the reply reloads the list. */
    fun runAction(action: String, params: Map<String, String>) {
        val token = session.getAuthToken() ?: return
        val form = FormBody.Builder().add("action", action)
        for ((key, value) in params) form.add(key, value)
        ApiRequests.enqueueRequest(this, AdminMailQueueCallback(this, 1), token, API, form.build(), true)
    }

    /** The actions of one mail; read-only staff only see it selected. */
    fun showRowActions(item: OutboxRow) {
        if (!loaded || isFinishing || isDestroyed) return
        val sheet = DialogFactory.actionSheet(this, item.subject.ifBlank { item.recipient }, item.recipient, true)
        TaggedHolder.addItem(sheet, R.drawable.ic_refresh, getString(R.string.mailqueue_action_retry), false, null, null,
            MailActionTask3(this, item, 2), 28)
        TaggedHolder.addItem(sheet, R.drawable.ic_ft_delete, getString(R.string.mailqueue_action_delete), true, null, null,
            MailActionTask3(this, item, 3), 24)
        sheet.show()
    }

    /** One chip for all mails and one per status of [counts], with its count. */
    fun updateFilterButtons(counts: Map<String, Int>) {
        filterRow.removeAllViews()
        val total = counts.values.sum()
        val filters = ArrayList<Pair<String, String>>()
        filters.add("" to getString(R.string.mailqueue_filter_all) + if (total > 0) " ($total)" else "")
        for ((status, count) in counts) {
            filters.add(status to "$status ($count)")
        }
        // A filter that the reply no longer lists keeps its chip, so it can be left again.
        if (statusFilter.isNotEmpty() && filters.none { it.first == statusFilter }) {
            filters.add(statusFilter to statusFilter)
        }
        for ((status, label) in filters) {
            val selected = status == statusFilter
            val chip = TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelratorMe_BodySmall)
                text = label
                gravity = Gravity.CENTER
                minHeight = pageView.dp(48)
                setPadding(pageView.dp(16), pageView.dp(9), pageView.dp(16), pageView.dp(9))
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = FtUtils.dpToPxF(this@AdminMailQueueActivity, 999f)
                    if (selected) {
                        setColor(pageView.accentColor())
                    } else {
                        setColor(pageView.surfaceColor())
                        setStroke(FtUtils.dpToPx(1, this@AdminMailQueueActivity), pageView.borderColor())
                    }
                }
                setTextColor(if (selected) Color.WHITE else pageView.textColor())
                isClickable = true
                setOnClickListener {
                    if (status != statusFilter) {
                        statusFilter = status
                        // Rows of the old filter are cleared before the reload.
                        items.clear()
                        adapter.selectedPosition = -1
                        adapter.notifyDataSetChanged()
                        pageView.showContent(6, false)
                        refresh()
                    }
                }
            }
            filterRow.addView(chip, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { rightMargin = pageView.dp(8) })
        }
    }
}
