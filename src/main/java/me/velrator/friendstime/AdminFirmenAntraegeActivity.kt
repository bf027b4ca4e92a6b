/*
 * Lists company onboarding requests for staff, filtered by status chips, and routes detail loading
 * and decisions through callbacks. onCreate builds the PageScaffold, wires filterListener and the
 * reload callback, creates one chip per STATUS_FILTERS entry in a horizontal scroll row, and loads
 * the list. loadRequests and loadDetail enqueue authenticated requests handled by DeleteCallback
 * and RequestDetailCallback. Decisions arrive through filterListener.onDecide and pass through
 * confirmDecision, which confirms with a dialog whose action is a TaskRunnable8. The fields filter
 * and counts hold the chip state, and updateChips redraws every chip from them.
 */
package me.velrator.friendstime

import android.annotation.SuppressLint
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
import app.core.AdminCompanyRequestsCallback
import app.core.CompanyRequestAdapter
import app.core.ApiRequests
import app.core.ApprovalAction
import app.core.EntityJson
import app.core.EntityRecord
import app.core.FilterButton2
import app.ui.FtUtils
import app.core.LoadingIndicator
import app.core.PageScaffold
import app.core.SessionManager
import ft.DeleteCallback
import app.core.TaskRunnable8
import app.core.ThemedActivity
import java.net.URLEncoder

/**
 * Staff view for company onboarding requests, filterable by status. Staff can
 * decide a request in one of three ways after confirming.
 *
 * An optional `org_id` extra switches the filter to `alle` and opens that
 * request's detail directly.
 */
class AdminFirmenAntraegeActivity : ThemedActivity() {
    // ---------- UI ----------
    lateinit var ui: PageScaffold

    // ---------- Data ----------
    @JvmField val items = ArrayList<EntityRecord>()

    // ---------- State ----------
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var session: SessionManager
    /**
     * Incremented before every list request and handed to DeleteCallback as that request's id. The
     * third load in a session, for example, carries 3.
     */
    @JvmField var requestCounter = 0
    /**
     * Starts at "pruefen". A positive org_id extra switches it to "alle" before the chips are
     * built, so the "alle" chip starts highlighted.
     */
    @JvmField var filter: String = "pruefen"
    /**
     * The last counts given to updateChips, kept so that a chip click can restyle the chips with
     * the same numbers.
     */
    var counts: Map<String, Int> = emptyMap()

    // ---------- Networking ----------
    @JvmField var pendingRequest: LoadingIndicator? = null
    /**
     * Passed to ui.setAdapter. A tapped row loads the detail for its request id; the detail's
     * decision buttons pass the item, the decision, the optional admin note and its dialog to
     * confirmDecision.
     */
    @JvmField val filterListener = CompanyRequestAdapter(this)

    /**
     * One entry per status filter, in STATUS_FILTERS order. updateChips walks this list to restyle
     * the chips.
     */
    val chips = mutableListOf<FilterButton2>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (_: Throwable) {
        }

        session = SessionManager(this)

        // getIntExtra defaults to 0, so only a positive id counts as a preset. The elvis covers a
        // null intent.
        val presetOrgId = intent?.getIntExtra("org_id", 0) ?: 0
        if (presetOrgId > 0) {
            filter = "alle"
        }

        ui = PageScaffold(
            this,
            getString(R.string.firma_antraege_title),
            getString(R.string.firma_antraege_hint),
            "firma_antraege.php",
            getString(R.string.firma_antraege_title)
        )
        setContentView(ui.root)

        ui.setAdapter(filterListener)

        // Whenever the scaffold invokes its callback, the list reloads with the current filter.
        ui.callback = app.core.Action { loadRequests() }

        val chipsRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(ui.dp(12), ui.dp(12), ui.dp(12), ui.dp(2))
        }
        // "pruefen" and "alle" have their own labels. Every other key is mapped by
        // CompanyStatus.fromKey(key).ordinal to one of eight string resources, and an ordinal
        // above 7 throws NoWhenBranchMatchedException.
        EntityJson.STATUS_FILTERS.forEach { entry ->
            val key = entry as String
            val label = when (key) {
                "pruefen" -> getString(R.string.firma_filter_pruefen)
                "alle" -> getString(R.string.firma_filter_alle)
                else -> getString(
                    when (FtUtils.fromKey(key).ordinal) {
                        0 -> 2131966803
                        1 -> 2131966799
                        2 -> 2131966805
                        3 -> 2131966801
                        4 -> 2131966804
                        5 -> 2131966800
                        6 -> 2131966798
                        7 -> 2131966806
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
            }
            val chip = TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelratorMe_BodySmall)
                text = label
                gravity = Gravity.CENTER
                // The 48dp minimum height is converted by hand and rounded by adding 0.5 before
                // truncation. At density 2.75 this gives 132 + 0.5, which truncates to 132 px.
                minHeight =
                    (48f * context.resources.displayMetrics.density + 0.5f).toInt()
                setPadding(ui.dp(16), ui.dp(9), ui.dp(16), ui.dp(9))
                isClickable = true
                // Tapping the active chip does nothing. Any other chip sets the filter, restyles
                // with the stored counts and reloads.
                setOnClickListener {
                    if (key != filter) {
                        filter = key
                        updateChips(counts)
                        loadRequests()
                    }
                }
            }
            chipsRow.addView(
                chip,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { rightMargin = ui.dp(8) }
            )
            chips += FilterButton2(chip, key, label)
        }
        // The first draw uses the empty counts map, so the labels carry no numbers until
        // updateChips runs again with counts.
        updateChips(counts)
        ui.addTopExtra(HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            addView(chipsRow)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        })

        loadRequests()

        // The savedInstanceState check limits the preset detail to the first creation, so
        // recreating the activity does not open it again.
        if (presetOrgId > 0 && savedInstanceState == null) {
            loadDetail(presetOrgId)
        }
    }

    override fun onDestroy() {
        // Both the pending indicator and the scaffold's task are cancelled before the activity is
        // torn down.
        pendingRequest?.cancel()
        ui.cancelPendingTask()
        super.onDestroy()
    }

    // ---------- Load list ----------

    companion object {
        const val zeroValue = 0
    }

    fun loadRequests() {
        // Without a usable token, refreshing stops and a no-access state is shown. An empty list
        // uses showContent as its loading state, while a filled list keeps its rows and shows the
        // refresh indicator.
        val tok = session.getAuthToken()
        if (tok.isNullOrBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess(getString(R.string.no_access))
            return
        }
        if (items.isEmpty()) {
            ui.showContent(5, false)
        } else {
            ui.setRefreshing(true)
        }
        val currentReqId = ++requestCounter
        // A filter that is not in STATUS_FILTERS is sent as "pruefen". The value is URL-encoded as
        // UTF-8.
        val encodedFilter = URLEncoder.encode(
            if (EntityJson.STATUS_FILTERS.contains(filter)) filter else "pruefen",
            "UTF-8"
        )
        val url = "/ajax/api_admin_firma.php?res=antraege&action=list&filter=$encodedFilter"
        ApiRequests.enqueueRequest(this, DeleteCallback(this, currentReqId, 3), tok, url, null, true)
    }

    fun loadDetail(orgId: Int) {
        // Without a token nothing happens. The org id is an Int, so it goes into the query without
        // encoding.
        val tok = session.getAuthToken() ?: return
        val url = "/ajax/api_admin_firma.php?res=antraege&action=detail&org_id=$orgId"
        ApiRequests.enqueueRequest(this, AdminCompanyRequestsCallback(this, 0), tok, url, null, true)
    }

    // ---------- Info row rendering ----------

    fun addInfoRow(parent: LinearLayout, label: String, value: String) {
        // A blank value adds nothing, not even its label.
        if (value.isBlank()) return
        parent.addView(createLabel(label))
        parent.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this, 2132017819)
            text = value
            setTextColor(ui.textColor())
            setTextIsSelectable(true)
        })
    }

    // ---------- Filter chips ----------

    /** Highlights the active filter chip and appends per-status counts to the labels. */
    fun updateChips(counts: Map<String, Int>) {
        // Stores counts for later chip clicks. The selected chip gets the accent fill and white
        // text. The others get the surface fill with a 1dp stroke. A 999dp corner radius gives
        // fully rounded ends at any chip height.
        this.counts = counts
        for (chip in chips) {
            val selected = chip.value == filter
            val background = if (selected) {
                val color = ui.accentColor()
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = FtUtils.dpToPxF(this@AdminFirmenAntraegeActivity, 999f)
                    setColor(color)
                }
            } else {
                val fill = ui.surfaceColor()
                val stroke = ui.borderColor()
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = FtUtils.dpToPxF(this@AdminFirmenAntraegeActivity, 999f)
                    setColor(fill)
                    setStroke(FtUtils.dpToPx(1, this@AdminFirmenAntraegeActivity), stroke)
                }
            }
            chip.view.background = background
            chip.view.setTextColor(if (selected) Color.WHITE else ui.textColor())
            // Only a positive count is appended. For example, label "Alle" with count 4 becomes
            // "Alle (4)", while a count of 0 leaves the plain label.
            val count = EntityJson.countForStatus(chip.value, counts)
            var text = chip.label
            if (count > 0) {
                text = "$text ($count)"
            }
            chip.view.text = text
        }
    }

    // ---------- Approve / reject ----------

    fun confirmDecision(
        item: EntityRecord,
        decision: ApprovalAction,
        adminNotiz: String?,
        dialog: LoadingIndicator?
    ) {
        // A blank label falls back to fallbackName, which is then formatted into the dialog
        // message.
        val name = item.label.ifBlank { item.fallbackName }
        // The decision ordinal picks the title, message and confirm strings together, and any
        // ordinal above 2 throws. Only ABLEHNEN marks the dialog as destructive.
        val (titleRes, messageRes, confirmRes) = when (decision.ordinal) {
            0 -> Triple(2131966734, 2131966733, 2131966724)
            1 -> Triple(2131966736, 2131966735, 2131966725)
            2 -> Triple(2131966732, 2131966731, 2131966723)
            else -> throw NoWhenBranchMatchedException()
        }
        // The confirm action receives the item, the decision, the admin note and the detail's
        // dialog, so confirming can act on the open detail.
        FtUtils.showOptionsDialog(
            this,
            getString(titleRes),
            getString(messageRes, name),
            getString(confirmRes),
            getString(2131952033),
            null,
            decision == ApprovalAction.ABLEHNEN,
            false,
            null,
            TaskRunnable8(
                this,
                item,
                decision,
                adminNotiz,
                dialog,
                0
            ),
            // emoji, cancelable and onDismiss keep their defaults (mask 32 + 128 + 256)
            416

        )
    }

    // ---------- Helpers ----------

    fun createLabel(text: String): TextView = TextView(this).apply {
        // Small hint-coloured label at full width, with 12dp above and 2dp below, placed over each
        // info value.
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelratorMe_BodySmall)
        this.text = text
        setTextColor(ui.hintColor())
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = ui.dp(12)
            bottomMargin = ui.dp(2)
        }
    }

}
