/*
 * Builds an admin page picker from one vertical LinearLayout, placed as a RecyclerView child,
 * which is emptied and refilled whenever state changes. The state comes from two sources. Three
 * lists are kept in private shared preferences: recent pages, favorite pages and open sections.
 * The other fields are set by AdminPagesCallback: the search query, the two notice flags and the
 * pending count. onCreate loads the lists, wires the search field, builds once from cached state,
 * then asks AdminAccess for the admin's standing, whose callback rebuilds again. Every toggle,
 * long press or clear writes preferences before calling rebuildList, and rebuildList needs screen
 * and container, so it cannot run before onCreate.
 */
package me.velrator.friendstime

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionCallback
import app.core.AdminAccess
import app.core.AdminMenu
import app.core.AdminPage
import app.core.AdminPagesAdapter
import app.core.AdminPagesCallback
import app.core.PageKeys
import app.core.PageScaffold
import app.core.Severity
import app.core.TabIndicatorLayout
import app.core.ThemedActivity
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import me.velrator.ftui.FtuiNotice
import java.util.ArrayList
import java.util.Locale

/**
 * Hosts the picker; every visible row is produced by rebuildList, and no view is kept between
 * builds except container.
 */
class AdminPagesMenuActivity : ThemedActivity() {

    companion object {
        /**
         * Preference keys for the three persisted lists; each value is one string of page or
         * section keys joined with newlines.
         */
        private const val KEY_RECENT = "zuletzt"
        private const val KEY_FAVORITES = "favoriten"
        private const val KEY_OPEN_SECTIONS = "offen"
    }

    /**
     * Filled from preferences in onCreate; recentPages is only cleared here, never reloaded after
     * onCreate.
     */
    @JvmField var recentPages = emptyList<String>()
    @JvmField var favoritePages = emptyList<String>()
    @JvmField var openSections: Set<String> = emptySet()
    lateinit var screen: PageScaffold
    lateinit var container: LinearLayout
    /**
     * Read only by rebuildList, so a change shows on the next rebuild.
     */
    @JvmField var warningNoticeShown = false
    /**
     * Starts at -1; the badge needs a value above zero, so both -1 and 0 show no badge.
     */
    @JvmField var pendingCount = -1
    @JvmField var pinNoticeShown = false
    /**
     * Blank means not searching; rebuildList then shows the profile card, favorites, recents and
     * collapsible sections.
     */
    @JvmField var searchQuery = ""
    /**
     * Lets onResume tell a return from pause apart from the first resume after onCreate, which has
     * already built the list.
     */
    private var wasPaused = false
    /**
     * Lazy so the preferences are opened on first use in onCreate, once the activity context is
     * ready.
     */
    val prefs: SharedPreferences by lazy {
        getSharedPreferences("admin_pages_menu", MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        screen = PageScaffold(this, getString(R.string.admin_title), null)
        setContentView(screen.root)

        // Full width with wrapping height, so the scrollable list sizes it by its rows.
        container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        screen.recyclerView.adapter = AdminPagesAdapter(this)
        // Missing keys fall back to the empty string before parsing.
        recentPages = PageKeys.parse(prefs.getString(KEY_RECENT, ""))
        favoritePages = PageKeys.parse(prefs.getString(KEY_FAVORITES, ""))
        // Held as a Set so membership tests and the plus or minus in the toggles never duplicate a
        // title.
        openSections = PageKeys.parse(prefs.getString(KEY_OPEN_SECTIONS, "")).toSet()

        // AdminPagesCallback 0 takes the search text: it stores the query and rebuilds the list.
        screen.addTextField(AdminPagesCallback(this, 0), getString(R.string.admin_search_hint))
        // The scaffold's callback re-fetches the admin standing instead of only rebuilding from
        // cached state.
        screen.callback = app.core.Action { registerIndex() }

        // Builds first from cached preferences so the list appears at once; registerIndex then
        // fetches the standing, and its callback rebuilds.
        rebuildList()
        screen.showList()
        registerIndex()
    }

    override fun onDestroy() {
        // screen is lateinit, so the check avoids an exception when onCreate did not get far
        // enough to assign it.
        if (::screen.isInitialized) {
            screen.cancelPendingTask()
        }
        super.onDestroy()
    }

    override fun onPause() {
        wasPaused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds on return from a pause to pick up changed access state and notice flags, but
        // not while search text is present, so the shown matches stay put.
        if (wasPaused && ::container.isInitialized && searchQuery.isBlank()) {
            rebuildList()
        }
        wasPaused = false
    }

    /**
     * Case-insensitive substring test under Locale.ROOT; an empty query matches everything and
     * null values are skipped. Example: query " Log " becomes "log" and matches the title
     * "Audit-Log".
     */
    private fun matchesQuery(vararg values: String?): Boolean {
        val query = searchQuery.trim().lowercase(Locale.ROOT)
        return query.isEmpty() || values.any { it != null && it.lowercase(Locale.ROOT).contains(query) }
    }

    /**
     * Shared row builder; a null or blank subtitle leaves the subtitle unset, and the chevron is
     * always shown.
     */
    private fun createActionRow(
        emoji: String,
        title: String,
        subtitle: String?,
        onClick: () -> Unit,
    ): FtuiListRow =
        FtuiListRow(this).apply {
            setEmoji(emoji)
            setTitle(title)
            if (subtitle != null && subtitle.isNotBlank()) {
                setSubtitle(subtitle)
            }
            setChevron(true)
            setOnClickListener { onClick() }
        }

    /**
     * A page counts as writable when it is native or AdminAccess knows an item for its page key;
     * writable rows get the INFO tone.
     */
    private fun createItemRow(item: AdminPage): FtuiListRow {
        val writable = item.isNative ||
                AdminAccess.findItem(item.page) != null
        val subtitle = getString(
            if (writable) R.string.admin_access_read_write
            else R.string.admin_access_read_only
        )

        return createActionRow(
            emoji = item.emoji.ifBlank { "📄" },
            title = item.title,
            subtitle = subtitle,
        ) {
            ActionCallback(this, item, 7).invoke()
        }.apply {
            if (writable) {
                setTone(Severity.INFO)
            }
            // A page is starred when any stored favorite starts with its trimmed key, so a stored
            // "users/edit" also stars the page "users".
            if (favoritePages.any { value ->
                    value.startsWith(
                        item.page.trim()
                    )
                }) {
                setMeta("★")
            }
            setOnLongClickListener {
                val key = item.page.trim()
                // Uses the same prefix test: a long press removes every stored key starting with
                // this key, otherwise appends the trimmed key.
                favoritePages = if (favoritePages.any { it.startsWith(key) }) {
                    favoritePages.filterNot { it.startsWith(key) }
                } else {
                    favoritePages + key
                }
                // Persisted in the same newline-joined form read back in onCreate, then rebuilt so
                // the star and the favorites group update.
                prefs.edit().putString(KEY_FAVORITES, favoritePages.joinToString("\n")).apply()
                rebuildList()
                // Returning true consumes the long press.
                true
            }
        }
    }

    /**
     * Empties container and adds, in order: the profile card, notices and ops group, direct links,
     * favorites, recents, the favorites hint, the expand-all group, sections, the locked notice
     * and a spacer. It ends by notifying the adapter.
     */
    fun rebuildList() {
        container.removeAllViews()

        // Null until the standing is known; the role line is then hidden and the rights row has no
        // subtitle.
        val me = AdminAccess.adminState
        val searching = searchQuery.isNotBlank()

        // Profilkarte — nur ohne aktive Suche.
        if (!searching) {
            val profile = TabIndicatorLayout(this)
            val profileTitle = getString(R.string.admin_title)
            val profileTeam = me?.rolle?.
            takeUnless { it.isBlank() }
            // Each of the two text views is hidden with GONE when its text is empty, so no blank
            // line takes space.
            val primary = profile.animator as AppCompatTextView
            if (!profileTitle.isNullOrEmpty()) {
                primary.text = profileTitle
                primary.visibility = View.VISIBLE
            } else {
                primary.text = null
                primary.visibility = View.GONE
            }
            val secondary = profile.tabView as AppCompatTextView
            if (!profileTeam.isNullOrEmpty()) {
                secondary.text = profileTeam
                secondary.visibility = View.VISIBLE
            } else {
                secondary.text = null
                secondary.visibility = View.GONE
            }
            container.addView(profile)

            // Both warning notices use 12 dp side and 8 dp vertical margins.
            if (warningNoticeShown) {
                val warning = FtuiNotice(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                params.setMargins(
                    screen.dp(12),
                    screen.dp(8),
                    screen.dp(12),
                    screen.dp(8),
                )
                warning.layoutParams = params
                warning.setTone(Severity.WARN)
                warning.setEmoji("⚠️")
                warning.setText(getString(R.string.admin_warning))
                container.addView(warning)
            }

            if (pinNoticeShown) {
                val pinWarning = FtuiNotice(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                params.setMargins(
                    screen.dp(12),
                    screen.dp(8),
                    screen.dp(12),
                    screen.dp(8),
                )
                pinWarning.layoutParams = params
                pinWarning.setTone(Severity.WARN)
                pinWarning.setEmoji("🔐")
                pinWarning.setText(getString(R.string.admin_warning_pin_required))
                pinWarning.isClickable = true
                // Tapping the PIN notice opens TwoFactorActivity.
                pinWarning.setOnClickListener {
                    startActivity(Intent(this, TwoFactorActivity::class.java))
                }
                container.addView(pinWarning)
            }

            // Dienste & Betrieb — System-Einträge zu Seitenbeginn.
            val ops = FtuiListGroup(this)
            ops.addRow(createActionRow(
                "🔔", getString(R.string.admin_team_inbox_title),
                getString(R.string.admin_team_inbox_subtitle),
            ) { startActivity(Intent(this, AdminSchirmActivity::class.java).putExtra("admin_schirm_id", "team_inbox")) }.apply {
                // The team inbox row shows the pending count as a badge and takes the WARN tone
                // only when the count is positive.
                if (pendingCount > 0) {
                    setBadgeWithTone(getString(R.string.admin_pending_count, pendingCount), Severity.WARN)
                    setTone(Severity.WARN)
                }
            })
            // Subtitle reads "Stufe <level>" when the standing is known; a null subtitle is
            // dropped by createActionRow.
            ops.addRow(createActionRow(
                "🔑", getString(R.string.admin_my_rights_title),
                me?.let { "Stufe ${it.level}" },
            ) { startActivity(Intent(this, AdminSchirmActivity::class.java).putExtra("admin_schirm_id", "my_rights")) })
            container.addView(ops)
        }

        // Direktzugriff — nur freigegebene Einträge, ohne Posteingang und
        // eigene Rechte.
        val linkItems = AdminAccess.adminItems
            .filter { item ->
                item.allowed
                        && item.screenId != "team_inbox"
                        && item.screenId != "my_rights"
                        && matchesQuery(item.title, item.group, item.webUrl)
            }
            .sortedWith(compareBy({ it.group.orEmpty() }, { it.title }))
        // linkItems is sorted by group and then title, with a null group treated as empty, so
        // ungrouped items come first. The group is left out when no item passes the filter.
        if (linkItems.isNotEmpty()) {
            val links = FtuiListGroup(this).also {
                it.setTitle(getString(R.string.admin_access_group_direct))
            }
            linkItems.forEach { item ->
                links.addRow(createActionRow(
                    emoji = item.icon,
                    title = item.title,
                    subtitle = item.group.takeIf { it.isNotBlank() },
                ) { ActionCallback(this, item, 8).invoke() })
            }
            container.addView(links)
        }

        // Zuletzt verwendet & Favoriten — nur ohne aktive Suche.
        if (!searching) {
            // Favorites the admin may no longer open are hidden but stay in preferences.
            val favorites = PageKeys.resolve(favoritePages)
                .filter { AdminAccess.isAllowed(it.page) }
            if (favorites.isNotEmpty()) {
                container.addView(FtuiListGroup(this).also { group ->
                    group.setTitle("★  " + getString(R.string.admin_favorites_group_title))
                    favorites.forEach { group.addRow(createItemRow(it)) }
                })
            }
            val recent = PageKeys.resolve(recentPages)
                .filter { AdminAccess.isAllowed(it.page) }
            if (recent.isNotEmpty()) {
                container.addView(FtuiListGroup(this).also { group ->
                    group.setTitle("🕘  " + getString(R.string.admin_recent_group_title))
                    recent.forEach { group.addRow(createItemRow(it)) }
                    group.addRow(FtuiListRow(this).apply {
                        setEmoji("🧹")
                        setTitle(getString(R.string.admin_clear_recent))
                        setChevron(false)
                        setOnClickListener {
                            // Clears both the stored key and the in-memory list before rebuilding,
                            // so the recents group disappears.
                            prefs.edit().remove(KEY_RECENT).apply()
                            recentPages = emptyList()
                            rebuildList()
                        }
                    })
                })
            }
            // Hinweis nur ohne Favoriten.
            if (favorites.isEmpty()) {
                // Tested on the filtered list, so the hint also shows when favorites are stored
                // but none is currently allowed.
                container.addView(FtuiNotice(this).also { note ->
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    params.setMargins(screen.dp(12), screen.dp(8), screen.dp(12), screen.dp(8))
                    note.layoutParams = params
                    note.setTone(Severity.NEUTRAL)
                    note.setEmoji("★")
                    note.setText(getString(R.string.admin_favorites_hint))
                })
            }
        }

        // Sektionen — ohne Suche einklappbar; mit Suche erscheinen nur
        // Treffer, aufgeklappt.
        val staleItems = ArrayList<String>()
        val sectionGroups = ArrayList<FtuiListGroup>()
        // Counts disallowed pages across all sections regardless of the query; it feeds the
        // summary and the locked notice.
        var blockedTotal = 0
        var renderedTotal = 0
        AdminMenu.CATEGORIES.forEach { section ->
            val sectionPages = section.pages.filter { item ->
                AdminAccess.isAllowed(item.page).also { allowed ->
                    if (!allowed) blockedTotal++
                }
            }
            // Matches on page title, page key or section title, so a query naming a section shows
            // all of its allowed pages.
            val matching = sectionPages.filter { item ->
                matchesQuery(item.title, item.page, section.title)
            }
            if (matching.isNotEmpty()) {
                renderedTotal += matching.size
                staleItems += section.title
                // Searching forces every matching section open; otherwise the persisted
                // openSections decides.
                val open = searching || section.title in openSections
                sectionGroups += FtuiListGroup(this).also { group ->
                    if (searching) {
                        group.setTitle("${section.emoji}  ${section.title}")
                    } else {
                        val header = FtuiListRow(this).apply {
                            setEmoji(section.emoji)
                            setTitle(section.title)
                            // The header value shows the count and state, e.g. "3  ▾" when open
                            // and "3  ▸" when closed.
                            setValue("${matching.size}" + if (open) "  ▾" else "  ▸")
                            setChevron(false)
                            contentDescription = getString(
                                if (open) R.string.admin_section_collapse
                                else R.string.admin_section_expand,
                                section.title, matching.size
                            )
                            // The click uses the open state captured at build time;
                            // setOpenSections persists the change and rebuilds.
                            setOnClickListener {
                                setOpenSections(if (open) openSections - section.title
                                else openSections + section.title)
                            }
                        }
                        group.addRow(header)
                    }
                    if (open) {
                        matching.forEach { item ->
                            group.addRow(createItemRow(item))
                        }
                    }
                }
            }
        }
        // Example: visible sections A and B with openSections {A} give allOpen false, so the
        // toggle adds A and B; when all are open it clears the whole set, hidden titles included.
        if (!searching && staleItems.isNotEmpty()) {
            val allOpen = staleItems.all { it in openSections }
            container.addView(FtuiListGroup(this).also { group ->
                group.setTitle(getString(R.string.admin_sections_group_title))
                val toggle = FtuiListRow(this).apply {
                    setEmoji(if (allOpen) "🔼" else "🔽")
                    setTitle(getString(
                        if (allOpen) R.string.admin_collapse_all
                        else R.string.admin_expand_all
                    ))
                    setChevron(false)
                    setOnClickListener {
                        setOpenSections(if (allOpen) emptySet()
                        else openSections + staleItems)
                    }
                }
                group.addRow(toggle)
            })
        }
        // Sections are collected first because the toggle group needs staleItems, then added after
        // it so the toggle sits above them.
        sectionGroups.forEach { container.addView(it) }

        // Zusammenfassung im Untertitel.
        val total = linkItems.size + renderedTotal
        screen.setSubtitle(
            if (searching) {
                if (total == 0) getString(R.string.admin_picker_empty)
                else getString(R.string.admin_picker_match_count, total)
            } else {
                // Example: 40 pages across all categories with 6 blocked gives 34.
                val available = AdminMenu.CATEGORIES.sumOf { it.pages.size } - blockedTotal
                getString(R.string.admin_picker_summary, available)
            }
        )

        // Hinweis auf gesperrte Seiten, nur ohne Suche.
        if (blockedTotal > 0 && !searching) {
            container.addView(FtuiNotice(this).also { note ->
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                params.setMargins(screen.dp(12), screen.dp(8), screen.dp(12), screen.dp(8))
                note.layoutParams = params
                note.setTone(Severity.NEUTRAL)
                note.setEmoji("🔒")
                note.setText(getString(R.string.admin_picker_locked_count, blockedTotal))
            })
        }

        // Kleiner Abstand am Seitenende.
        container.addView(View(this), LinearLayout.LayoutParams(1, screen.dp(24)))

        // The ?. skips the call when no adapter is set.
        screen.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Sends every page key from every category, allowed or not, so the standing covers the whole
     * menu.
     */
    fun registerIndex() {
        val keys = AdminMenu.CATEGORIES.
        flatMap { section ->
            section.pages.
            map { it.page }
        }
        // AdminPagesCallback 1 takes the team standing: a missing standing raises the warning
        // notice, a non-member sees the no-access notice, a member gets the rebuilt list and the
        // notification count (pending badge and the two-factor notice).
        AdminAccess.fetchAdminMe(this, keys, AdminPagesCallback(this, 1))
    }

    /**
     * Replaces the open set, persists it newline-joined and rebuilds; the section headers and the
     * expand-all toggle both come here.
     */
    fun setOpenSections(sections: Set<String>) {
        openSections = sections
        prefs.edit()
            .putString(KEY_OPEN_SECTIONS, sections.toList().joinToString("\n"))
            .apply()
        rebuildList()
    }

}
