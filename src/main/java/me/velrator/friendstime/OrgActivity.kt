/*
 * The organisation workspace of a page (extra page_id, from the page menu): a header with the
 * organisation's name, a row to switch between the user's organisations, a row of tabs
 * (overview, inbox, channels, files, calendar, links, members ...) and the tab's content. It
 * builds its view in code. The requests go through OrgApiClient (client/apiClient); its helpers
 * in app.core and app.ui (OrgSectionRenderer, OrgActivityInvoker, OrgActionHandler, ActionTask8,
 * TaskRunner2, DispatchTask6, InboxClickListener ...) read and write the fields below, render the
 * sections into contentLayout with the make* builders and call its methods.
 */
package me.velrator.friendstime

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.Action
import app.core.ActionHost
import app.core.ApiResponse3
import app.core.Org
import app.core.OrgApiClient
import app.core.OrgInfo
import app.core.SynchronizedLazy
import app.core.UserCard
import app.core.ValueTransform
import app.ui.Session
import com.google.android.material.button.MaterialButton
import java.util.Locale

class OrgActivity : ActionHost() {

    /**
     * The constants here are all 0 and nothing in this class reads them.
     */
    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val EMPTY_FLAG = 0
        const val emptyFlag = 0
        const val REQUEST_CODE = 0
        const val REQUEST = 0
        const val NONE = 0
        const val CLASS_FLAGS = 0
        const val DEFAULT_VALUE = 0
        const val companionMarker = 0
        const val lastState = 0

        /** title · department · role of a member, leaving out the blank parts. */
        @JvmStatic
        fun joinMetaParts(card: UserCard): String =
            listOf(card.title, card.department, card.roleLabel).filter { !it.isNullOrBlank() }.joinToString(" · ")

        /** The one-line summary of an organisation: its description. */
        @JvmStatic
        fun buildSummary(info: OrgInfo): String = (info.description ?: "").trim()

        /**
         * Shows one tab's section: its title, then either the payload handed to renderer or,
         * when the request failed, the error with a retry button running retry.
         */
        @JvmStatic
        fun renderSection(activity: OrgActivity, roomId: Int, label: String?, sidebar: Any?, payload: Any?, retry: Action?, renderer: ValueTransform?) {
            // Replies reach this through posted callbacks, so it can run after the screen has
            // closed; touching the views then is skipped.
            if (activity.isFinishing || activity.isDestroyed) return
            // The progress bar is hidden before either branch, so a failed or empty reply still
            // ends the loading state.
            activity.setLoading(false)
            // A null payload means the request failed: the content is cleared, a no-data caption
            // is shown, and a retry button is added only when retry is given. roomId, label and
            // sidebar are not used here.
            if (payload == null) {
                activity.clearContent()
                activity.contentLayout.addView(activity.makeCaptionView(activity.getString(R.string.org_no_data)))
                if (retry != null) activity.contentLayout.addView(activity.makeButton(activity.getString(R.string.ft_mail_retry), retry))
                return
            }
            // With a null renderer nothing is drawn; only the progress bar has been hidden.
            renderer?.invoke(payload)
        }

        /** Result of a page action: on success the message (if any) and a reload of the tab. */
        @JvmStatic
        fun `postPageAction$default`(activity: OrgActivity, result: ApiResponse3?, message: String?, mask: Int) = activity.postPageAction(result, message)
    }

    // ---- state ------------------------------------------------------------------------------

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * client and apiClient are set to the same OrgApiClient in onCreate; showTab reads only
     * apiClient.
     */
    @JvmField var client: OrgApiClient? = null
    @JvmField var apiClient: OrgApiClient? = null
    /**
     * pageId, currentPageId and orgId start from the page_id extra, and selectPage sets all five
     * id fields to the chosen id, so they always agree.
     */
    @JvmField var pageId = 0
    @JvmField var orgId = 0
    @JvmField var currentPageId = 0
    @JvmField var currentOrgId = 0
    @JvmField var selectedOrgId = 0
    @JvmField var selectedId = 0
    @JvmField var contextId = 0
    /**
     * Set by loadOrgList when an entry of pageList has this page's id; otherwise they stay null.
     */
    @JvmField var currentOrg: Org? = null
    @JvmField var selectedOrg: Org? = null
    /**
     * Compared with tab ids in renderTabs to highlight a chip and in renderGeneric to pick the
     * overview binding and the items array.
     */
    @JvmField var currentTab: String = "overview"
    @JvmField var currentFolderId = 0
    @JvmField var folderId = 0
    /**
     * Passed as the page size to getInbox; inboxStatus goes with it as the status filter.
     */
    @JvmField var inboxPageSize = 30
    @JvmField var inboxStatus: String = "offen"
    @JvmField var pageOffset = 0
    /**
     * One counter shared by tab and room requests; showTab copies its new value into tabRequestId,
     * and a reply is rendered only while tabRequestId still holds the value it was sent with.
     */
    @JvmField var requestSeq = 0
    @JvmField var tabRequestId = 0
    @JvmField var roomRequestId = 0
    /**
     * Incremented on each organisation switch in selectPage.
     */
    @JvmField var loadGeneration = 0
    @JvmField var pendingPushId = 0
    /**
     * Set in onDestroy and never cleared.
     */
    @JvmField var loadingCancelled = false
    /**
     * Read by loadOrgList to build the switcher; it stays empty until a helper assigns it.
     */
    @JvmField var pageList: List<Org> = ArrayList()
    @JvmField var allItems: List<*> = ArrayList<Any?>()
    /**
     * Entries are either tab id Strings or objects whose public id, name and description fields
     * are read by reflection in tabId, tabName and findTabDescription.
     */
    @JvmField val tabs = ArrayList<Any?>()
    @JvmField val seenIds = HashSet<Int>()
    @JvmField val seenKeys = HashSet<String>()
    @JvmField var storageInfo: app.core.StorageInfo? = null
    // The org admin section (app.ui.ActivityHolder), built on first use by OrgActionHandler kind 0.
    @JvmField val tabHandlerLazy = SynchronizedLazy(app.core.OrgActionHandler(this, 0))
    /**
     * This lazy always yields null.
     */
    @JvmField val lazyDialog: Lazy<Any?> = lazy { null }

    // ---- views ------------------------------------------------------------------------------

    @JvmField var titleView: TextView? = null
    /**
     * Typed as View, so bindOverview casts it to TextView before setting its text.
     */
    @JvmField var subtitleView: View? = null
    @JvmField var switchScroll: View? = null
    @JvmField var switchRow: LinearLayout? = null
    @JvmField var switchHint: View? = null
    @JvmField var tabsScroll: View? = null
    @JvmField var tabsRow: LinearLayout? = null
    @JvmField var progress: ProgressBar? = null
    @JvmField var scroll: ScrollView? = null
    /**
     * Assigned first thing in onCreate, before any builder adds to it; content is the same
     * LinearLayout under another name.
     */
    lateinit var contentLayout: LinearLayout
    lateinit var content: ViewGroup

    /**
     * Registered in a field initializer, so the registration happens during construction, before
     * the activity starts, as the activity result API requires; a cancelled pick (null Uri) is
     * ignored.
     */
    @JvmField val documentPicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? -> if (uri != null) onDocumentPicked(uri) }

    /**
     * Builds the whole layout in code, top to bottom: title, subtitle, switch hint, organisation
     * switcher, tab chips, progress bar and the scrolling content; only then are the tabs filled
     * and the first load started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentLayout = LinearLayout(this); content = contentLayout
        // Without the extra the page id is 0, and requests are still sent with page_id 0.
        pageId = intent.getIntExtra("page_id", 0)
        currentPageId = pageId
        orgId = pageId
        // A missing session token becomes an empty string, so the client is always created.
        val token = Session(this).getSessionToken() ?: ""
        val api = OrgApiClient(token)
        client = api
        apiClient = api

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(0, dpToPx(8), 0, 0)

        val title = TextView(this)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), 0)
        titleView = title
        root.addView(title)
        // The subtitle starts hidden; bindOverview shows it once the overview reply brings a
        // description.
        val sub = makeCaptionView("")
        sub.setPadding(dpToPx(16), 0, dpToPx(16), dpToPx(4))
        sub.visibility = View.GONE
        subtitleView = sub
        root.addView(sub)

        val hint = makeCaptionView("")
        hint.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        hint.visibility = View.GONE
        switchHint = hint
        root.addView(hint)
        // The switcher row stays hidden until loadOrgList finds more than one organisation.
        val ss = HorizontalScrollView(this)
        ss.isHorizontalScrollBarEnabled = false
        val sr = LinearLayout(this)
        sr.setPadding(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(4))
        ss.addView(sr)
        ss.visibility = View.GONE
        switchScroll = ss; switchRow = sr
        root.addView(ss)

        val ts = HorizontalScrollView(this)
        ts.isHorizontalScrollBarEnabled = false
        val tr = LinearLayout(this)
        tr.setPadding(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(4))
        ts.addView(tr)
        tabsScroll = ts; tabsRow = tr
        root.addView(ts)

        val pb = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        pb.isIndeterminate = true
        pb.visibility = View.GONE
        progress = pb
        // Full width and 4 dp tall; setLoading only toggles its visibility.
        root.addView(pb, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(4)))

        val sc = ScrollView(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(24))
        sc.addView(contentLayout)
        scroll = sc
        // Height 0 with weight 1 lets the scroll view take all the height left below the fixed
        // rows.
        root.addView(sc, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        // The default tab set; selectPage rebuilds the same list when the organisation changes.
        for (t in listOf("overview", "f2_inbox", "channels", "files", "calendar", "links", "members")) tabs.add(t)
        renderTabs()
        // renderTabs runs first so the chips exist before showTab highlights the current one.
        loadOrgState()
    }

    override fun onDestroy() {
        // Removing all callbacks and messages drops replies already posted through runOnUi, so
        // none renders after destruction.
        loadingCancelled = true
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // ---- view builders ----------------------------------------------------------------------

    fun dpToPx(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    /**
     * Replaces the view's layout params with full width, wrap height and the given top margin, and
     * returns the same view for chaining.
     */
    private fun spaced(v: View, topDp: Int): View {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = dpToPx(topDp)
        v.layoutParams = lp
        return v
    }

    /** A section title; large is the page heading, else a sub-heading. */
    fun makeSectionHeader(text: String?, large: Boolean): View {
        // Page headings get 20 sp and an 8 dp top margin, sub-headings 16 sp and 16 dp.
        val tv = TextView(this)
        tv.text = text ?: ""
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (large) 20f else 16f)
        tv.setTypeface(tv.typeface, Typeface.BOLD)
        return spaced(tv, if (large) 8 else 16)
    }

    /** An empty-state row: bold title or plain detail text, centred. */
    fun createRow(text: String?, title: Boolean): View {
        // Titles are bold at 17 sp with a 24 dp gap; detail rows are 14 sp, dimmed and set 6 dp
        // below.
        val tv = TextView(this)
        tv.text = text ?: ""
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (title) 17f else 14f)
        if (title) tv.setTypeface(tv.typeface, Typeface.BOLD) else tv.alpha = 0.75f
        return spaced(tv, if (title) 24 else 6)
    }

    fun makeCaptionView(text: String?): TextView {
        // spaced sets its layout params here, so callers can add it straight to a LinearLayout;
        // its result is ignored to keep the TextView return type.
        val tv = TextView(this)
        tv.text = text ?: ""
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tv.alpha = 0.7f
        spaced(tv, 4)
        return tv
    }

    /**
     * The click goes through runAction, so action may be an Action, a Function0, a Runnable or an
     * OnClickListener; null or any other type makes the button do nothing.
     */
    fun makeButton(label: String?, action: Any?): View {
        val b = MaterialButton(this)
        b.text = label
        b.isAllCaps = false
        b.cornerRadius = dpToPx(18)
        b.setOnClickListener { runAction(action) }
        return b
    }

    fun makeSpacedButton(label: String?, action: Any?): View = spaced(makeButton(label, action), 12)

    /** A tappable card with a title and a detail line. */
    fun makeActionCard(title: String?, detail: String?, action: Any?): View {
        val card = LinearLayout(this)
        card.orientation = LinearLayout.VERTICAL
        card.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12))
        val bg = GradientDrawable()
        bg.cornerRadius = dpToPx(12).toFloat()
        // Uses the same stroke colour as an unselected tab chip.
        bg.setStroke(dpToPx(1), 0x33888888)
        card.background = bg
        val t = TextView(this)
        t.text = title ?: ""
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        t.setTypeface(t.typeface, Typeface.BOLD)
        card.addView(t)
        // An empty or null detail adds no caption line.
        if (!detail.isNullOrEmpty()) card.addView(makeCaptionView(detail))
        // renderGeneric passes null here, so those cards do nothing when tapped.
        card.setOnClickListener { runAction(action) }
        return spaced(card, 8)
    }

    /** A member row: name, role and (with details) title and department. */
    fun makeMemberRow(user: UserCard, details: Boolean): View {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(0, dpToPx(6), 0, dpToPx(6))
        val name = TextView(this)
        // Falls back to the username when displayName is empty and appends " · " plus the role
        // only when a role exists, e.g. username "u1", role "Admin" gives "u1 · Admin".
        name.text = user.displayName.ifEmpty { user.username } + if (user.roleLabel.isNullOrEmpty()) "" else " · " + user.roleLabel
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        row.addView(name)
        // Title and department are shown only with details set, and only when joinMetaParts yields
        // a non-empty text.
        if (details) {
            val meta = joinMetaParts(user)
            if (meta.isNotEmpty()) row.addView(makeCaptionView(meta))
        }
        row.setOnClickListener {
            // Tapping a member opens ProfileActivity with the member's user_id.
            startActivity(Intent(this, ProfileActivity::class.java).putExtra("user_id", user.userId))
        }
        return row
    }

    fun clearContent() {
        contentLayout.removeAllViews()
        // Scrolls back to the top so a new tab does not open at the old position.
        scroll?.scrollTo(0, 0)
    }

    // ---- progress and UI thread -------------------------------------------------------------

    fun setLoading(on: Boolean) {
        // Every loading alias below leads here; it only shows or hides the progress bar.
        progress?.visibility = if (on) View.VISIBLE else View.GONE
    }

    fun setBusy(on: Boolean) = setLoading(on)
    fun showLoading(on: Boolean) = setLoading(on)
    fun showProgress(on: Boolean) = setLoading(on)
    fun setProgressVisible(on: Boolean) = setLoading(on)

    /**
     * The text of a refused pre-upload check of a storage file (StorageUnit); null when nothing
     * was refused. A too large file names the storage's limit.
     */
    fun storageLabel(info: app.core.StorageInfo?, unit: app.core.StorageUnit): String? = when (unit) {
        // The when covers each StorageUnit value, so a new value would need a branch here; NONE
        // yields null, meaning nothing to show.
        app.core.StorageUnit.NONE -> null
        app.core.StorageUnit.EMPTY -> getString(R.string.org_storage_file_empty)
        // With no StorageInfo the limit is shown as 0 bytes.
        app.core.StorageUnit.TOO_LARGE -> getString(R.string.org_storage_file_too_large,
            android.text.format.Formatter.formatShortFileSize(this, info?.maxBytes ?: 0L))
        app.core.StorageUnit.TYPE_NOT_ALLOWED -> getString(R.string.org_storage_type_not_allowed)
    }

    /** The same text with the arguments in the other order (as the upload check hands them on). */
    fun storageLabel(unit: app.core.StorageUnit, info: app.core.StorageInfo?): String? = storageLabel(info, unit)

    fun runOnUi(task: Any?) {
        // The finishing check runs when the post executes, not when it is queued, so a task queued
        // just before the screen closes is dropped.
        handler.post { if (!isFinishing && !isDestroyed) runAction(task) }
    }

    fun postToUi(task: Any?) = runOnUi(task)

    /** Runs a helper action off the main thread. */
    fun runAction(task: Any?) {
        // A plain Runnable called on the main thread runs at once; an Action is sent to the when
        // below, which checks Action first, so an object that is both is invoked, not run. Both
        // paths run on the calling thread.
        if (task is Runnable && Looper.myLooper() == Looper.getMainLooper() && task !is Action) { task.run(); return }
        when (task) {
            is Action -> task.invoke()
            is Function0<*> -> task.invoke()
            is Runnable -> task.run()
            is View.OnClickListener -> task.onClick(null)
        }
    }

    fun applyVisibility(visible: Boolean) {
        // Hides or shows the content and the tab row together; the header and switcher keep their
        // state.
        contentLayout.visibility = if (visible) View.VISIBLE else View.GONE
        tabsScroll?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // ---- tabs and pages ---------------------------------------------------------------------

    private fun tabId(t: Any?): String = t as? String ?: readField(t, "id") ?: t.toString()
    /**
     * String ids get the built-in titles from tabTitle; objects use their public name field, else
     * their id.
     */
    private fun tabName(t: Any?): String = (t as? String)?.let { tabTitle(it) } ?: readField(t, "name") ?: tabId(t)

    /**
     * Only public fields are found; a missing field, a null object or any reflection error gives
     * null.
     */
    private fun readField(o: Any?, name: String): String? =
        try { o?.javaClass?.getField(name)?.get(o)?.toString() } catch (e: Exception) { null }

    /**
     * Unknown ids are turned into a label, e.g. "audit" gives "Audit" and "my_tab" gives "My tab".
     */
    private fun tabTitle(id: String): String = when (id) {
        "overview" -> "Übersicht"
        "f2_inbox" -> "Posteingang"
        "channels" -> "Kanäle"
        "files" -> "Dateien"
        "calendar" -> "Kalender"
        "links" -> "Links"
        "members" -> "Mitglieder"
        "f2_dir" -> "Verzeichnis"
        else -> id.replace('_', ' ').replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }

    /**
     * Rebuilds every chip on each call; the chip whose id equals currentTab gets the tinted fill
     * and the blue stroke.
     */
    fun renderTabs() {
        val row = tabsRow ?: return
        row.removeAllViews()
        for (t in tabs) {
            val id = tabId(t)
            val chip = TextView(this)
            chip.text = tabName(t)
            chip.setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8))
            val bg = GradientDrawable()
            bg.cornerRadius = dpToPx(16).toFloat()
            val selected = id == currentTab
            bg.setColor(if (selected) 0x332196F3 else Color.TRANSPARENT)
            bg.setStroke(dpToPx(1), if (selected) 0xFF2196F3.toInt() else 0x33888888)
            chip.background = bg
            // Each listener captures its own tab id, so a tap switches to that tab even after the
            // tabs list changes.
            chip.setOnClickListener { showTab(id) }
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.marginEnd = dpToPx(8)
            row.addView(chip, lp)
        }
    }

    /** Switches to a tab and asks the server for its content. */
    fun showTab(tab: String) {
        // Bumping the shared counter marks any reply still pending for an earlier tab as stale.
        currentTab = tab
        requestSeq++
        tabRequestId = requestSeq
        renderTabs()
        clearContent()
        contentLayout.addView(makeSectionHeader(tabName(tab), true))
        val note = findTabDescription(tab)
        if (note.isNotEmpty()) contentLayout.addView(makeCaptionView(note))
        // Without a client only the heading and note are shown, and no loading state starts.
        val api = apiClient ?: return
        setLoading(true)
        // Captured by the callbacks: tapping files and then calendar sends requests 3 and 4, and
        // the files reply, carrying 3, is dropped once tabRequestId is 4.
        val reqId = tabRequestId
        // The inbox is handed to OrgActionHandler2 for rendering, without the request id check;
        // overview, members and audit use the admin action, and every other tab asks for
        // "<tab>_list", e.g. channels asks for channels_list with &page_id=7.
        when (tab) {
            "f2_inbox" -> api.getInbox(pageId, inboxPageSize, app.core.OrgActionHandler2(this, folderId, pageId, 1), inboxStatus)
            "overview", "members", "audit" -> api.getAdminAction(tab, pageId, "", ValueTransform { r -> runOnUi(Runnable { if (reqId == tabRequestId) renderGeneric(r) }); null })
            // the api_org2.php list actions follow the <tab>_list naming of links_list and inbox_list
            else -> api.getOrg2(tab + "_list", "&page_id=$pageId", ValueTransform { r -> runOnUi(Runnable { if (reqId == tabRequestId) renderGeneric(r) }); null })
        }
    }

    /**
     * Accepts either an ApiResponse3 or a bare JSONObject as the reply.
     */
    private fun renderGeneric(result: Any?) {
        setLoading(false)
        val r = result as? ApiResponse3
        val data = r?.data ?: result as? org.json.JSONObject
        // A missing body or a reply with success false shows the server's message, or the no-data
        // text when the message is empty, plus a retry that reloads the current tab.
        if (data == null || (r != null && !r.success)) {
            contentLayout.addView(makeCaptionView(r?.message?.ifEmpty { null } ?: getString(R.string.org_no_data)))
            contentLayout.addView(makeButton(getString(R.string.ft_mail_retry), Action { showTab(currentTab) }))
            return
        }
        // The overview reply also refreshes the header title and subtitle before its items are
        // listed.
        if (currentTab == "overview") bindOverview(data)
        // Items are looked for under "items" first, then under an array named after the tab.
        val items = data.optJSONArray("items") ?: data.optJSONArray(currentTab)
        if (items == null || items.length() == 0) { contentLayout.addView(createRow(getString(R.string.org_no_data), false)); return }
        for (i in 0 until items.length()) {
            val o = items.optJSONObject(i) ?: continue
            // Each item becomes a card titled by its title, else its name, with its description as
            // the detail line.
            contentLayout.addView(makeActionCard(o.optString("title").ifEmpty { o.optString("name") }, o.optString("description"), null))
        }
    }

    /**
     * These aliases all switch tabs through showTab.
     */
    fun openTab(tab: String) = showTab(tab)
    fun showSection(tab: String) = showTab(tab)
    fun showPage(tab: String) = showTab(tab)

    fun showTabNote(tab: String) {
        val note = findTabDescription(tab)
        if (note.isNotEmpty()) contentLayout.addView(makeCaptionView(note))
    }

    /** The explanation text of a tab, from the tab list when it carries one. */
    fun findTabDescription(tab: String): String {
        // The first tab with a matching id decides; String tabs have no description field, so they
        // give "".
        for (t in tabs) if (tabId(t) == tab) return readField(t, "description") ?: ""
        return ""
    }

    /** A section's text from the server with a fallback action when it is empty. */
    fun showInfoSection(section: Any?, description: String?, fallback: Any?) {
        // The server's text wins over description; with neither, the fallback runs and nothing is
        // added.
        setLoading(false)
        val r = section as? ApiResponse3
        val text = r?.data?.optString("text")?.ifEmpty { null } ?: description
        if (text.isNullOrEmpty()) { runAction(fallback); return }
        contentLayout.addView(makeCaptionView(text))
    }

    /**
     * On success the tab is reloaded, which replaces the content; on failure a long toast shows
     * the server's message, or the retry text when the message is empty.
     */
    fun postPageAction(result: ApiResponse3?, message: String?) {
        setLoading(false)
        if (result != null && result.success) {
            if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            showTab(currentTab)
        } else {
            Toast.makeText(this, result?.message?.ifEmpty { null } ?: getString(R.string.ft_mail_retry), Toast.LENGTH_LONG).show()
        }
    }

    /** Toast text after an org request: the server's message, else the org's name when its detail came back; null when there is neither. */
    fun resolveTitle(response: ApiResponse3?, detail: app.core.OrgDetail?): String? =
        response?.message?.ifBlank { null } ?: detail?.org?.name?.ifBlank { null }

    /** The web version of a tab, for opening in the browser. */
    fun webUrlFor(tab: String): String = "https://" + OrgApiClient.BASE_URL + "/org.php?page_id=" + pageId + "&tab=" + Uri.encode(tab)

    /**
     * Blank URLs are ignored; when no app can open the link, the URL itself is shown in a toast.
     */
    fun openUrl(url: String?) = openExternalLink(url)

    fun openExternalLink(url: String?) {
        if (url.isNullOrBlank()) return
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, url, Toast.LENGTH_SHORT).show()
        }
    }

    // ---- organisations ----------------------------------------------------------------------

    /** Title and subtitle from the overview response. */
    private fun bindOverview(data: org.json.JSONObject) {
        // The name and description are read from a "page" object when present, else from the reply
        // itself; an empty name keeps the current title.
        val page = data.optJSONObject("page") ?: data
        val name = page.optString("name")
        if (name.isNotEmpty()) titleView?.text = name
        val desc = page.optString("description")
        (subtitleView as? TextView)?.text = desc
        subtitleView?.visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Loads the page's state: the organisation switcher and the current tab. */
    fun loadOrgState() {
        // The switcher is rebuilt before the tab request goes out.
        loadOrgList()
        showTab(currentTab)
    }

    fun loadOrgs() = loadOrgList()

    /** The switcher shows the organisations in pageList (filled by the helpers). */
    fun loadOrgList() {
        // With an empty pageList the row is emptied and the switcher stays hidden.
        val list = pageList
        val row = switchRow ?: return
        row.removeAllViews()
        for (o in list) {
            val b = makeButton(o.name, Action { selectPage(o.pageId, true) })
            row.addView(b)
            // The organisation matching pageId becomes currentOrg and selectedOrg and sets the
            // title.
            if (o.pageId == pageId) { currentOrg = o; selectedOrg = o; titleView?.text = o.name }
        }
        // A single organisation gives nothing to switch to, so the row shows only for two or more.
        switchScroll?.visibility = if (list.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * Reopening the current page without the switcher only reloads the current tab; a switcher
     * tap, even on the same page, resets the tabs and goes back to the overview.
     */
    fun selectPage(id: Int, fromSwitcher: Boolean) {
        if (id == pageId && !fromSwitcher) { showTab(currentTab); return }
        pageId = id; currentPageId = id; orgId = id; currentOrgId = id; selectedOrgId = id
        loadGeneration++
        tabs.clear()
        for (t in listOf("overview", "f2_inbox", "channels", "files", "calendar", "links", "members")) tabs.add(t)
        currentTab = "overview"
        loadOrgState()
    }

    /**
     * These aliases pass false, so asking again for the current page only reloads its tab.
     */
    fun openPage(id: Int) = selectPage(id, false)
    fun selectOrg(id: Int, fromSwitcher: Boolean) = selectPage(id, fromSwitcher)
    fun loadOrg(id: Int) = selectPage(id, false)
    fun openOrg(id: Int) = selectPage(id, false)

    /**
     * The request id is taken from the shared counter, but only the current page reloads its
     * channels tab; another id leaves the screen as it is.
     */
    fun loadRoomsList(id: Int) {
        roomRequestId = ++requestSeq
        if (id == pageId) showTab("channels")
    }

    /** The document picked for upload into the files tab (its upload helper is not in the tree yet). */
    @JvmField var pickedDocument: Uri? = null

    /**
     * The picked file is kept in pickedDocument and the files tab is loaded.
     */
    private fun onDocumentPicked(uri: Uri) {
        pickedDocument = uri
        showTab("files")
    }
}
