/*
 * Builds a screenshot-blocked admin screen with a two-column grid list under a scrollable tab row,
 * one tab per ApiSection plus a switch button, and a search field shown only for the users
 * section. onCreate assembles these views, applies an optional "section" intent extra, styles the
 * tabs and starts loadStaffInfo. loadSection picks the API path for the current section and
 * enqueues a request tagged with that section and a freshly incremented requestId. setItems
 * replaces the items list wholesale, refreshes the adapter and switches between the list and an
 * empty state. Report and switch changes first pass through a confirmation input dialog, and
 * postAdminAction posts an action with the session token.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import app.core.ActionLambda
import app.core.AdminConfirmAction
import app.core.AdminPanelAction
import app.core.AdminPanelAdapter
import app.core.AdminPanelCallback
import app.core.AdminPanelCallback2
import app.core.AdminSpanSizeLookup
import app.core.AdminUiTask
import app.core.ApiRequests
import app.core.ApiSection
import app.core.DialogActionHandler
import app.core.FileTransferUtils
import app.ui.FtUtils
import app.core.ButtonAction
import app.core.Note
import app.core.PageScaffold
import app.core.Report
import app.core.SessionManager
import app.core.SettingSwitch
import app.core.StatusLevel3
import app.core.TaggedClickListener
import app.core.TextChangeDispatcher
import app.core.ThemedActivity
import app.core.Tile2
import app.core.ValueTransform
import app.core.ViewClickHandler

import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen: AdminPanelActivity.
 */
class AdminPanelActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    /**
     * Main-thread handler; onDestroy removes pendingRefresh from it, so a refresh posted here does
     * not run after the screen is gone.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * When true, loadSection fetches the switches section instead of showing the read-only hint.
     */
    @JvmField var loading = false
    /**
     * loadSection does nothing while this is false, which is its initial value.
     */
    @JvmField var active = false
    /**
     * Counter of section requests: each load takes the next value, and a short users query bumps
     * it, so the id held by any earlier request no longer equals the current one.
     */
    var requestId = 0
    @JvmField var pendingRefresh: AdminUiTask? = null

    /**
     * Replaced as a whole by setItems and then announced to the adapter with a full data-set
     * change.
     */
    @JvmField val items = ArrayList<Any>()
    @JvmField val adapter = AdminPanelAdapter(this)

    /**
     * Starts at STATUS; an unknown "section" extra in onCreate leaves it there.
     */
    var section: ApiSection = ApiSection.STATUS
    var query: String = ""
    /**
     * Insertion-ordered, so updateTabStyles walks the tabs in the same order as
     * ApiSection.entries.
     */
    val tabViews: LinkedHashMap<ApiSection, TextView> = linkedMapOf()
    lateinit var searchField: EditText

// Lifecycle.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block screenshots and screen recording of this screen.
        val screenWindow: Window? = window
        if (screenWindow != null) {
            try {
                screenWindow.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            } catch (e: Throwable) {
                // The screen stays usable without the flag.
            }
        }
        session = SessionManager(this)

        ui = PageScaffold(
            24,
            this,
            getString(R.string.adm_panel_title),
            getString(R.string.adm_panel_subtitle)
        )

        setContentView(ui.root)

        // Two columns; AdminSpanSizeLookup decides how many of them each item spans.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = AdminSpanSizeLookup(this)
        ui.recyclerView.layoutManager = layoutManager
        ui.setAdapter(adapter)
        ui.onRefresh = AdminPanelAction(this, 8)

        val tabContent = LinearLayout(this)
        tabContent.orientation = LinearLayout.HORIZONTAL
        tabContent.setPadding(
            ui.dp(12),
            ui.dp(10),
            ui.dp(12),
            ui.dp(4)
        )

        val sectionLabels = mapOf(
            ApiSection.STATUS to R.string.adm_section_status,
            ApiSection.SCHALTER to R.string.adm_section_switches,
            ApiSection.MELDUNGEN to R.string.adm_section_reports,
            ApiSection.NUTZER to R.string.adm_section_users,
            ApiSection.FEHLER to R.string.adm_section_errors
        )

        // One tab per enum entry in declaration order; getValue below throws if an entry has no
        // label in sectionLabels.
        ApiSection.entries.forEach { entry ->
            val tab = TextView(this)
            TextViewCompat.setTextAppearance(tab, R.style.TextAppearance_FeelsTime_Body1)
            tab.text = getString(sectionLabels.getValue(entry))
            tab.gravity = Gravity.CENTER
            // 48dp rounded to pixels, e.g. density 2.75 gives 132.5 and then 132.
            tab.minimumHeight = (48.0f * resources.displayMetrics.density + 0.5f).toInt()
            tab.setPadding(
                ui.dp(16),
                ui.dp(8),
                ui.dp(16),
                ui.dp(8)
            )
            tab.isClickable = true
            tab.isFocusable = true
            // The listener holds the tab's section, so each click knows which section it stands
            // for.
            tab.setOnClickListener(TaggedClickListener(this@AdminPanelActivity, entry, 12))
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.marginEnd = ui.dp(8)
            tabContent.addView(tab, params)
            tabViews[entry] = tab
        }

        val switchButton = TextView(this)
        TextViewCompat.setTextAppearance(switchButton, R.style.TextAppearance_FeelsTime_Body1)
        // The switch button sits after the tabs in the same scroll row but is not stored in
        // tabViews, so updateTabStyles never restyles it.
        switchButton.text = getString(R.string.profile_nav_switch) + " ›"
        switchButton.gravity = Gravity.CENTER
        switchButton.minimumHeight = FtUtils.dpToPxRounded(48, this)
        switchButton.setPadding(
            ui.dp(16),
            ui.dp(8),
            ui.dp(16),
            ui.dp(8)
        )
        switchButton.background = FtUtils.createPillBackground(
            this,
            ui.surfaceColor(),
            ui.borderColor()
        )
        switchButton.setTextColor(ui.textColor())
        switchButton.isClickable = true
        switchButton.isFocusable = true
        switchButton.setOnClickListener(ViewClickHandler(6, this@AdminPanelActivity))
        tabContent.addView(
            switchButton,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        val tabScroll = HorizontalScrollView(this)
        tabScroll.isHorizontalScrollBarEnabled = false
        tabScroll.addView(tabContent)
        ui.addTopExtra(tabScroll)

        searchField = EditText(this)
        TextViewCompat.setTextAppearance(searchField, R.style.TextAppearance_FeelsTime_Body)
        searchField.hint = getString(R.string.adm_search_hint)
        searchField.setTextColor(ui.textColor())
        searchField.setHintTextColor(ui.hintColor())
        searchField.background = FtUtils.createPillBackground(
            this,
            ui.surfaceColor(),
            ui.borderColor()
        )
        searchField.minimumHeight = FtUtils.dpToPxRounded(48, this)
        searchField.setPadding(
            ui.dp(18),
            ui.dp(12),
            ui.dp(18),
            ui.dp(12)
        )
        searchField.setSingleLine(true)
        // Text changes are forwarded to this activity through the dispatcher; query itself is only
        // read here, not set.
        searchField.addTextChangedListener(TextChangeDispatcher(2, this@AdminPanelActivity))

        val searchParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        searchParams.setMargins(
            ui.dp(12),
            ui.dp(6),
            ui.dp(12),
            ui.dp(2)
        )
        searchField.layoutParams = searchParams
        ui.addTopExtra(searchField)
        // Matches the extra against each section's path; no match keeps the current section.
        intent.getStringExtra("section")?.let { requestedPath ->
            section = ApiSection.entries.find { it.path == requestedPath } ?: section
        }

        // Styling runs after searchField exists, so its visibility is set for the chosen section
        // before loading starts.
        updateTabStyles()
        loadStaffInfo()
    }

    override fun onDestroy() {
        // Callbacks are removed before super.onDestroy so no queued refresh touches the destroyed
        // activity.
        pendingRefresh?.let { handler -> mainHandler.removeCallbacks(handler) }
        ui.cancelPendingTask()
        super.onDestroy()
    }

// Data loading.

    fun loadStaffInfo() {
        val token = session.getAuthToken()
        // A null or blank token ends here with the no-access view and no request.
        if (token.isNullOrBlank()) {
            ui.showNoAccess(getString(R.string.adm_no_access))
            return
        }

        ui.showContent(5, false)

        val url = "/ajax/api_staff.php?action=me"
        ApiRequests.enqueueRequest(
            this,
            AdminPanelCallback(this, 1),
            token,
            url,
            null,
            true
        )
    }

    fun loadSection() {
        if (!active) return
        val token = session.getAuthToken()
        // Only a null token is refused here; a blank one goes on to the request.
        if (token == null) {
            ui.showNoAccess(getString(R.string.adm_no_access))
            return
        }

        // Switches tab: show the read-only hint instead of loading.
        if (section == ApiSection.SCHALTER && !loading) {
            ui.setRefreshing(false)
            setItems(listOf(Note(getString(R.string.adm_switches_readonly_hint), null, null)))
            return
        }

        // Users: a search needs at least two characters.
        if (section == ApiSection.NUTZER && query.length < 2) {
            // Bumps the id without sending, so the id held by a request already in flight no
            // longer matches the current one.
            requestId++
            ui.setRefreshing(false)
            setItems(listOf(Note(getString(R.string.adm_search_min_chars), null, null)))
            return
        }

        // An empty list gets the full loading view (with the second flag set only for users); a
        // filled list keeps showing while the refresh spinner runs.
        if (items.isEmpty()) {
            ui.showContent(5, section == ApiSection.NUTZER)
        } else {
            ui.setRefreshing(true)
        }

        val path = when (section) {
            ApiSection.STATUS -> "/ajax/api_app_admin.php?action=status"
            ApiSection.SCHALTER -> "/ajax/api_app_admin.php?action=switches"
            ApiSection.MELDUNGEN -> "/ajax/api_app_admin.php?action=reports&limit=50"
            // The query is form-encoded, e.g. "a b&c" becomes "a+b%26c", so it cannot break the
            // query string.
            ApiSection.NUTZER -> "/ajax/api_app_admin.php?action=users&q=" +
                URLEncoder.encode(query, "UTF-8")
            ApiSection.FEHLER -> "/ajax/api_app_admin.php?action=errors&limit=50"
        }

        // The section is captured now, so switching tabs before the reply arrives does not change
        // which section the callback is given.
        val target = section
        // Pre-increment: the first section request carries id 1.
        val currentRequest = ++requestId
        ApiRequests.enqueueRequest(
            this,
            AdminPanelCallback2(this, currentRequest, target, token, 0),
            token,
            path,
            null,
            true
        )
    }

// Adapter wiring.

    fun setItems(newItems: List<Any>) {
        // Clearing before adding means the list never mixes old and new rows; the adapter is
        // notified once afterwards.
        items.clear()
        items.addAll(newItems)
        adapter.notifyDataSetChanged()
        // The empty check runs on the new contents, so passing an empty list shows the empty-box
        // state instead of the list.
        if (items.isEmpty()) {
            ui.showEmptyState(
                R.drawable.ic_empty_box,
                getString(R.string.adm_empty_title),
                getString(R.string.adm_empty_message)
            )
        } else {
            ui.showList()
        }
    }

// Section tabs.

    fun updateTabStyles() {
        for ((entry, view) in tabViews) {
            // The selected tab gets warning-colored text on a gradient-end fill with no border;
            // the others get surface fill, normal text and a 1dp border.
            val selected = entry == section
            view.setTextColor(
                if (selected) ContextCompat.getColor(this, R.color.ft_warning)
                else ui.textColor()
            )
            // A new drawable is built on every call, so tabs never share one background instance.
            view.background = GradientDrawable().apply {
                cornerRadius = ui.dp(18).toFloat()
                if (selected) {
                    setColor(ui.gradientEndColor())
                } else {
                    setColor(ui.surfaceColor())
                    setStroke(ui.dp(1), ui.borderColor())
                }
            }
        }
        // The guard lets this run even before searchField is assigned; only the users section
        // shows the search field.
        if (::searchField.isInitialized) {
            searchField.visibility = if (section == ApiSection.NUTZER) View.VISIBLE else View.GONE
        }
    }

// Actions.

    /**
     * Confirms, then resolves or rejects the report.
     */
    fun confirmReportAction(report: Report, action: String) {
        // Only the exact string "resolve" picks the resolve title; any other action gets the
        // reject title.
        val title = getString(
            if (action == "resolve") R.string.adm_report_resolve else R.string.adm_report_reject
        )
        // The entered reason goes with the report's id, source and the decision to "report_resolve".
        showConfirmDialog(title, false, ValueTransform { reason -> ButtonAction(this, report, action, reason.toString(), 3).invoke() })
    }

    /**
     * Confirms a switch change; leaving the switch's safe value counts as destructive.
     */
    fun confirmSwitchChange(setting: SettingSwitch, newValue: String?, note: String) {
        val safeValue = setting.safeValue.trim()
        // True only if a safe value is set (not empty or the literal "null"), the current value
        // equals it and the new value differs; e.g. safe "off", current "off", new "on" gives
        // true, while current "on" gives false. A null newValue also counts as differing.
        val leavesSafeValue = !(safeValue.isEmpty() || safeValue == "null" ||
            setting.value.trim() != safeValue || newValue?.trim() == safeValue)
        // A critical switch is always treated as destructive, whatever the values.
        val destructive = setting.critical || leavesSafeValue
        val title = getString(R.string.adm_switch_confirm_title, setting.label)
        showConfirmDialog(
            title,
            destructive,
            AdminConfirmAction(this, setting, note, leavesSafeValue, destructive, newValue)
        )
    }

    fun postAdminAction(action: String, params: Map<String, String>) {
        // Without a token the call returns quietly and nothing is sent.
        val token = session.getAuthToken() ?: return
        val url = "/ajax/api_app_admin.php?action=" + action
        // The action goes both in the URL and in the body; adding the pair last overrides any
        // "action" key already in params.
        ApiRequests.postRequest(this, token, url, params + ("action" to action), AdminPanelCallback(this, 0))
    }

// Dialogs.

    fun showAlertDialog(
        actionText: String,
        title: String,
        message: String,
        selected: Boolean,
        callback: app.core.Action
    ) {
        // Always offers the cancel label as the second button; the caller's callback handles the
        // confirming choice.
        FtUtils.showOptionsDialog(
            this,
            actionText,
            title,
            message,
            getString(R.string.cancel),
            null,
            selected,
            false,
            null,
            callback,
            0x1a0
        )
    }

    fun showConfirmDialog(
        subtitle: String,
        destructive: Boolean,
        action: ValueTransform
    ) {
        // The subtitle and the destructive flag are passed both to the dialog and to the
        // DialogActionHandler that wraps the caller's transform.
        FileTransferUtils.showInputDialog(
            this,
            subtitle,
            getString(R.string.report_subtitle_prefix, 8),
            getString(R.string.save),
            null,
            getString(R.string.button_continue),
            getString(R.string.cancel),
            null,
            destructive,
            true,
            false,
            300,
            false,
            null,
            DialogActionHandler(action, this, subtitle, destructive, 3),
            0x70b0
        )
    }

// Views.

    fun addRow(container: LinearLayout, vararg children: TextView) {
        // Each child gets its own wrap-content params with an 8dp end margin; a child that already
        // has a parent makes addView throw.
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPadding(0, ui.dp(8), 0, 0)
        for (child in children) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.marginEnd = ui.dp(8)
            row.addView(child, params)
        }
        container.addView(row)
    }

    fun addLabeledRow(container: LinearLayout, label: String, action: TextView?) {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val text = createTextView(
            label,
            R.style.TextAppearance_FeelsTime_BodyText,
            ui.textColor(),
            true
        )
        text.maxLines = 2
        // Zero width with weight 1 lets the label fill the space left after the action view, which
        // keeps its natural width at the row's end.
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (action != null) {
            row.addView(action)
        }
        container.addView(row)
    }

    fun createTextView(text: String, styleResId: Int, color: Int, bold: Boolean): TextView {
        val view = TextView(this)
        TextViewCompat.setTextAppearance(view, styleResId)
        view.text = text
        view.setTextColor(color)
        if (bold) {
            // Passing the current typeface keeps the family set by the text appearance and only
            // adds bold.
            view.setTypeface(view.typeface, Typeface.BOLD)
        }
        return view
    }

// Helpers.

    companion object {

        const val INITIAL_STATE = 0

        /**
         * Adds a count tile whose level follows the warn and bad thresholds (0 disables one).
         */
        @JvmStatic
        fun addCountRow(
            data: JSONObject,
            target: ArrayList<Any>,
            activity: AdminPanelActivity,
            key: String,
            labelRes: Int,
            warnMin: Int,
            badMin: Int
        ) {
            // A missing or non-numeric key counts as 0, which always ends as INFO.
            val value = data.optInt(key, 0)
            // BAD is checked first, so it wins when both thresholds are met; e.g. warn 5 and bad
            // 10 give BAD for 12, WARN for 7 and INFO for 3.
            val level = if (badMin > 0 && value >= badMin) StatusLevel3.BAD
            else if (warnMin > 0 && value >= warnMin) StatusLevel3.WARN
            else StatusLevel3.INFO
            target.add(
                Tile2(activity.getString(labelRes), value.toString(), level, "")
            )
        }

        @JvmStatic
        fun optFirstString(obj: JSONObject, vararg names: String): String {
            for (name in names) {
                val value = obj.optString(name, "")
                // org.json turns a JSON null into the text "null", so that string is skipped like
                // a blank one; numbers and booleans come back as their text.
                if (!value.isBlank() && value != "null") return value
            }
            return ""
        }

        @JvmStatic
        fun optFirstArray(obj: JSONObject, vararg names: String): JSONArray {
            for (name in names) {
                obj.optJSONArray(name)?.let { return it }
            }
            // The fallback is a new, empty array that is not attached to obj, so adding to it
            // changes nothing in the source JSON.
            return JSONArray()
        }
    }
}
