/*
 * Runs the moderators' case-queue screen: it loads the server's queue page by page, narrowed by
 * filter chips and a search field, and sends decisions on single cases back to the same endpoint.
 * Every change of search text or filter resets pageNumber to 0 and calls loadQueue(0), which
 * builds the query URL from sortOrder, sortMine, dueOnly and searchQuery and stamps the request
 * with a new requestCounter value. Responses are handled on the main thread through handler, and
 * only the newest request's response reaches TaskDispatcher3. performAction posts a decision and
 * then reloads page 0; chooseTemplate first offers templates matched to the action.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AdminScheduleAdapter
import app.core.ApiClient
import app.core.ApiRequests
import app.core.ChipModel
import app.core.ChoiceEntry
import app.core.Fall
import app.core.JsonOkResult
import app.core.MessageBanner
import app.core.PageScaffold
import app.core.Pair2
import app.core.QueueSort
import app.core.ReportAction
import app.core.SessionManager
import app.core.TaskDispatcher3
import app.core.TaskFilter
import app.core.ThemedActivity
import app.core.ValueTransform
import android.view.View
import androidx.appcompat.app.AlertDialog
import me.velrator.ftui.FtuiChipGroup
import java.net.URLEncoder
import org.json.JSONObject

class AdminModSchreibtischActivity : ThemedActivity() {

    lateinit var ui: PageScaffold
    lateinit var session: SessionManager
    /**
     * Main-thread handler; both network callbacks post through it, so their work on the list and
     * state fields runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    val queueEntries = ArrayList<Any>()
    /**
     * Checked by loadQueue: ui.showContent(5, false) is called only for a page-0 load while this
     * list is empty.
     */
    @JvmField val items = ArrayList<Any>()
    val adapter = AdminScheduleAdapter(this)

    var sortOrder: QueueSort = QueueSort.DRINGEND
    @JvmField var sortMine = false
    var dueOnly = false
    var searchQuery = ""
    @JvmField var pageNumber = 0
    @JvmField var loadingFlag = false
    /**
     * Generation number, incremented by each loadQueue call that has a token; a response is used
     * only if its captured value still equals this, so a later search or filter change discards
     * earlier answers.
     */
    @JvmField var requestCounter = 0
    var lastPageReached = false
    var metricsJson: JSONObject = JSONObject()
    /**
     * Set once FLAG_SECURE is on, then by each loaded queue page from the server's "darf.nutzer":
     * warning a case owner (their data on screen) is offered only while it is true.
     */
    @JvmField var windowSecured = false
    var categories: List<ChoiceEntry> = emptyList()
    var templates: List<ChoiceEntry> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep moderation content out of screenshots and the recents preview
        window?.let { w ->
            try {
                w.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE)
                // Set only after setFlags returned normally; if it throws, the exception is
                // swallowed and the flag stays false.
                windowSecured = true
            } catch (ignored: Throwable) {}
        }
        session = SessionManager(this)

        ui = PageScaffold(
            this,
            getString(R.string.mod_title),
            getString(R.string.mod_subtitle)
        )
        setContentView(ui.root)
        ui.recycler.layoutManager = LinearLayoutManager(this)
        ui.setAdapter(adapter)
        // A new search (the trimmed text, 400 ms after the last keystroke) always restarts at the
        // first page.
        ui.addTextField(ValueTransform { query ->
            searchQuery = query?.toString().orEmpty()
            pageNumber = 0
            loadQueue(0)
            Unit
        }, getString(R.string.mod_search_hint))

        ui.addTopExtra(
            buildFilterChips(
                listOf(
                    Pair2(TaskFilter.DRINGEND, getString(R.string.mod_filter_dringend)),
                    Pair2(TaskFilter.FAELLIG, getString(R.string.mod_filter_faellig)),
                    Pair2(TaskFilter.NEU, getString(R.string.mod_filter_neu)),
                    Pair2(TaskFilter.UEBERFAELLIG, getString(R.string.mod_filter_ueberfaellig)),
                    Pair2(TaskFilter.MEINE, getString(R.string.mod_filter_mine))
                ),
                { filter ->
                    sortMine = filter == TaskFilter.MEINE
                    // Together with the line above: MEINE turns on sortMine, UEBERFAELLIG turns on
                    // dueOnly, and every other chip turns both off, so only these two filters
                    // change the request URL.
                    dueOnly = filter == TaskFilter.UEBERFAELLIG
                    pageNumber = 0
                    loadQueue(0)
                },
                {
                    // Tapping the already selected chip reloads from page 0 with the flags
                    // unchanged.
                    pageNumber = 0
                    loadQueue(0)
                }
            )
        )

        loadQueue(0)
    }

    override fun onDestroy() {
        // ui is lateinit; if onCreate stopped before assigning it, reading it throws, and the
        // catch lets onDestroy still reach super.onDestroy().
        try { ui.cancelPendingTask() } catch (ignored: Throwable) {}
        super.onDestroy()
    }

    fun performAction(entry: Fall, action: ReportAction, reason: String?, template: String?, note: String) {
        // Without a token nothing is sent and no message is shown.
        val jwt = session.authToken ?: return
        var params: LinkedHashMap<String, String>? = null
        val needsReason = action.needsReason
        // Actions that require a reason are only sent once a non-blank reason is given
        if (!needsReason || reason != null && !reason.isBlank()) {
            params = LinkedHashMap()
            params["action"] = "do"
            params["op"] = action.op
            params["code"] = entry.code.toString()
            if (needsReason) {
                // The !! cannot fail here: with needsReason true, the enclosing condition already
                // required reason to be non-null.
                params["reason"] = reason!!
            }
            if (template != null && !template.isBlank()) {
                params["tpl"] = template
            }
            // Example: a 600-character note with surrounding spaces is trimmed, then cut to its
            // first 500 characters; a note of only spaces becomes empty and is left out.
            val trimmedNote = note.trim().take(500)
            if (trimmedNote.isNotEmpty()) {
                params["note"] = trimmedNote
            }
        }
        // params is still null only when the action needs a reason and it was null or blank.
        if (params == null) {
            MessageBanner.show(this, getString(R.string.mod_reason_required))
            return
        }
        ApiRequests.postRequest(this, jwt, "/ajax/api_admin_mod_desk.php", params, ValueTransform {
            // The reload goes back through the main-thread handler and restarts at page 0 with a
            // new generation.
            handler.post { loadQueue(0) }
            Unit
        })
    }

    fun chooseTemplate(entry: Fall, action: ReportAction, current: ChoiceEntry?) {
        // Ordinals 3, 4 and 5 each pick a template category; for any other action category is
        // null, so the filter keeps only templates whose key equals null.
        val category = when (action.ordinal) {
            3 -> "kein_verstoss"
            4 -> "ausgeblendet"
            5 -> "verwarnt"
            else -> null
        }
        // A template's key is its category, its text the template itself.
        val matching = templates.filter { it.key == category }
        // Row 0 is the "none" entry, so row i (i > 0) stands for matching[i - 1]; e.g. tapping row
        // 2 sends the second matching template's text, tapping row 0 sends no template.
        val labels = listOf(getString(R.string.mod_template_none)) + matching.map { it.text }
        showChoiceDialog(getString(R.string.mod_template_title), labels) { index ->
            val chosen = if (index > 0) matching[index - 1] else null
            // current's text becomes the reason and the note is empty; if the action needs a
            // reason and current is null or its text blank, performAction shows the
            // reason-required banner instead of sending.
            performAction(entry, action, current?.text, chosen?.text, "")
        }
    }

    fun loadQueue(page: Int) {
        val jwt = session.authToken
        // Without a token no request is sent and requestCounter is not advanced.
        if (jwt == null) { ui.showNoAccess(getString(R.string.mod_desk_no_access)); return }
        // Pre-increment: this request's number is the new counter value, compared again when the
        // response arrives.
        val generation = ++requestCounter
        if (page == 0 && items.isEmpty()) ui.showContent(5, false)

        // Example: sortMine true, dueOnly false, searchQuery " a b ", page 2 gives
        // ...?action=queue&sort=<sortOrder.wire>&zu=mir&q=a+b&page=2; queries are cut to 100
        // characters after trimming, and page 0 adds no page parameter.
        val url = buildString {
            append("/ajax/api_admin_mod_desk.php?action=queue")
            append("&sort="); append(sortOrder.wire)
            if (sortMine) append("&zu=mir")
            if (dueOnly) append("&due=ueber")
            val q = searchQuery.trim().take(100)
            if (q.isNotEmpty()) { append("&q="); append(URLEncoder.encode(q, "UTF-8")) }
            if (page > 0) { append("&page="); append(page) }
        }
        ApiClient.enqueueRequest(this, { json: JSONObject?, error: String? ->
            handler.post {
                // Responses of superseded requests are dropped
                if (isFinishing || generation != requestCounter) return@post
                // A null json goes to showNoAccess with the error text, or the generic load-error
                // string when error is null too.
                if (json == null) {
                    ui.showNoAccess(error ?: getString(R.string.mod_error_load))
                    return@post
                }
                // The queue parser (TaskDispatcher3 kind 0) fills the cases, the rows and the
                // metrics; pageNumber only advances once a page has loaded successfully.
                TaskDispatcher3(this, generation, JsonOkResult(json), page, 0).run()
            }
            Unit
        }, jwt, url, null, true)
    }

    /**
     * The filter chips above the queue (single choice, one always selected): a newly chosen
     * filter goes to onSelect, a tap on the selected one to onReselect.
     */
    fun buildFilterChips(
        filters: List<Pair2<TaskFilter, String>>,
        onSelect: (TaskFilter) -> Unit,
        onReselect: () -> Unit,
    ): View {
        val group = FtuiChipGroup(this)
        group.setSelectionMode(FtuiChipGroup.SELECTION_SINGLE)
        group.setAllowEmptySelection(false)
        // Maps each TaskFilter's enum name, which is also its chip key, back to the filter.
        val byKey = LinkedHashMap<String, TaskFilter>()
        val chips = filters.map { pair ->
            val filter = pair.first
            byKey[filter.name] = filter
            ChipModel(filter.name, pair.second)
        }
        // The first chip starts selected (the queue loads unfiltered).
        var current: String? = chips.firstOrNull()?.key
        // Only the first key of the reported selection counts; an empty selection or an unknown
        // key is ignored. Example: with current "DRINGEND", a report of "MEINE" sets current and
        // calls onSelect(MEINE); a later report of "MEINE" calls onReselect().
        group.onSelectionChanged = ValueTransform { keys ->
            val key = (keys as? Collection<*>)?.firstOrNull() as? String
            val filter = key?.let { byKey[it] }
            if (filter != null) {
                if (key == current) onReselect() else { current = key; onSelect(filter) }
            }
            Unit
        }
        // current is the initial selection; for an empty filters list it is null and nothing is
        // preselected.
        group.populateChips(chips, listOfNotNull(current))
        return group
    }

    /** A list dialog; the tapped row's index goes to onChosen. */
    fun showChoiceDialog(title: String, labels: List<String>, onChosen: (Int) -> Unit) {
        // A dialog cannot attach to the window of a finishing or destroyed activity, so the call
        // is dropped silently.
        if (isFinishing || isDestroyed) return
        // Cancel closes the dialog without calling onChosen.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setItems(labels.toTypedArray()) { _, which -> onChosen(which) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun actionLabel(action: ReportAction): String {
        // Each of the seven ordinals 0 to 6 maps to one string resource; any other ordinal throws
        // NoWhenBranchMatchedException.
        val res = when (action.ordinal) {
            0 -> 2131966491
            1 -> 2131966489
            2 -> 2131966490
            3 -> 2131966493
            4 -> 2131966488
            5 -> 2131966492
            6 -> 2131966494
            else -> throw NoWhenBranchMatchedException()
        }
        return getString(res)
    }

}
