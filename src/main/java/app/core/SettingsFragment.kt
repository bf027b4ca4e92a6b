/*
 * Builds the settings screen: it inflates a fixed layout, fills switches and labels from shared
 * preferences and other stores, and attaches click, long-press and change listeners to each
 * section's rows. onViewCreated runs every section setup through a guard that records a failure
 * instead of crashing, then builds the search caches from the finished view tree. filterSettings
 * matches query terms against those cached rows and section headers and against global feature
 * search results, then switches views on or off, fills a preview list and shows an empty state.
 * onResume refreshes status labels and schedules one delayed refresh task, which onPause and
 * onDestroyView cancel.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import kotlin.jvm.internal.Ref
import me.velrator.friendstime.EmptyStateView
import ft.SearchIndex as FeatureRegistry
import me.velrator.friendstime.R
import okhttp3.Request

/**
 * Most methods take the root view as a parameter. filterSettings, scrollToSection and
 * refreshBatteryInfo read the fragment's current view instead and return early once it is gone, so
 * they can be called from posted or delayed work.
 */
class SettingsFragment : Fragment() {

    /**
     * Holds the key sets and helpers that keep no state of their own. Each helper acts only on the
     * views, holders and strings passed in, apart from bindSessionLabel, which uses the passed
     * fragment for one string.
     */
    companion object {
        // Feature keys never shown in the global search results.
        @JvmField
        val excludedFeatureKeys: Set<String> = setOf("settings_main", "account_settings")

        /** The top-level settings screens (the same keys), as the settings listeners read them. */
        @JvmField
        val TOP_LEVEL_SCREENS: Set<String> = excludedFeatureKeys

        /**
         * Makes each listed row forward taps to its switch through a SwitchRowClickListener in
         * mode 0. onViewCreated calls this after every section setup, so the switches it targets
         * already carry their stored state and change listeners by then. None of these rows are
         * the three privacy-extra rows, which setupPrivacySection wires itself in mode 1.
         */
        @JvmStatic
        fun bindRowToggles(view: View) {
            // Row id -> switch id: tapping the row toggles its switch.
            for (pair in listOf(
                2131365017 to 2131365532,
                2131365028 to 2131365543,
                2131365018 to 2131365533,
                2131365008 to 2131365528,
                2131365021 to 2131365536,
                2131365022 to 2131365537,
                2131365024 to 2131365539,
                2131365023 to 2131365538,
                2131365025 to 2131365540,
                2131365026 to 2131365541,
                2131365019 to 2131365535,
                2131365027 to 2131365542,
                2131365013 to 2131365530,
                2131365029 to 2131365545,
                2131365010 to 2131365529,
                2131365011 to 2131365546,
                2131365016 to 2131365531
            )) {
                val rowId = pair.first
                // A row whose switch is absent is skipped entirely, and a missing row is ignored
                // by the safe call, so the table tolerates layouts that leave some rows out.
                val toggle = view.findViewById<SwitchCompat>(pair.second) ?: continue
                view.findViewById<View>(rowId)?.setOnClickListener(SwitchRowClickListener(toggle, 0))
            }
        }

        /**
         * Does anything only while locked.value is true; otherwise every control is left as it is,
         * including one disabled earlier. The external-links and contact-request switches are
         * turned off through setCheckedSilently with the caller's suppress holder, so their own
         * change listeners can tell the change is programmatic. They are then disabled and given a
         * replacement summary text. A null switch is skipped and its row keeps its summary.
         */
        @JvmStatic
        fun applyPrivacyLock(
            locked: BooleanHolder,
            externalLinks: SwitchCompat?,
            contactRequests: SwitchCompat?,
            restrictIndexing: SwitchCompat?,
            suppress: BooleanHolder,
            view: View
        ) {
            if (locked.value) {
                for ((rowId, toggle) in listOf(2131365031 to externalLinks, 2131365033 to contactRequests)) {
                    if (toggle != null) {
                        setCheckedSilently(suppress, toggle, false)
                        toggle.isEnabled = false
                        rowSummaryView(view, rowId)?.setText(2131966039)
                    }
                }
                // The indexing restriction is disabled only while it is off. A switch that is
                // already on stays enabled and keeps its summary, so it can still be turned off.
                if (restrictIndexing != null && !restrictIndexing.isChecked) {
                    restrictIndexing.isEnabled = false
                    rowSummaryView(view, 2131365032)?.setText(2131966032)
                }
            }
        }

        // Summary text of a settings row: second child of the row's text column.
        @JvmStatic
        fun rowSummaryView(view: View, rowId: Int): TextView? {
            // getChildAt returns null for an index out of range, and the safe casts turn a wrong
            // view type into null. A row with fewer than two children, or with a different
            // nesting, therefore yields null instead of an exception.
            val row: LinearLayout? = view.findViewById(rowId)
            val column = row?.getChildAt(1) as? LinearLayout
            return column?.getChildAt(1) as? TextView
        }

        /**
         * The flag is raised only around a real change. Listeners built with the same flag
         * can then tell a programmatic change from a user tap. CompoundButton runs its listener
         * synchronously inside the isChecked setter, so the flag is still set when that listener
         * runs. A null toggle, or one already in the requested state, leaves the flag untouched.
         */
        @JvmStatic
        fun setCheckedSilently(suppress: BooleanHolder, toggle: SwitchCompat?, checked: Boolean) {
            if (toggle != null && toggle.isChecked != checked) {
                suppress.value = true
                toggle.isChecked = checked
                suppress.value = false
            }
        }

        /**
         * Adds to out every direct child of a section holder that is neither the header nor an
         * already cached search row. These are the extra views that filterSettings hides while a
         * query is active. A ViewGroup child with the id that updateExpertToggle treats as the
         * expert section is not added itself. Its children are walked instead, with no header to
         * skip, so its non-row content is collected one level down.
         */
        @JvmStatic
        fun collectSearchableChildren(root: ViewGroup, header: View?, rowViews: HashSet<View>, out: ArrayList<View>) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child === header) continue
                if (rowViews.contains(child)) continue
                if (child.id == 2131362919 && child is ViewGroup) {
                    collectSearchableChildren(child, null, rowViews, out)
                } else {
                    out.add(child)
                }
            }
        }

        /**
         * Concatenates the text of every TextView in the subtree, depth first, with one space
         * after each, and drops blank texts. Visibility is not checked, so the text of hidden
         * views is included too. A TextView is never a ViewGroup, so at most one of the two
         * branches runs per view.
         */
        @JvmStatic
        fun appendVisibleText(out: StringBuilder, view: View) {
            if (view is TextView) {
                val t = view.text
                if (t != null && !t.isBlank()) {
                    out.append(view.text)
                    out.append(' ')
                }
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    appendVisibleText(out, view.getChildAt(i))
                }
            }
        }

        /**
         * Both normalizers are applied to the original text, not to each other's output. Each
         * result also appears with every hyphen removed, which gives four space-separated
         * variants. A text reading "e-mail" therefore also carries "email", so a query typed
         * without the hyphen still matches, as long as the normalizers keep the hyphen.
         * matchesAllTerms normalizes query terms with the same two functions, so both sides are
         * compared in the same forms.
         */
        @JvmStatic
        fun buildSearchHay(text: String): String {
            val normalized = FeatureRegistry.transliterateGerman(text)
            val folded = FeatureRegistry.foldSearchText(text)
            val normalizedJoined = normalized.replace("-", "")
            val foldedJoined = folded.replace("-", "")
            return StringBuilder().append(normalized).append(" ").append(folded).append(" ")
                .append(normalizedJoined).append(" ").append(foldedJoined).toString()
        }

        /**
         * Walks up the parent chain starting from the view's parent. It returns false when the
         * view is the group itself, and also when the view is detached or its chain ends in a
         * parent that is not a View, such as the view root. The cost grows with the depth of the
         * view.
         */
        @JvmStatic
        fun containsDescendant(group: ViewGroup, view: View): Boolean {
            var parent = view.parent
            while (parent is View) {
                if (parent === group) return true
                parent = parent.parent
            }
            return false
        }

        /**
         * Every term must be present. A term counts as present when either its transliterated or
         * its folded form is a substring of hay. For the terms [dark, mode], a hay holding "dark"
         * but not "mode" fails. An empty term list matches everything.
         */
        @JvmStatic
        fun matchesAllTerms(hay: String, terms: List<String>): Boolean {
            if (!terms.isEmpty()) {
                for (term in terms) {
                    if (!hay.contains(FeatureRegistry.transliterateGerman(term)) &&
                        !hay.contains(FeatureRegistry.foldSearchText(term))
                    ) return false
                }
            }
            return true
        }

        /**
         * Showing a view that is already VISIBLE returns at once, without touching its alpha or
         * any running animation; updateEmptyState handles that case itself. Otherwise showing
         * fades the view in over 150 ms. When reduced motion is requested, the view appears at
         * full alpha immediately instead. Hiding is always immediate.
         */
        @JvmStatic
        fun setVisibleAnimated(child: View, visible: Boolean) {
            if (visible) {
                if (child.visibility == View.VISIBLE) return
                val ctx = child.context
                if (MotionUtils.isReducedMotion(ctx)) {
                    child.alpha = 1f
                    child.visibility = View.VISIBLE
                    return
                }
                // Cancel first, so that an animation still running cannot overwrite the alpha of 0
                // set next.
                child.animate().cancel()
                child.alpha = 0f
                child.visibility = View.VISIBLE
                child.animate().alpha(1f).setDuration(150L).start()
            } else {
                if (child.visibility == View.GONE) return
                child.animate().cancel()
                // Alpha is reset to 1 while hiding, so a later instant show, or code that sets
                // VISIBLE directly, does not bring back a transparent view.
                child.alpha = 1f
                child.visibility = View.GONE
            }
        }

        /**
         * Applies the current flag to every item and picks the chevron image to match. The flag is
         * a Ref.BooleanRef so that setupAppearanceSection and the header's click listener, which
         * receives the same ref, read and write one shared value.
         */
        @JvmStatic
        fun applyExpandState(items: List<View>, chevron: ImageView, expanded: Ref.BooleanRef) {
            for (item in items) {
                item.visibility = if (expanded.element) View.VISIBLE else View.GONE
            }
            chevron.setImageResource(if (expanded.element) 2131231260 else 2131231258)
        }

        /**
         * When no auto-translate target is stored, the label shows a fallback string. Otherwise
         * the target code is looked up among the entries of TranslationLanguages.languages that
         * are Pair2 instances. The first entry whose first element equals the code supplies its
         * second element as the label. The raw code is shown when there is no such entry or when
         * that second element is not a String.
         */
        @JvmStatic
        fun bindSessionLabel(context: Context, tv: TextView, fragment: SettingsFragment) {
            tv.text = if (TranslationLanguages.getAutoTranslateTarget(context) == null) {
                fragment.getString(2131952410)
            } else {
                val target = TranslationLanguages.getAutoTranslateTarget(context)
                if (target != null) {
                    TranslationLanguages.languages.filterIsInstance<Pair2<*, *>>().firstOrNull { it.first == target }?.second as? String ?: target
                } else {
                    context.getString(2131952410)
                }
            }
        }
    }

    /**
     * Assigned at the start of onViewCreated. bindProfileHeader and refreshE2eeStatus read it, and
     * filterSettings checks isInitialized before using it.
     */
    lateinit var session: SessionManager

    /**
     * The single refresh task currently posted to handler, or null. onResume removes any earlier
     * task before posting a new one, so at most one is pending at a time.
     */
    var pendingRefresh: RefreshTask2? = null

    /**
     * These three views belong to the current view hierarchy and are cleared in onDestroyView. A
     * new view therefore builds its own no-results card instead of reusing one attached to the old
     * tree.
     */
    @JvmField var searchView: SearchView? = null
    var noResultsCard: MaterialCardView? = null
    var emptyStateView: EmptyStateView? = null

    /**
     * Whether the expert section is open. It is restored from saved state in onViewCreated before
     * setupExpertSection reads it, saved in onSaveInstanceState, and applied by
     * updateExpertToggle.
     */
    @JvmField var expertOpen: Boolean = false

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val refreshDelayMs = 5000L

    /**
     * Search caches filled by setupSearch and read by filterSettings. searchRows holds each row
     * with its search text, sectionRows each section card with its header text, and extraRows the
     * non-row children of the sections. All three are emptied in onDestroyView.
     */
    var searchRows: List<SearchItem> = emptyList()
    var sectionRows: List<SectionInfo> = emptyList()
    var extraRows: List<View> = emptyList()

    // Extra search keywords per row id.
    val rowKeywords: Lazy<Any?> = lazy { ServiceFactory2(11).invoke() }

    // Feature key -> settings row id.
    val featureRowIds: Lazy<Any?> = lazy { ServiceFactory2(12).invoke() }

    /**
     * Ids of the section cards, in the order setupSearch indexes them. scrollToSection maps its
     * keys onto these same ids.
     */
    val sectionIds = listOf(
        2131365200,
        2131365211,
        2131365210,
        2131365209,
        2131365202,
        2131365201,
        2131365207,
        2131365204,
        2131365206,
        2131365205
    )

    // Rows that are always hidden (together with their preceding divider).
    val hiddenRowIds = intArrayOf(2131365010, 2131365011, 2131365009)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created first, because bindProfileHeader, the first setup step, reads session.
        session = SessionManager(requireContext())

        // Restored before setupExpertSection runs below, so the section comes back in the state it
        // had before recreation.
        if (savedInstanceState != null) {
            expertOpen = savedInstanceState.getBoolean("expert_open", expertOpen)
        }

        // Runs one setup step; a failure is stored as the last UI error instead of crashing the screen.
        fun safeSetup(tag: String, block: () -> Unit) {
            try {
                block()
            } catch (t: Throwable) {
                try {
                    val ctx = requireContext()
                    val message = "Settings[$tag]: " + t.javaClass.simpleName + ": " + t.message
                    // commit writes synchronously, so the message is stored even if the screen is
                    // torn down right after. Each failure replaces the previous entry, so only the
                    // latest one is kept, cut to 1200 characters. An error while storing is itself
                    // swallowed.
                    ctx.applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                        .edit()
                        .putString("last_error", message.take(1200))
                        .commit()
                } catch (_: Throwable) {
                }
            }
        }

        // Each step is guarded on its own. An exception stops only the rest of that step, and the
        // later steps still run.
        safeSetup("header") { bindProfileHeader(view) }
        safeSetup("account") { setupBlockingSection(view) }
        safeSetup("security") { setupSecuritySection(view) }
        safeSetup("privacy") { setupPrivacySection(view) }
        safeSetup("notifications") { setupNotificationsSection(view) }
        safeSetup("chat") { setupChatSection(view) }
        safeSetup("appearance") { setupAppearanceSection(view) }
        safeSetup("language") { setupLanguageSection(view) }
        safeSetup("data") { setupDataSection(view) }
        safeSetup("help") { setupHelpSection(view) }
        safeSetup("expert") { setupExpertSection(view) }
        // Runs after the section setups, so the switches it targets are already initialised.
        safeSetup("rowToggles") { bindRowToggles(view) }
        // Search is set up after every section. By then the rows injected by the privacy and
        // notification setups and the labels filled in above are already in the tree when the
        // search text is cached.
        safeSetup("search") { setupSearch(view) }
        safeSetup("logout") {
            // findViewById yields a platform type here, so a missing button makes this call throw,
            // and safeSetup records the failure under the logout tag.
            view.findViewById<MaterialButton>(2131362257)
                .setOnClickListener(SettingsClickListener(this, 8))
        }
        // Runs last, so the entrance animation sees which children are visible after all the setup
        // steps.
        safeSetup("entrance") { animateEntrance(view) }

        val scrollTo = arguments?.getString("scroll_to")
        if (!scrollTo.isNullOrBlank()) {
            // The argument is consumed, so a later onViewCreated for the same fragment, for
            // example after its view is recreated, does not scroll again.
            arguments?.remove("scroll_to")
            // Delayed by 250 ms, so the jump runs after setup has returned. scrollToSection reads
            // the view again and does nothing if it is gone by then.
            view.postDelayed({ scrollToSection(scrollTo) }, 250)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("expert_open", expertOpen)
    }

    override fun onResume() {
        super.onResume()

        val root = view
        if (root != null) {
            // Refreshed on every resume, so these labels show changes made while another screen
            // was in front.
            refreshE2eeStatus(root)
            refreshMutedCount(root)
        }
        // Returns early by itself when the expert section is hidden.
        refreshBatteryInfo()
        // Any older task is removed first, which keeps a single pending task.
        pendingRefresh?.let { handler.removeCallbacks(it) }
        val task = RefreshTask2(20, this)
        pendingRefresh = task
        handler.postDelayed(task, refreshDelayMs)
    }

    override fun onPause() {
        super.onPause()
        // Cancelled on pause, so the task never runs while the fragment is not resumed.
        pendingRefresh?.let { handler.removeCallbacks(it) }
        pendingRefresh = null
    }

    override fun onDestroyView() {
        // Cancels the task and drops every reference into the old view tree before the view is
        // destroyed. The next view gets fresh caches from setupSearch.
        pendingRefresh?.let { handler.removeCallbacks(it) }
        pendingRefresh = null
        searchView = null
        noResultsCard = null
        emptyStateView = null
        searchRows = emptyList()
        sectionRows = emptyList()
        extraRows = emptyList()
        super.onDestroyView()
    }

    /**
     * Indexes the screen for searching and connects the SearchView to filterSettings. It runs once
     * per view, after all sections are built. It needs the SearchView to be present: without it
     * the method returns before caching anything.
     */
    fun setupSearch(root: View) {
        val sv = root.findViewById<SearchView>(2131365225) ?: return
        searchView = sv

        // Make sure the field doesn't auto-focus and pop the keyboard.
        runCatching {
            sv.setIconifiedByDefault(false)
            sv.queryHint = getString(2131955027)
        }
        // clearFocus runs after the field is configured, so the field does not hold focus when the
        // screen opens.
        sv.clearFocus()

        val resultsHeader = root.findViewById<TextView>(2131365222)
        // The results header starts hidden, and filterSettings hides it again on each call.
        resultsHeader?.visibility = View.GONE

        // Build a "no results" state inside the scroll.
        if (noResultsCard == null) {
            val ctx = context
            if (ctx != null) {
                // The card goes into the header's parent when that is a LinearLayout, and
                // otherwise into the main content list. With neither present, no card is built and
                // updateEmptyState does nothing.
                val container = (resultsHeader?.parent as? LinearLayout)
                    ?: root.findViewById<LinearLayout>(2131365223)
                if (container != null) {
                    // The card starts hidden; updateEmptyState shows it only when a query finds
                    // nothing.
                    val card = MaterialCardView(ctx, null).apply {
                        radius = resources.getDimension(2131165375)
                        cardElevation = 0f
                        strokeWidth = dp(1)
                        strokeColor = ContextCompat.getColor(ctx, 2131099719)
                        setCardBackgroundColor(ContextCompat.getColor(ctx, 2131099690))
                        visibility = View.GONE

                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        lp.bottomMargin = resources.getDimensionPixelSize(2131165390)
                        layoutParams = lp
                    }

                    val empty = EmptyStateView(ctx)
                    val title = getString(2131955026)
                    val message = getString(2131955024)
                    empty.showState(
                        2131231310,
                        title,
                        message,
                        getString(2131955028),
                        SessionLogoutAction(this, 2)
                    )

                    card.addView(empty)

                    // The card is placed right after the header, so a header at index 3 puts the
                    // card at index 4. Without a header the card goes last.
                    val insertAt = if (resultsHeader != null) {
                        container.indexOfChild(resultsHeader) + 1
                    } else {
                        container.childCount
                    }
                    container.addView(card, insertAt)
                    // Stored only after insertion, so the null check above builds the card at most
                    // once per view.
                    noResultsCard = card
                    emptyStateView = empty
                }
            }
        }

        // Cache the searchable rows, without the always-hidden ones.
        val rows = ArrayList<SearchItem>()
        collectRows(root, rows)
        // Hidden rows and their dividers are gathered into a HashSet. View keeps identity
        // equality, so membership means the same view instance.
        val hiddenRows = collectHiddenRows(root).toHashSet()
        // Dropping the hidden rows keeps them hidden on the reset path in filterSettings, which
        // sets every cached row VISIBLE.
        rows.removeAll { it.row in hiddenRows }
        searchRows = rows

        // Cache section cards + their extra (non-row) children.
        val tmpSections = ArrayList<SectionInfo>()
        val tmpExtra = ArrayList<View>()

        // Lets collectSearchableChildren skip rows that are already searchable on their own.
        val rowViews = rows.map { it.row }.toHashSet()
        for (id in sectionIds) {
            val card = root.findViewById<MaterialCardView>(id) ?: continue
            // The card's first child holds the section's content. A card without a ViewGroup there
            // is left out of the search entirely.
            val holder = card.getChildAt(0) as? ViewGroup ?: continue

            // First child is the section header.
            val header = holder.getChildAt(0)

            var headerText = ""
            if (header != null) {
                val sb = StringBuilder()
                appendVisibleText(sb, header)
                headerText = sb.toString()
            }
            // A section's hay comes only from its header text, so a query that names the section
            // keeps all its rows visible in filterSettings.
            tmpSections.add(SectionInfo(card, buildSearchHay(headerText)))
            collectSearchableChildren(holder, header, rowViews, tmpExtra)
        }
        // The extras can include the hidden rows' dividers and hidden rows that are not row
        // layouts. Removing them stops the reset path, which shows every extra, from bringing them
        // back.
        tmpExtra.removeAll { it in hiddenRows }
        sectionRows = tmpSections
        extraRows = tmpExtra

        // Submitting and every text change run the same filter, and returning true marks each
        // event as handled.
        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                filterSettings(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filterSettings(newText)
                return true
            }
        })

        // Apply current query (if user returns to the screen with an existing query).
        val q = sv.query?.toString().orEmpty()
        // A blank query is skipped, because the views are already in their unfiltered state.
        if (q.isNotBlank()) filterSettings(q)
    }

    /**
     * Converts by truncation, not rounding. With a density of 2.75, dp(1) is 2 and dp(18) is 49
     * (49.5 truncated). The header sizes in setupAppearanceSection add 0.5 before truncating
     * instead.
     */
    fun dp(v: Int): Int {
        return (v * resources.displayMetrics.density).toInt()
    }

    /**
     * Maps a key, trimmed and lowercased, to a section card through a fixed alias list of English
     * and German words. "Privacy " and "privatsphaere" both reach the same card. An unknown key
     * such as "foo" returns before anything changes.
     */
    fun scrollToSection(key: String) {
        val v = view ?: return
        val normalized = key.trim().lowercase()
        val targetId = when (normalized) {
            "account", "konto", "abo", "subscription", "payments" -> 2131365200
            "security", "sicherheit", "passkeys", "password", "devices", "sessions" -> 2131365211
            "privacy", "privatsphaere", "visibility", "blocked" -> 2131365210
            "close_friends" -> 2131365210
            "notifications", "benachrichtigungen", "push" -> 2131365209
            "chat", "calls", "chats" -> 2131365202
            "theme", "appearance", "darstellung" -> 2131365201
            "language", "sprache" -> 2131365207
            "data", "storage", "daten" -> 2131365204
            "help", "hilfe", "about", "legal" -> 2131365206
            "advanced", "expert", "experts", "experten" -> 2131365205
            else -> return
        }

        // Open the expert section before jumping to it.
        if (targetId == 2131365205) {
            // If the section is already open, its state is only reapplied without animation.
            // Otherwise the section is opened with an animated chevron, and the battery labels are
            // refreshed, because refreshBatteryInfo skips its work while the section is hidden.
            if (expertOpen) {
                updateExpertToggle(v, false)
            } else {
                expertOpen = true
                updateExpertToggle(v, true)
                refreshBatteryInfo()
            }
        }

        // The fragment root may itself be the scroll view. Otherwise the scroll view is looked up
        // by id, and without one nothing scrolls.
        val scroll = (v as? NestedScrollView)
            ?: v.findViewById<NestedScrollView>(2131365224)
            ?: return
        val target = v.findViewById<View>(targetId) ?: return
        // The scroll work is posted to the scroll view's queue instead of running now, after the
        // visibility changes above.
        scroll.post(TaskRunnable9(this, target, scroll, 22))
    }

    /**
     * Walks the tree depth first. Each LinearLayout whose id has a resource entry name starting
     * with "item" or "row" becomes a SearchItem. The walk does not descend into such a row, so a
     * nested row is indexed only as part of its outer row.
     */
    fun collectRows(root: View, out: ArrayList<SearchItem>) {
        if (root is ViewGroup) {
            if (root is LinearLayout && root.id != View.NO_ID) {
                var entryName = ""
                try {
                    // getResourceEntryName throws for ids not defined as resources, such as
                    // generated ones. The name then stays empty, and the layout is not treated as
                    // a row.
                    entryName = resources.getResourceEntryName(root.id)
                } catch (_: Exception) {
                }
                // Rows are the layouts whose id name starts with "item" or "row".
                if (entryName.startsWith("item") || entryName.startsWith("row")) {
                    val sb = StringBuilder()
                    appendVisibleText(sb, root)
                    val text = sb.toString()
                    // Extra keywords from rowKeywords are appended to the row's own text, so a row
                    // can be found by words it does not display.
                    val keywords = (rowKeywords.value as Map<*, *>)[root.id] as String?
                    val hay = (text + " " + (keywords ?: "")).trim()
                    // A row whose combined text is shorter than two characters after trimming is
                    // not indexed, but the recursion still stops at it.
                    if (hay.length >= 2) {
                        out.add(SearchItem(root, buildSearchHay(hay)))
                    }
                    return
                }
            }
            for (i in 0 until root.childCount) {
                collectRows(root.getChildAt(i), out)
            }
        }
    }

    /**
     * Returns each hidden row present in the view, followed by its divider when it has one. The
     * language and data setups use it to hide these views, and setupSearch uses it to keep them
     * out of the caches; hiding them twice does no harm.
     */
    fun collectHiddenRows(root: View): ArrayList<View> {
        val list = ArrayList<View>()
        for (id in hiddenRowIds) {
            val row = root.findViewById<View>(id) ?: continue
            list.add(row)
            val parent = row.parent as? ViewGroup ?: continue
            val index = parent.indexOfChild(row)
            // Index 0 has no predecessor, so a row that comes first in its parent brings no
            // divider.
            if (index > 0) {
                // A plain View right before the row is its divider.
                val previous = parent.getChildAt(index - 1)
                // The class must be exactly View. A subclass such as a TextView or a layout in
                // that position is not taken as a divider.
                if (previous.javaClass == View::class.java) {
                    list.add(previous)
                }
            }
        }
        return list
    }

    /**
     * Rebuilds the preview list of global destinations from scratch on every call. An empty list
     * hides the card at once, without animation. Otherwise each match gets a clickable row with an
     * icon, a title, a description and a chevron, separated by inset dividers, and the card fades
     * in if it was hidden.
     */
    fun renderSearchResults(root: View, matches: List<ContentItem>) {
        val card = root.findViewById<View>(2131365208) ?: return
        val list = root.findViewById<LinearLayout>(2131364217) ?: return
        list.removeAllViews()

        if (matches.isEmpty()) {
            card.visibility = View.GONE
            return
        }

        val ctx = root.context

        matches.forEachIndexed { idx, pf ->
            // Divider between rows.
            if (idx > 0) {
                // A 1 dp divider, inset 18 dp at the start, goes before every row except the
                // first, so n rows get n - 1 dividers.
                val divider = View(ctx)
                divider.setBackgroundColor(ContextCompat.getColor(ctx, 2131099718))
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1))
                lp.marginStart = dp(18)
                divider.layoutParams = lp
                list.addView(divider)
            }

            val hPad = dp(18)
            val vPad = resources.getDimensionPixelSize(2131165392)

            val row = DrawableFactory.linearLayout(ctx, 0, 16).apply {
                minimumHeight = resources.getDimensionPixelSize(2131165398)
                setPadding(hPad, vPad, hPad, vPad)
                isClickable = true
                isFocusable = true

                val outValue = TypedValue()
                // The theme's selectable item background is applied only when the attribute
                // resolves.
                if (ctx.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
                    setBackgroundResource(outValue.resourceId)
                }

                setOnClickListener(ClickDispatcher2(this@SettingsFragment, pf, 2))
            }

            // Leading icon
            val iconSize = resources.getDimensionPixelSize(2131165380)
            // The icon and the chevron are excluded from accessibility, so a screen reader reads
            // only the two texts.
            val iconView = ImageView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
                setBackgroundResource(2131231059)
                val pad = resources.getDimensionPixelSize(2131165392)
                setPadding(pad, pad, pad, pad)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(pf.iconRes)
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, 2131099694))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            row.addView(iconView)

            // Texts
            val textCol = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    marginStart = dp(14)
                }
            }

            val title = ViewUtils.styledTextView(2132017819, ctx)
            // Reusing the current typeface keeps its family and only adds bold.
            title.setTypeface(title.typeface, Typeface.BOLD)
            // A title or description resource that cannot be loaded shows as an empty string,
            // instead of failing the whole list.
            title.text = runCatching { ctx.getString(pf.titleRes) }.getOrElse { "" }
            textCol.addView(title)

            val desc = TextView(ctx).apply {
                TextViewCompat.setTextAppearance(this, 2132017820)
                maxLines = 2
                text = runCatching { ctx.getString(pf.descRes) }.getOrElse { "" }
            }
            textCol.addView(desc)

            row.addView(textCol)

            // Trailing chevron
            val chevronSize = resources.getDimensionPixelSize(2131165382)
            val chevron = ImageView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(chevronSize, chevronSize)
                setImageResource(2131231259)
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, 2131099698))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            row.addView(chevron)

            list.addView(row)
        }

        setVisibleAnimated(card, true)
    }

    /**
     * Shows or hides the no-results card built in setupSearch; without that card it does nothing.
     * A blank query gets the generic message, and any other query gets a message formatted with
     * it.
     */
    fun updateEmptyState(q: String, showEmpty: Boolean) {
        val card = noResultsCard ?: return
        if (showEmpty) {
            emptyStateView?.setMessage(
                if (q.isBlank()) {
                    getString(2131955024)
                } else {
                    getString(2131955025, q)
                }
            )
            if (card.visibility == View.VISIBLE) {
                // A running fade-out is cancelled together with its end action and reversed.
                card.animate().cancel()
                card.animate().alpha(1f).setDuration(150L).start()
            }
            // For a hidden card this fades it in from alpha 0. For a visible card it returns at
            // once and leaves the reversed fade above in charge.
            setVisibleAnimated(card, true)
        } else {
            // Hiding applies only to a visible card. With reduced motion the card disappears at
            // once. Otherwise it fades out over 120 ms and turns GONE in the end action, and its
            // alpha stays at 0 until the next show resets it.
            if (card.visibility == View.VISIBLE) {
                val ctx = card.context
                if (MotionUtils.isReducedMotion(ctx)) {
                    card.visibility = View.GONE
                } else {
                    card.animate().cancel()
                    card.animate()
                        .alpha(0f)
                        .setDuration(120L)
                        .withEndAction { card.visibility = View.GONE }
                        .start()
                }
            }
        }
    }

    /**
     * Applies expertOpen to the section, the chevron and the header's activated state. During
     * onViewCreated, setupExpertSection runs before setupSearch, so searchView is still null and
     * the stored state always applies on first setup.
     */
    fun updateExpertToggle(root: View, animate: Boolean) {
        val section = root.findViewById<View>(2131362919) ?: return
        val chevron = root.findViewById<View>(2131362918)

        // While searching, the search decides the section's visibility.
        val q = searchView?.query
        // With a non-blank query, the section's visibility is left to filterSettings, which shows
        // it only when it contains a matching row.
        if (q == null || q.isBlank()) {
            section.visibility = if (expertOpen) View.VISIBLE else View.GONE
        }

        // The chevron sits at 180 degrees when the section is open and at 0 when it is closed. It
        // is set directly, without animation, when animate is false or reduced motion is on.
        val target = if (expertOpen) 180f else 0f
        if (chevron != null) {
            if (animate) {
                val ctx = root.context
                if (!MotionUtils.isReducedMotion(ctx)) {
                    chevron.animate().rotation(target).setDuration(180L).start()
                } else {
                    chevron.rotation = target
                }
            } else {
                chevron.rotation = target
            }
        }

        val header = root.findViewById<View>(2131362920)
        header?.isActivated = expertOpen
    }

    /**
     * Filters the screen for a query and updates every view that depends on it. The query is
     * trimmed and split on runs of whitespace into terms: "  dark   mode " gives [dark, mode], and
     * an all-blank query gives no terms. A row matches when its hay holds every term. A section
     * whose header holds every term keeps all its rows. A global feature match either reveals a
     * local row or becomes a preview entry.
     */
    fun filterSettings(query: String?) {
        val v = view ?: return
        val q = query?.trim() ?: ""
        val terms = q.split(Regex("\\s+"))
            .filter { !it.isBlank() }

        val noResultsHeader = v.findViewById<TextView>(2131365222)
        // The results header stays hidden in every state.
        noResultsHeader?.visibility = View.GONE

        // Reset (no query)
        if (terms.isEmpty()) {
            // With no terms, every cached row, extra and section card is shown again and the
            // expert section returns to its stored state. The preview list empties and the empty
            // state is hidden.
            searchRows.forEach { it.row.visibility = View.VISIBLE }
            extraRows.forEach { it.visibility = View.VISIBLE }
            sectionRows.forEach { setVisibleAnimated(it.card, true) }
            updateExpertToggle(v, false)
            renderSearchResults(v, emptyList())
            updateEmptyState(q, false)
            return
        }

        // Local settings rows
        val matchedRows = HashSet<View>()
        for (item in searchRows) {
            if (matchesAllTerms(item.hay, terms)) matchedRows.add(item.row)
        }

        // Sections whose header matches keep all their rows.
        val matchedCards = sectionRows.filter { matchesAllTerms(it.hay, terms) }.map { it.card }

        val visibleDestinations = ArrayList<ContentItem>()

        // Global matches (everything in the app that is actually reachable)
        var globalMatches: List<ContentItem> = emptyList()
        val ctx = context
        if (ctx != null && this::session.isInitialized) {
            try {
                // The global search takes the whole trimmed query, not the split terms. Any
                // exception leaves the list empty, and the local filtering still runs on its own.
                globalMatches = FeatureRegistry.searchFeatures(ctx, session, q).filterIsInstance<ContentItem>()
            } catch (_: Throwable) {
            }
            // Excluded keys and features that isFeatureVisible rejects for this session are
            // dropped before they can reveal rows or fill the preview.
            globalMatches = globalMatches.filter { pf ->
                !excludedFeatureKeys.contains(pf.id) && FeatureRegistry.isFeatureVisible(pf, session)
            }
        }

        // Reveal local rows for global matches
        for (pf in globalMatches) {
            // A global match with a mapped row reveals that row instead of being listed. A row
            // found this way that is not in searchRows has no effect, because visibility is
            // assigned below only while iterating searchRows.
            val rowId = (featureRowIds.value as Map<*, *>)[pf.id] as Int?
            if (rowId != null) {
                v.findViewById<View>(rowId)?.let { matchedRows.add(it) }
                continue
            }

            // Unmapped matches are listed only for these two categories, and only the first 6 in
            // result order; with 8 eligible matches, the last 2 are dropped.
            if (pf.category == SettingCategory.SETTINGS || pf.category == SettingCategory.SECURITY) {
                // Only keep a small preview of other destinations.
                if (visibleDestinations.size < 6) visibleDestinations.add(pf)
            }
        }

        // While a query is active, the extra section content that is not a row is always hidden.
        extraRows.forEach { it.visibility = View.GONE }

        // Apply row visibility + section visibility
        searchRows.forEach { item ->
            val row = item.row
            // A row shows when it matched by itself or when it lies inside a section whose header
            // matched.
            val shouldShow = when {
                matchedRows.contains(row) -> true
                else -> matchedCards.any { card -> containsDescendant(card, row) }
            }
            row.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }

        // Row visibility is settled first. A section card then stays only when it contains a
        // visible row, so a matching header with no cached rows under it still has its card
        // hidden.
        sectionRows.forEach { sec ->
            val keep = searchRows.any { it.row.visibility == View.VISIBLE && containsDescendant(sec.card, it.row) }
            setVisibleAnimated(sec.card, keep)
        }
        // Only cached rows count here; preview entries are weighed separately for the empty state.
        val anyMatch = searchRows.any { it.row.visibility == View.VISIBLE }
        v.findViewById<ViewGroup>(2131362919)?.let { expertGroup ->
            val any = searchRows.any { it.row.visibility == View.VISIBLE && containsDescendant(expertGroup, it.row) }
            // Overrides expertOpen while a query is active, so a match inside a closed expert
            // section is still shown. Clearing the query restores the stored state through
            // updateExpertToggle.
            expertGroup.visibility = if (any) View.VISIBLE else View.GONE
        }

        renderSearchResults(v, visibleDestinations)

        // Show empty state only if there is nothing to show.
        updateEmptyState(q, !anyMatch && visibleDestinations.isEmpty())
    }

    /**
     * Connects the four account rows to SettingsClickListener, each with its own integer code.
     * Rows missing from the layout are skipped.
     */
    fun setupBlockingSection(root: View) {
        root.findViewById<LinearLayout>(2131363647)?.setOnClickListener(SettingsClickListener(this, 16))
        root.findViewById<LinearLayout>(2131363614)?.setOnClickListener(SettingsClickListener(this, 17))
        root.findViewById<LinearLayout>(2131363610)?.setOnClickListener(SettingsClickListener(this, 18))
        root.findViewById<LinearLayout>(2131363609)?.setOnClickListener(SettingsClickListener(this, 19))
    }

    /**
     * Sets up the privacy switches and rows. Each server-backed switch first shows its locally
     * stored value. It then gets a change listener and a load callback that share one suppress
     * holder and one loaded holder. The callback runs immediately with null when there is no auth
     * token, and otherwise when the request completes.
     */
    fun setupPrivacySection(root: View) {
        root.findViewById<LinearLayout>(2131363650)?.setOnClickListener(SettingsClickListener(this, 20))

        val clientProvider = HttpClientProvider.instance

        // Hide online status toggle (server-backed)
        val hideOnlineToggle = root.findViewById<SwitchCompat>(2131365532)
        if (hideOnlineToggle != null) {
            hideOnlineToggle.isChecked = requireContext().applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getBoolean("hide_online_status", false)

            val suppress = BooleanHolder()
            val ctx = requireContext().applicationContext
            val loaded = BooleanHolder()
            hideOnlineToggle.setOnCheckedChangeListener(
                VisibilityToggleListener(suppress, loaded, this, ctx, hideOnlineToggle)
            )

            val onLoaded = SwitchCheckedListener(hideOnlineToggle, this, loaded, ctx, suppress, 0)
            val token = DrawableFactory.getAuthToken(ctx)
            if (token == null) {
                onLoaded.invoke(null)
            } else {
                val req = Request.Builder()
                    .url("https://social.example/ajax/activity_status.php?action=get_visibility")
                    .addHeader("Authorization", "Bearer $token")
                    .build()
                // enqueue returns at once; OkHttp runs the call and its callback on its own
                // threads.
                clientProvider.getDefaultClient(ctx).newCall(req).enqueue(CallbackDispatcher13(5, onLoaded))
            }
        }

        // Read receipts toggle
        val readReceiptsToggle = root.findViewById<SwitchCompat>(2131365543)
        if (readReceiptsToggle != null) {
            val ctx = requireContext().applicationContext
            readReceiptsToggle.isChecked = ctx.applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getBoolean("read_receipts_enabled", true)

            val suppress = BooleanHolder()
            val accountKnown = BooleanHolder()

            // Same child path as rowSummaryView: the second child of the row's second child.
            val summaryView = (root.findViewById<LinearLayout>(2131365028)?.getChildAt(1) as? LinearLayout)
                ?.getChildAt(1) as? TextView
            val refreshSummary = ViewClickTask(summaryView, 1)
            // When the account state was known before, the summary is refreshed right away instead
            // of waiting for the load below.
            if (ctx.applicationContext.getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                    .getBoolean("read_receipts_account_known", false)
            ) {
                refreshSummary.invoke()
            }

            readReceiptsToggle.setOnCheckedChangeListener(
                ReadReceiptsToggleListener(suppress, accountKnown, ctx, readReceiptsToggle, this, refreshSummary)
            )
            // The account settings load gets the same holders and summary refresher as the change
            // listener above.
            ReadReceiptSync.loadAccountSettings(
                ctx,
                CallbackDispatcher12(readReceiptsToggle, this, accountKnown, refreshSummary, suppress, 14)
            )
        }

        // Hide streak pill toggle
        val hideStreakToggle = root.findViewById<SwitchCompat>(2131365533)
        if (hideStreakToggle != null) {
            // The streak flag is read from its own preferences file, not from the user preferences
            // used by the other switches.
            hideStreakToggle.isChecked = requireContext()
                .getSharedPreferences("friendstime_streak_prefs", Context.MODE_PRIVATE)
                .getBoolean("hide_daily_streak", false)

            val suppress = BooleanHolder()
            val loaded = BooleanHolder()
            val appCtx = requireContext().applicationContext
            hideStreakToggle.setOnCheckedChangeListener(
                VisibilityToggleListener(suppress, loaded, this, hideStreakToggle, appCtx)
            )

            val onLoaded = SwitchCheckedListener(hideStreakToggle, this, loaded, appCtx, suppress, 1)
            val token = DrawableFactory.getAuthToken(appCtx)
            if (token == null) {
                onLoaded.invoke(null)
            } else {
                val req = Request.Builder()
                    .url("https://social.example/ajax/streak_visibility.php?action=get")
                    .addHeader("Authorization", "Bearer $token")
                    .build()
                clientProvider.getDefaultClient(appCtx).newCall(req).enqueue(ApiResponseHandler3(11, onLoaded))
            }
        }

        // Privacy extra: allow external links, contact requests from strangers, restrict indexing
        val appCtx = requireContext().applicationContext
        val t1 = root.findViewById<SwitchCompat>(2131365547)
        val t2 = root.findViewById<SwitchCompat>(2131365549)
        val t3 = root.findViewById<SwitchCompat>(2131365548)
        // The privacy-extra block runs when at least one of the three switches exists. The missing
        // ones stay null, and each listener receives all of them, nulls included.
        if (t1 != null || t2 != null || t3 != null) {
            val suppress = BooleanHolder()
            val loaded = BooleanHolder()

            // Disabled until the server state is loaded.
            for ((rowId, toggle) in listOf(2131365031 to t1, 2131365033 to t2, 2131365032 to t3)) {
                // Every present switch starts disabled until the server state arrives, and its row
                // forwards taps to it in mode 1.
                if (toggle != null) {
                    toggle.isEnabled = false
                    root.findViewById<View>(rowId)?.setOnClickListener(SwitchRowClickListener(toggle, 1))
                }
            }

            t1?.setOnCheckedChangeListener(
                PrivacySwitchListener(
                    suppress, t1, appCtx, "allow_external_links_posts", this, loaded, t1, t2, t3, root
                )
            )
            t2?.setOnCheckedChangeListener(
                PrivacySwitchListener(
                    suppress, t2, appCtx, "receive_contact_requests_from_strangers", this, loaded, t1, t2, t3, root
                )
            )
            // The indexing switch gets its own listener type, which receives only t1 and t2 as its
            // siblings.
            t3?.setOnCheckedChangeListener(
                PostIndexingSwitchListener(suppress, t3, appCtx, this, loaded, t1, t2, root)
            )

            val onLoaded = ClickActionHandler(root, this, loaded, t1, suppress, t2, t3)
            val requestCtx = appCtx.applicationContext
            ApiClient8.sendRequest(requestCtx, "privacy_extra", null, PokeResponseListener(requestCtx, 28, onLoaded))
        }

        root.findViewById<LinearLayout>(2131363617)?.setOnClickListener(SettingsClickListener(this, 25))
        root.findViewById<LinearLayout>(2131363613)?.setOnClickListener(SettingsClickListener(this, 26))

        // Family row, inserted before its anchor row unless it is already there.
        try {
            // The family row is inflated only when its id is not already in the tree, so running
            // this setup again does not add a second one.
            if (root.findViewById<View>(2131363651) == null) {
                val anchor = root.findViewById<View>(2131363613)
                if (anchor != null) {
                    val parent = anchor.parent as? ViewGroup
                    if (parent != null) {
                        val ctx = root.context
                        val row = LayoutInflater.from(ctx)
                            .inflate(R.layout.w31p_settings_family_row, parent, false)
                        // Inserted at the anchor's index, so the row lands directly before the
                        // anchor: an anchor at index 5 moves to 6 and the new row takes 5. Any
                        // failure is swallowed and leaves the row out.
                        parent.addView(row, parent.indexOfChild(anchor))
                        row.findViewById<View>(2131363651)?.setOnClickListener(ContextClickListener(ctx, 2))
                    }
                }
            }
        } catch (_: Throwable) {
        }

        root.findViewById<LinearLayout>(2131363634)?.setOnClickListener(SettingsClickListener(this, 21))
        root.findViewById<LinearLayout>(2131363654)?.setOnClickListener(SettingsClickListener(this, 22))
        root.findViewById<LinearLayout>(2131363638)?.setOnClickListener(SettingsClickListener(this, 23))

        // AI features default to on when nothing is stored.
        root.findViewById<SwitchCompat>(2131365528)?.let { toggle ->
            toggle.isChecked = requireContext().applicationContext
                .getSharedPreferences("friendstime_ai_prefs", Context.MODE_PRIVATE)
                .getBoolean("ai_enabled", true)
            toggle.setOnCheckedChangeListener(SettingsSwitchListener(this, toggle, 1))
        }

        root.findViewById<LinearLayout>(2131363628)?.setOnClickListener(SettingsClickListener(this, 24))
    }

    /**
     * Connects the security rows to SettingsClickListener. Code 8 does not appear here;
     * onViewCreated gives that code to the logout button.
     */
    fun setupSecuritySection(root: View) {
        root.findViewById<LinearLayout>(2131363640)?.setOnClickListener(SettingsClickListener(this, 2))
        root.findViewById<LinearLayout>(2131363615)?.setOnClickListener(SettingsClickListener(this, 3))
        root.findViewById<LinearLayout>(2131363643)?.setOnClickListener(SettingsClickListener(this, 4))
        root.findViewById<LinearLayout>(2131363649)?.setOnClickListener(SettingsClickListener(this, 5))
        root.findViewById<LinearLayout>(2131363636)?.setOnClickListener(SettingsClickListener(this, 6))
        root.findViewById<LinearLayout>(2131363612)?.setOnClickListener(SettingsClickListener(this, 7))
        root.findViewById<LinearLayout>(2131363624)?.setOnClickListener(SettingsClickListener(this, 9))
        root.findViewById<LinearLayout>(2131363641)?.setOnClickListener(SettingsClickListener(this, 10))
    }

    /**
     * Wires the notification rows, the muted-friends badge and one switch per notification
     * channel, then adds a row for the groups channel.
     */
    fun setupNotificationsSection(root: View) {
        root.findViewById<LinearLayout>(2131363639)?.setOnClickListener(SettingsRowClickListener(this, 1))
        root.findViewById<LinearLayout>(2131363627)?.setOnClickListener(SettingsRowClickListener(this, 2))
        root.findViewById<LinearLayout>(2131363623)?.setOnClickListener(SettingsRowClickListener(this, 3))
        root.findViewById<LinearLayout>(2131363652)?.setOnClickListener(SettingsRowClickListener(this, 4))
        root.findViewById<LinearLayout>(2131363611)?.setOnClickListener(SettingsRowClickListener(this, 5))
        root.findViewById<LinearLayout>(2131363644)?.setOnClickListener(SettingsRowClickListener(this, 6))
        root.findViewById<LinearLayout>(2131363635)?.setOnClickListener(SettingsRowClickListener(this, 7))

        refreshMutedCount(root)

        // Channel toggles + per-channel settings (long-press)
        val ctx = requireContext()
        // The channels are created before their enabled state is read below.
        NotificationChannels.createChannels(ctx)

        val channels = listOf(
            // switchId, rowId, channelId
            ChannelSpec(2131365536, 2131365021, "ft_chat"),
            ChannelSpec(2131365537, 2131365022, "ft_friends"),
            ChannelSpec(2131365539, 2131365024, "ft_reactions"),
            ChannelSpec(2131365538, 2131365023, "ft_live"),
            ChannelSpec(2131365540, 2131365025, "ft_stories"),
            ChannelSpec(2131365541, 2131365026, "ft_system")
        )

        // Each switch starts from its channel's current enabled state. A long press on its row is
        // handled by LongClickAction with the same spec.
        channels.forEach { cs ->
            val sw = root.findViewById<SwitchCompat>(cs.switchId)
            if (sw != null) {
                sw.isChecked = NotificationChannels.isChannelEnabled(ctx, cs.channelId)
                sw.setOnCheckedChangeListener(CheckedChangeListener(ctx, cs, 5))
            }

            root.findViewById<LinearLayout>(cs.rowId)?.setOnLongClickListener(
                LongClickAction(this, cs, 1)
            )
        }

        // Injected groups channel row, added only once.
        val openChannel: (String) -> Unit = { openChannelSettings(it) }
        try {
            val rowCtx = root.context
            val rowAnchor = root.findViewById<View>(2131365026)
            if (rowAnchor != null) {
                val parent = rowAnchor.parent as? ViewGroup
                // The groups row is added only when its id is absent from this parent, so repeated
                // setup adds it once.
                if (parent != null && parent.findViewById<View>(2131365860) == null) {
                    val rowView = LayoutInflater.from(rowCtx)
                        .inflate(R.layout.item_w73_notif_channel_row, parent, false)

                    val sw = rowView.findViewById<SwitchCompat>(2131365861)
                    if (sw != null) {
                        sw.isChecked = NotificationChannels.isChannelEnabled(rowCtx, "ft_groups")
                    }
                    sw?.setOnCheckedChangeListener(CheckedChangeListener(rowCtx, ChannelSpec(2131365861, 2131365859, "ft_groups"), 5))

                    // Returning true consumes the long press, so no click follows it.
                    rowView.findViewById<View>(2131365859)?.setOnLongClickListener(
                        View.OnLongClickListener { openChannel("ft_groups"); true }
                    )

                    // Inserted at the anchor's index, so the groups row sits directly above the
                    // anchor row. A failure anywhere in this block is swallowed and leaves the row
                    // out.
                    parent.addView(rowView, parent.indexOfChild(rowAnchor))
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Shows the number of muted friends as a badge: the size of the stored string set, so three
     * stored entries show "3". A missing set, or any failure while reading it, counts as 0 and
     * hides the badge.
     */
    fun refreshMutedCount(root: View) {
        val tv = root.findViewById<TextView>(2131363662) ?: return

        val count = try {
            requireContext().applicationContext
                .getSharedPreferences("friendstime_muted_friends", Context.MODE_PRIVATE)
                .getStringSet("ft_muted_friends_v1", null)
                ?.size ?: 0
        } catch (_: Throwable) {
            0
        }

        if (count > 0) {
            tv.text = count.toString()
            tv.visibility = View.VISIBLE
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * From API 26 the intent opens the channel's own settings page, identified by package and
     * channel id. Older versions have no channels and get the app details page instead. If no
     * activity can handle the intent, a toast is shown.
     */
    fun openChannelSettings(channelId: String) {
        val ctx = requireContext()

        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", ctx.packageName, null)
            }
        }

        try {
            startActivity(intent)
        } catch (_: Exception) {
            ViewUtils.showToast(ctx, 2131957085, ctx)
        }
    }

    /**
     * Opens the cancellation page through WebPages.open. Without a context nothing happens, and a
     * failure shows an error banner.
     */
    fun openCancellation() {
        val ctx = context ?: return
        try {
            WebPages.open(ctx, "/kuendigung.php", getString(2131955002))
        } catch (_: Throwable) {
            MessageBanner.showError(ctx, getString(2131955015))
        }
    }

    /**
     * Wires the chat row and the two chat switches, each starting from the user preferences.
     * Muting the call ringtone defaults to off, and theme autoplay defaults to on.
     */
    fun setupChatSection(root: View) {
        root.findViewById<LinearLayout>(2131363616)?.setOnClickListener(SettingsClickListener(this, 1))

        // Mute call ringtone toggle
        root.findViewById<SwitchCompat>(2131365535)?.let { toggle ->
            toggle.isChecked = requireContext().applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getBoolean("mute_call_ringtone", false)
            toggle.setOnCheckedChangeListener(SettingsCheckedListener(this, 0))
        }

        // Autoplay profile theme
        root.findViewById<SwitchCompat>(2131365542)?.let { toggle ->
            toggle.isChecked = requireContext().applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getBoolean("profile_theme_autoplay", true)
            toggle.setOnCheckedChangeListener(SettingsSwitchListener(this, toggle, 0))
        }
    }

    fun setupAppearanceSection(root: View) {
        root.findViewById<LinearLayout>(2131363648)?.setOnClickListener(SettingsClickListener(this, 11))
        root.findViewById<LinearLayout>(2131363629)?.setOnClickListener(SettingsClickListener(this, 12))
        root.findViewById<LinearLayout>(2131363608)?.setOnClickListener(SettingsClickListener(this, 13))
        root.findViewById<LinearLayout>(2131363645)?.setOnClickListener(SettingsClickListener(this, 14))

        // Theme mode toggle
        val group = root.findViewById<MaterialButtonToggleGroup>(2131365642)
        if (group != null) {
            val stored = requireContext().getSharedPreferences("ft_theme", Context.MODE_PRIVATE)
                .getString("mode", null)
            // The stored mode is parsed, and its ordinal picks one of three buttons. An ordinal
            // outside 0 to 2 throws, and safeSetup records the failure.
            val checkId = when (ThemeMode.helpers.parseThemeMode(stored).ordinal) {
                0 -> 2131362283
                1 -> 2131362282
                2 -> 2131362281
                else -> throw NoWhenBranchMatchedException()
            }
            // The initial button is checked before the listener is attached, so restoring the
            // stored mode does not fire it.
            group.check(checkId)
            val themeListener = ThemeToggleListener(this, group)
            group.addOnButtonCheckedListener { _, id, checked -> themeListener.onItemToggled(id, checked) }
        }

        // Font scale slider (85%..130%)
        val labelFontPercent = root.findViewById<TextView>(2131363661)
        val sliderFont = root.findViewById<Slider>(2131365294)
        if (sliderFont != null) {
            // Clamped to 85 to 130 before use, so a stored 150 puts both the slider and the label
            // at 130.
            val current = requireContext().applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getInt("font_scale", 100)
                .coerceIn(85, 130)
                .coerceIn(85, 130)
            val safeValue = current.toFloat()
            // If the slider rejects the value, it falls back to 100, and that fallback is guarded
            // too.
            try {
                sliderFont.value = safeValue
            } catch (_: Throwable) {
                runCatching { sliderFont.value = 100f }
            }
            // The label shows the clamped value even when the fallback was used.
            labelFontPercent?.text = "${current}%"

            // Added after the initial value is set, so restoring it does not notify
            // FontScaleListener.
            sliderFont.addOnChangeListener(FontScaleListener(labelFontPercent, this))
        }

        // Layout density
        val spacingButton = root.findViewById<MaterialButtonToggleGroup>(2131362635)
        if (spacingButton != null) {
            val current = NavState.densityPercent(requireContext())
            // Percentages up to 95 pick one button, 105 or more another, and 96 to 104 the third,
            // so the default of 100 falls in the middle case.
            val selected = when {
                current <= 95 -> 2131362241
                current >= 105 -> 2131362242
                else -> 2131362243
            }
            spacingButton.check(selected)
            val densityListener = SelectionChangeListener(2, this)
            // Attached after check, so the restored selection is not reported.
            spacingButton.addOnButtonCheckedListener { _, id, checked -> densityListener.onItemToggled(id, checked) }
        }

        // Expandable theme picker; starts expanded only when a custom density is set.
        try {
            val container = root.findViewById<LinearLayout>(2131365014)
            if (container != null) {
                val ctx = requireContext()

                // The items are captured before the header is inserted, so expanding and
                // collapsing never hides the header itself.
                val items = (0 until container.childCount).map { container.getChildAt(it) }
                val expanded = Ref.BooleanRef()
                expanded.element = NavState.densityPercent(ctx) != 100

                val chevron = ImageView(ctx).apply {
                    setColorFilter(ContextCompat.getColor(ctx, 2131099698))
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                val header = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = android.view.Gravity.CENTER_VERTICAL
                    // 48 dp rounded to the nearest pixel: at a density of 2.75 this is 132.5,
                    // truncated to 132.
                    minimumHeight = (48f * ctx.resources.displayMetrics.density + 0.5f).toInt()
                    isClickable = true
                    isFocusable = true
                }

                val label = TextView(ctx).apply {
                    TextViewCompat.setTextAppearance(this, 2132017819)
                    setTextColor(ContextCompat.getColor(ctx, 2131099698))
                    text = ctx.getString(2131961328)
                }

                header.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                header.addView(
                    chevron, LinearLayout.LayoutParams(
                        (ctx.resources.displayMetrics.density * 20f + 0.5f).toInt(),
                        (20f * ctx.resources.displayMetrics.density + 0.5f).toInt()
                    )
                )

                // The click listener gets the same expanded ref, items and chevron that
                // applyExpandState uses.
                header.setOnClickListener(SettingsViewClickListener(expanded, items, chevron, 0))

                container.addView(
                    header, 0, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // Applies the initial state once the header is in place. Any failure in this block
                // is swallowed.
                applyExpandState(items, chevron, expanded)
            }
        } catch (_: Throwable) {
        }

        // Chronological feed
        root.findViewById<SwitchCompat>(2131365530)?.let { toggle ->
            toggle.isChecked = requireContext().applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getBoolean("chronological_feed", false)
            toggle.setOnCheckedChangeListener(SettingsCheckedListener(this, 2))
        }

        // This row is a text view, not a row layout, but it takes a click listener the same way.
        root.findViewById<TextView>(2131365613)?.setOnClickListener(SettingsClickListener(this, 15))

        // Seasonal effects
        root.findViewById<SwitchCompat>(2131365545)?.let { toggle ->
            toggle.isChecked = SeasonManager.getPrefs(requireContext()).getBoolean("enabled", true)
            // The seasonal flag is read through SeasonManager's preferences and defaults to on.
            toggle.setOnCheckedChangeListener(SettingsCheckedListener(this, 1))
        }
    }

    /**
     * Wires the language picker, shows the current language, hides the fixed hidden rows and binds
     * the auto-translate target.
     */
    fun setupLanguageSection(root: View) {
        // Language picker row
        root.findViewById<LinearLayout>(2131363632)?.setOnClickListener(SettingsRowClickListener(this, 0))

        // Show current language in row
        val langValue = root.findViewById<TextView>(2131363659)
        if (langValue != null) {
            try {
                val current = LanguageManager.getCurrentLanguage(requireContext())
                // The row shows the language's flag and native name. If the lookup throws, the
                // value view is hidden.
                langValue.text = current.flag + " " + current.nativeName
            } catch (_: Exception) {
                langValue.visibility = View.GONE
            }
        }

        for (hidden in collectHiddenRows(root)) {
            hidden.visibility = View.GONE
        }

        // Auto-translate target
        val ctx = requireContext()
        val targetValue = root.findViewById<TextView>(2131363658)
        // Binding happens only when both the value view and its button exist.
        if (targetValue != null) {
            val button = root.findViewById<MaterialButton>(2131362225)
            if (button != null) {
                bindSessionLabel(ctx, targetValue, this)
                button.setOnClickListener(SettingsViewClickListener(this, ctx, targetValue, 1))
                // This row id is also listed in hiddenRowIds. The row forwards its clicks to the
                // button through ClickDispatcher8.
                root.findViewById<LinearLayout>(2131365009)?.setOnClickListener(ClickDispatcher8(4, button))
            }
        }
    }

    /**
     * Hides the fixed hidden rows again; the language setup already hid them, and doing it twice
     * does no harm. It then wires the data row and its two switches: video autoplay defaults to
     * on, and the user battery saver defaults to off and lives in its own preferences file.
     */
    fun setupDataSection(root: View) {
        for (hidden in collectHiddenRows(root)) {
            hidden.visibility = View.GONE
        }

        root.findViewById<LinearLayout>(2131363646)?.setOnClickListener(SettingsClickListener(this, 29))

        root.findViewById<SwitchCompat>(2131365529)?.let { toggle ->
            toggle.isChecked = requireContext().applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getBoolean("autoplay_videos", true)
            toggle.setOnCheckedChangeListener(SettingsCheckedListener(this, 3))
        }

        root.findViewById<SwitchCompat>(2131365546)?.let { toggle ->
            toggle.isChecked = requireContext()
                .getSharedPreferences("ft_battery", Context.MODE_PRIVATE)
                .getBoolean("user_saver_on", false)
            toggle.setOnCheckedChangeListener(SettingsSwitchListener(this, toggle, 2))
        }
    }

    /**
     * Wires the help rows, sets the version label and decides whether the new-changelog pill
     * shows.
     */
    fun setupHelpSection(root: View) {
        root.findViewById<LinearLayout>(2131363630)?.setOnClickListener(SettingsRowClickListener(this, 10))
        root.findViewById<LinearLayout>(2131363631)?.setOnClickListener(SettingsRowClickListener(this, 12))
        root.findViewById<LinearLayout>(2131363637)?.setOnClickListener(SettingsRowClickListener(this, 13))

        // Version label
        root.findViewById<TextView>(2131363663)?.text = "v5.57.831"

        // Show a small "NEW" pill if there are unseen changelog entries.
        root.findViewById<TextView>(2131362088)?.let { pill ->
            try {
                val prefs = requireContext().getSharedPreferences("ft_patchnotes_v1", Context.MODE_PRIVATE)
                val lastSeen = prefs.getInt("last_seen_changelog_version_code", 0)
                // The pill shows only for a stored code above 0 and below 1338: 1200 shows it,
                // while 1338 and 0, the default when nothing is stored, hide it. A read failure
                // hides it too.
                if (lastSeen > 0 && lastSeen < 1338) {
                    pill.visibility = View.VISIBLE
                    pill.text = getString(2131961508)
                } else {
                    pill.visibility = View.GONE
                }
            } catch (_: Exception) {
                pill.visibility = View.GONE
            }
        }

        root.findViewById<LinearLayout>(2131363607)?.setOnClickListener(SettingsRowClickListener(this, 14))
        root.findViewById<LinearLayout>(2131363633)?.setOnClickListener(SettingsClickListener(this, 0))
    }

    /**
     * Wires the expert header and rows. A click on the header goes to ClickDispatcher2 with the
     * root view, and the stored open state is applied once without animation.
     */
    fun setupExpertSection(root: View) {
        // Expert toggle
        root.findViewById<View>(2131362920)?.setOnClickListener(ClickDispatcher2(this, root, 1))
        updateExpertToggle(root, false)

        root.findViewById<LinearLayout>(2131363625)?.setOnClickListener(SettingsRowClickListener(this, 8))

        refreshE2eeStatus(root)

        root.findViewById<LinearLayout>(2131363642)?.setOnClickListener(SettingsRowClickListener(this, 9))
        root.findViewById<LinearLayout>(2131363653)?.setOnClickListener(SettingsRowClickListener(this, 11))

        root.findViewById<SwitchCompat>(2131365531)?.let { toggle ->
            val ctx = requireContext()
            // The switch is the inverse of the stored bottom navigation visibility: checked means
            // the bar is hidden.
            toggle.isChecked = !NavState.bottomNavVisible(ctx)
            toggle.setOnCheckedChangeListener(CheckedChangeListener(ctx, this, 4))
        }
    }

    /**
     * Shows one text and colour once the stored self-test flag is set, and another otherwise. Any
     * exception, such as session not yet assigned or no context, leaves the label unchanged.
     */
    fun refreshE2eeStatus(root: View) {
        val tv = root.findViewById<TextView>(2131363660) ?: return
        try {
            if (session.prefs.getBoolean("e2ee_selftest_v1_done", false)) {
                tv.text = getString(2131965250)
                tv.setTextColor(ContextCompat.getColor(requireContext(), 2131099685))
                return
            }
            tv.text = getString(2131961450)
            tv.setTextColor(ContextCompat.getColor(requireContext(), 2131099684))
        } catch (_: Exception) {
        }
    }

    /**
     * Fills the battery labels in the expert section. It returns early when the view or the
     * context is gone, or when the section exists but is hidden. scrollToSection calls it again
     * after opening the section, and onResume calls it on every resume.
     */
    fun refreshBatteryInfo() {
        val root = view ?: return
        val ctx = context ?: return

        // Only do this when the expert section is actually visible.
        val section = root.findViewById<View>(2131362919)
        if (section != null && section.visibility != View.VISIBLE) return

        val mode = Analytics.batteryStatus(ctx)
        val elapsedMs = Analytics.elapsedMs(ctx)
        // Charging counts as true when the status ordinal is 0 or 1.
        val charging = Analytics.batteryStatus(ctx).ordinal.let { it == 0 || it == 1 }
        val webPaused = Analytics.isWebPaused(ctx)

        fun readPercent(): Int {
            return try {
                // -1 marks an unknown percentage, either when the battery service is missing or
                // when reading it throws; it is shown as a dash below.
                val bm = ctx.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager ?: return -1
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            } catch (_: Throwable) {
                -1
            }
        }

        val pct = readPercent()

        val cGood = ContextCompat.getColor(ctx, 2131099685)
        val cNeutral = ContextCompat.getColor(ctx, 2131099694)
        val cWarn = ContextCompat.getColor(ctx, 2131099820)
        val cMuted = ContextCompat.getColor(ctx, 2131099696)

        // There is one text and colour per status ordinal from 0 to 5; any other ordinal throws.
        root.findViewById<TextView>(2131362096)?.let { tv ->
            val (text, color) = when (mode.ordinal) {
                0 -> ctx.getString(2131957078) to cGood
                1 -> ctx.getString(2131965245) to cNeutral
                2 -> ctx.getString(2131957080) to cWarn
                3 -> ctx.getString(2131957079) to cMuted
                4 -> ctx.getString(2131965246) to cWarn
                5 -> ctx.getString(2131965244) to cWarn
                else -> throw NoWhenBranchMatchedException()
            }
            tv.text = text
            tv.setTextColor(color)
        }

        root.findViewById<TextView>(2131362092)?.text = if (pct >= 0) "$pct %" else "—"

        root.findViewById<TextView>(2131362095)?.let { tv ->
            val seconds = elapsedMs / 1000L
            // Elapsed time is shown in whole units, each truncated: 89,999 ms shows "89 s", 90,000
            // ms "1 min", 3,599,000 ms "59 min" and 5,400,000 ms "1 h".
            tv.text = if (seconds < 90L) {
                "$seconds s"
            } else if (seconds < 3600L) {
                "${seconds / 60L} min"
            } else {
                "${seconds / 3600L} h"
            }
        }

        root.findViewById<TextView>(2131362094)?.let { tv ->
            tv.text = ctx.getString(if (charging) 2131957077 else 2131957076)
            tv.setTextColor(if (charging) cGood else cMuted)
        }

        root.findViewById<TextView>(2131362093)?.let { tv ->
            tv.text = ctx.getString(if (webPaused) 2131965243 else 2131965242)
            tv.setTextColor(if (webPaused) cGood else cMuted)
        }
    }

    /**
     * Fills the profile header. The display name prefers a non-blank stored first name, then the
     * username, then a dash. The handle is "@" plus the username, or a dash. The name, handle and
     * app label views are looked up without a null check, so a missing one throws and safeSetup
     * records the failure under the header tag.
     */
    fun bindProfileHeader(root: View) {
        val nameView = root.findViewById<TextView>(2131365217)
        val name = session.prefs.getString("firstname", null)?.takeIf { !it.isBlank() }
            ?: session.username()
            ?: "—"
        nameView.text = name

        val handleView = root.findViewById<TextView>(2131365226)
        handleView.text = "@" + (session.username() ?: "—")

        root.findViewById<TextView>(2131365740).text = "Meetly v5.57.831"

        // Hint about an available update.
        root.findViewById<TextView>(2131365739)?.let { updateView ->
            val update = UpdateChecker.pendingUpdate
            // The update hint shows only when a pending update has a version code above 1338.
            if (update != null && update.versionCode > 1338) {
                updateView.text = updateView.context.getString(2131957091, update.versionName)
                updateView.visibility = View.VISIBLE
            } else {
                updateView.visibility = View.GONE
            }
        }

        root.findViewById<ShapeableImageView>(2131365216)?.setOnClickListener(SettingsClickListener(this, 27))
        root.findViewById<LinearLayout>(2131363626)?.setOnClickListener(SettingsClickListener(this, 28))
    }

    /**
     * Fades and slides the children of the main content list into place. Up to 8 visible children
     * start 10 dp low and transparent, and each reaches its place over 220 ms, with the starts
     * staggered by 45 ms. Nothing runs under reduced motion.
     */
    fun animateEntrance(root: View) {
        val ctx = requireContext()
        if (MotionUtils.isReducedMotion(ctx)) return

        val content = root.findViewById<LinearLayout>(2131365223) ?: return

        val dy = resources.displayMetrics.density * 10f
        var delay = 0L
        var animated = 0

        for (i in 0 until content.childCount) {
            val child = content.getChildAt(i)
            // Hidden children are skipped without using up one of the 8 slots or adding delay.
            if (child.visibility != View.VISIBLE) continue
            // After 8 animated children, the rest are left untouched at full alpha.
            if (animated >= 8) return

            animated += 1
            child.alpha = 0f
            child.translationY = dy
            child.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(delay)
                .setDuration(220L)
                .start()

            // The third animated child therefore starts after 90 ms, and the eighth after 315 ms.
            delay += 45L
        }
    }
}
