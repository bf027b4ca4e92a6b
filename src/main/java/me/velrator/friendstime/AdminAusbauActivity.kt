package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ActionCallback
import app.core.ActivityRefreshAction
import app.core.ApiRequests
import app.core.ApiResponseHandler
import app.core.DeferredAction2
import app.core.ValueFormatter2
import ft.DeleteCallback
import app.core.ChipGroupBuilder
import app.core.DetailItem
import app.core.ExpansionItem
import app.core.HeaderItem3
import app.core.HintItem
import app.core.PageScaffold
import app.core.PollOption2
import app.core.SessionManager
import app.core.ThemedActivity

/**
 * Admin list of build items with a status filter row, a free-text search and category grouping.
 * Compact mode adds per-item status buttons and drops the intro hint.
 */
class AdminAusbauActivity : ThemedActivity() {

    lateinit var sessionStore: SessionManager
    lateinit var pageLayout: PageScaffold
    lateinit var listAdapter: ChipGroupBuilder
    lateinit var filterRow: LinearLayout

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var items: List<ExpansionItem> = emptyList()
    @JvmField var compact = false
    @JvmField var selectedStatus = ""
    @JvmField var searchQuery = ""
    @JvmField var loading = false
    @JvmField var loadCounter = 0
    @JvmField var refreshing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } catch (_: Throwable) {}

        sessionStore = SessionManager(this)

        pageLayout = PageScaffold(24, this, getString(R.string.admin_ausbau), getString(R.string.admin_ausbau_hint))
        setContentView(pageLayout.root)

        listAdapter = ChipGroupBuilder(this, pageLayout)
        pageLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        pageLayout.setRefreshAdapter(listAdapter.adapter)
        pageLayout.onRefreshListener = ActivityRefreshAction(this, 0)

        pageLayout.addTextField(ApiResponseHandler(4, this), getString(R.string.admin_ausbau_search_hint))

        filterRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(pageLayout.dp(12), pageLayout.dp(10), pageLayout.dp(12), pageLayout.dp(4))
        }
        val filterScroll = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            addView(filterRow)
        }
        pageLayout.addTopExtra(filterScroll)

        loadItems()
    }

    override fun onDestroy() {
        try {
            pageLayout.cancelPendingTask()
        } catch (_: Throwable) {
        }
        super.onDestroy()
    }

    fun loadItems() {
        val token = sessionStore.getAuthToken()
        // Only a null token leads to the no-access state.
        if (token == null) {
            pageLayout.showNoAccess(getString(R.string.admin_ausbau_no_access))
            return
        }
        // Each call takes the next id and hands it to the response handler, so overlapping loads
        // carry distinct ids.
        loadCounter++
        val reqId = loadCounter
        // The placeholder is skipped while a load is already running.
        if (!loading) pageLayout.showContent(6, false)
        ApiRequests.enqueueRequest(this, DeleteCallback(this, reqId, 1), token, "/ajax/api_admin_ausbau.php?action=list", null, true)
    }

    fun statusLabel(status: String): String {
        return when (status) {
            "in_arbeit" -> getString(R.string.ausbau_status_in_arbeit)
            "fertig" -> getString(R.string.ausbau_status_fertig)
            "live" -> getString(R.string.ausbau_status_live)
            else -> getString(R.string.ausbau_status_geplant)
        }
    }

    fun rebuildList() {
        // The chips are rebuilt on every pass so their counts and selection match the current
        // items.
        filterRow.removeAllViews()

        val chips = ValueFormatter2.STATUSES.map { it as String }
        val counts = LinkedHashMap<String, Int>()
        for (status in chips) {
            // An item whose status is not in ValueFormatter2.STATUSES is counted only in the overall
            // total.
            val count = items.count { it.status == status }
            counts[status] = count
        }
        // The first chip has an empty key and the total count. After it comes one chip per status,
        // in ValueFormatter2.STATUSES order. With 5 items, 2 of them "live", the live chip reads "<live
        // label> 2".
        val filters = listOf(Pair("", getString(R.string.admin_ausbau_all, items.size))) +
            chips.map { status ->
                val count = counts[status] ?: 0
                val label = statusLabel(status) + " " + count
                Pair(status, label)
            }

        for ((status, label) in filters) {
            // The empty key marks the all-items chip, which takes the gradient end color.
            val bgColor = if (status.isEmpty()) pageLayout.gradientEndColor() else statusColor(status)
            val chip = listAdapter.createChip(bgColor, ActionCallback(this, status, 3), label, selectedStatus == status)

            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = pageLayout.dp(8)
            }
            filterRow.addView(chip, lp)
        }

        val filtered = items.filter {
            if (selectedStatus != "" && it.status != selectedStatus) return@filter false

            // Every whitespace-separated word must occur somewhere in the joined title, category,
            // author and description, in any order. Words can also match inside longer words, so
            // "neu bau" matches "Neubau".
            val q = searchQuery.trim().lowercase()
            if (q.isEmpty()) return@filter true

            val hay = listOf(it.title, it.category, it.createdAt, it.description)
                .joinToString(" ")
                .lowercase()

            return@filter q.split(Regex("\\s+")).all { token -> hay.contains(token) }
        }

        // Rows are cleared before the empty state so old results are not left behind. The message
        // tells an empty list apart from one emptied by the filters.
        if (filtered.isEmpty()) {
            listAdapter.chips.clear()
            listAdapter.adapter.notifyDataSetChanged()
            pageLayout.showEmptyState(R.drawable.ic_lock, getString(R.string.no_results), if (items.isEmpty()) getString(R.string.admin_ausbau_empty) else getString(R.string.admin_ausbau_empty_filtered))
            return
        }

        val result = ArrayList<Any>()

        if (!compact) {
            result.add(HintItem(getString(R.string.admin_ausbau_intro)))
        }

        // Items are grouped by category in the order they first appear; a blank category gets a dash.
        val sm = filtered.groupBy { item ->
            var cat = item.category
            if (cat.isBlank()) cat = "–"
            cat
        }
        for ((cat, rows) in sm.entries) {
            result.add(HeaderItem3(cat + " (" + rows.size + ")"))

            for (item in rows) {
                val builder = StringBuilder()
                // The item carries who works on it (createdAt holds the "wer" field) and when it
                // last changed.
                val who = if (item.createdAt.isBlank()) null else item.createdAt
                val locationText = if (who != null) getString(R.string.admin_ausbau_who, who) else null
                val deadline = if (item.updatedAt.isBlank()) null else item.updatedAt
                // Who and the last change share the first line, joined by " · ", and a missing one
                // is skipped. Description and note follow on their own lines, with a newline only
                // when text already precedes them.
                builder.append(listOfNotNull(locationText, deadline).joinToString(" · "))
                if (!item.description.isBlank()) {
                    if (builder.isNotEmpty()) builder.append("\n")
                    builder.append(item.description)
                }
                if (!item.note.isBlank()) {
                    if (builder.isNotEmpty()) builder.append("\n")
                    builder.append(getString(R.string.admin_ausbau_note, item.note))
                }
                val body = builder.toString()

                // In compact mode every status becomes a button. The item's current status has no
                // action, and each other one carries an action for switching to that status.
                val actions = if (!compact) emptyList<PollOption2>() else chips.map { s ->
                    PollOption2(statusLabel(s), item.status == s, statusColor(s),
                        if (item.status == s) null else DeferredAction2(1, s, this, item))
                }

                // An order of 3 shows as "3. Title". Zero or negative orders get no prefix.
                val prefix = if (item.number > 0) "${item.number}. " else ""
                result.add(DetailItem(prefix + item.title, body, statusLabel(item.status), statusColor(item.status), actions))
            }
        }

        listAdapter.setChips(result)
    }

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val EMPTY_COUNT = 0

        @JvmStatic
        fun statusColor(status: String): Int {
            // Every other value, including an empty status, gets the grey fallback, as statusLabel
            // also falls back for it.
            return when (status) {
                "in_arbeit" -> 0xFFE67E00.toInt()
                "fertig" -> 0xFF1FC8D8.toInt()
                "live" -> 0xFF0D9488.toInt()
                else -> 0xFF64748B.toInt()
            }
        }
    }
}
