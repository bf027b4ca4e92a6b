/*
 * Builds a searchable, filterable grid of the app's features and opens the one the user taps.
 * onCreate turns the catalog entries into FeatureItem records with precomputed title and search
 * strings, builds the category chips, search field and grid, then renders once. refreshList is the
 * single rendering path: it reads query and selectedCategory and submits a flat list of headers,
 * an optional recents row and wrapped items to the adapter. Chip clicks, typing, the empty-state
 * action, state restore and resume after a pause all end in refreshList. pendingReset and
 * firstLoad are one-shot flags that refreshList consumes; openFeature dispatches by target type
 * and records recently used features.
 */
package me.velrator.friendstime

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import app.core.AppUtils3
import app.core.CallbackWrapper
import app.core.ClassKeyedProvider
import app.core.ContentItem
import app.core.FragmentTarget
import app.core.LiveSessionHelper
import app.core.ValueTransform
import app.core.DrawableFactory
import ft.SearchIndex as FeatureCatalog
import app.core.PrefixedItem as FeatureCatalogItem
import app.core.ErrorInfo as FeatureCategoryHeader
import app.core.FeatureHubAdapter
import app.core.FeatureHubSpanSizeLookup
import app.core.FeatureItem
import app.core.RecentsCategory as FeatureRecentRow
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.NamedBase
import app.core.SessionManager
import app.core.SettingCategory
import app.core.Severity
import app.core.ThemedActivity

import java.util.ArrayList
import java.util.HashMap

import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiSearchField

/**
 * Feature Hub: Übersicht aller App-Funktionen aus dem [FeatureCatalog].
 *
 *  - oben: Suchfeld mit Live-Filter (Titel/Untertitel/Kategorie/Tags, transliteriert und gefaltet)
 *  - darunter: Kategorie-Schnellfilter (Chip-Zeile) + „Zuletzt genutzt“-Zeile (nur ohne Filter)
 *  - darunter: vollständige Liste, nach Kategorien gruppiert
 *  - ein Tipp auf einen Eintrag öffnet die Funktion.
 *
 * Respektiert Dark/Light und reduzierte Bewegung.
 */
class FeatureHubActivity : ThemedActivity() {

    /**
     * Created first in onCreate, because reading the catalog, lock checks and target creators and
     * callbacks all take this session.
     */
    private lateinit var session: SessionManager
    lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: FtuiEmptyState
    lateinit var searchField: FtuiSearchField
    private lateinit var chipGroup: ChipGroup
    lateinit var adapter: FeatureHubAdapter

    /** Ausgewählte Kategorie (null = alle). */
    @JvmField var selectedCategory: SettingCategory? = null

    /** Gesamtliste (einmal gebaut). */
    private var items: List<FeatureItem> = emptyList()

    /** Aktueller Suchbegriff. */
    @JvmField var query: String = ""

    /** Text des „NEU“-Badges. */
    var fallbackLabel: String = ""
        /**
         * Assigned only in onCreate, from the string resource, or the literal NEU if that lookup
         * throws.
         */
        private set

    /**
     * Chooses the stronger alpha in dark mode: 58 instead of 34 for icon backgrounds and 64
     * instead of 36 for selected chip fills.
     */
    @JvmField var isDarkMode = false
    /** True bei reduzierter Bewegung: keine Item-Animationen, kein Einblenden. */
    private var isTablet = false
    /** True, solange noch nicht zum ersten Mal gerendert wurde. */
    private var firstLoad = true
    /** True, wenn die Activity pausiert war – beim nächsten onResume wird die Liste aktualisiert. */
    private var paused = false
    /** Ein Filterwechsel (Kategorie/Suche) ist noch nicht gerendert. */
    @JvmField var pendingReset = false

    // Akzentfarben
    @JvmField var accentColor = 0
    /**
     * Tints the back button; the three chip colors below are the unchecked-state colors for every
     * chip, while checked chips use their category tint.
     */
    private var primaryTextColor = 0
    private var chipFillColor = 0
    private var chipStrokeColor = 0
    private var chipTextColor = 0

    /**
     * Order matters here: session before the catalog, items before the start category, title count
     * and chips, and adapter and emptyView before the first refreshList, which touches all of
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hub_activity_feature_hub)
        session = SessionManager(this)
        // Only the night bits of uiMode are compared, so other mode flags do not affect the
        // result.
        isDarkMode = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        // Holds the reduced-motion result despite its name; if the check throws, motion is treated
        // as allowed.
        isTablet = try { MotionUtils.isReducedMotion(this) } catch (_: Throwable) { false }

        accentColor = ContextCompat.getColor(this, R.color.calendar_today_badge)
        primaryTextColor = ContextCompat.getColor(this, R.color.text_primary)
        chipFillColor = ContextCompat.getColor(this, R.color.info_chip_fill)
        chipStrokeColor = ContextCompat.getColor(this, R.color.help_divider)
        chipTextColor = ContextCompat.getColor(this, R.color.accent_blue)

        fallbackLabel = try { getString(R.string.hub_badge_new) } catch (_: Throwable) { "NEU" }

        // Merkt sich, dass der Hub geöffnet wurde.
        try {
            // The flag is written only when it is absent, so reopening the hub does no further
            // write; any preference failure is ignored.
            val prefs = getSharedPreferences("ft_feature_hub", MODE_PRIVATE)
            if (!prefs.getBoolean("ft_feat_hub_opened_v1338", false)) {
                prefs.edit().putBoolean("ft_feat_hub_opened_v1338", true).apply()
            }
        } catch (_: Throwable) {}

        // Kategorie-Zustand wiederherstellen.
        if (savedInstanceState != null) {
            val raw = savedInstanceState.getString("hub_category")
            // The saved enum name is matched against the current constants; a name that matches
            // none gives null, which means all categories.
            selectedCategory = if (raw == null) null else SettingCategory.values().firstOrNull { it.name == raw }
        } else {
            selectedCategory = null
        }

        // Mit Aufrufer werden Hauptscreen-Seiten als Ergebnis zurückgegeben statt direkt geöffnet.
        val openedFromSettings = callingActivity != null

        // Each category's title and color are resolved once per build instead of once per feature.
        val categoryColorCache = HashMap<SettingCategory, Int>()
        val categoryTitleCache = HashMap<SettingCategory, String>()
        // Item order follows visibleFeatures; that order is kept inside each group and among
        // equally ranked search hits. An entry is dropped if its main-screen target cannot be
        // opened or any of its resource lookups throws.
        items = FeatureCatalog.visibleFeatures(session).mapNotNull { entry ->
            val feature = entry as ContentItem
            val action = feature.target

            // Hauptscreen-Seiten ohne bekanntes Fragment lassen sich ohne Aufrufer nicht öffnen.
            if (!openedFromSettings && action is FragmentTarget && FeatureCatalog.fragmentNameForId(action.label) == null) {
                return@mapNotNull null
            }

            try {
                val de = getString(feature.titleRes)
                val sub = getString(feature.descRes)
                val categoryTitle = categoryTitleCache.getOrPut(feature.category) { getString(feature.category.titleRes) }
                val color = categoryColorCache.getOrPut(feature.category) { FeatureCatalog.categoryColor(this, feature.category) }
                // Der Suchtext enthält zusätzlich eine Variante ohne Binde- und Halbgeviertstriche.
                val plain = "$de $sub $categoryTitle ${feature.keywords}"
                // Example: for a title of "Check-in" the haystack holds both "Check-in" and
                // "Checkin", so either spelling in a query matches.
                val haystack = "$plain ${plain.replace("-", "").replace("\u2013", "")}"
                // The title and the haystack are each stored in a transliterated and a folded
                // form; filterMatches converts query tokens the same two ways and accepts a match
                // in either one.
                FeatureItem(
                    feature,
                    de, sub, categoryTitle, color,
                    FeatureCatalog.transliterateGerman(de), FeatureCatalog.foldSearchText(de),
                    FeatureCatalog.transliterateGerman(haystack), FeatureCatalog.foldSearchText(haystack),
                )
            } catch (err: Throwable) {
                null // Ein einzelner Eintrag darf nichts zum Absturz bringen.
            }
        }

        // Startkategorie aus dem Intent, sofern sie Einträge hat.
        if (savedInstanceState == null) {
            // Used only on a fresh start, so a restored category wins. An unknown name or a
            // category without items leaves the selection at null.
            intent?.getStringExtra("hub_start_category")?.let { start ->
                SettingCategory.values().firstOrNull { it.name == start }
                    ?.takeIf { cat -> items.any { it.item.category == cat } }
                    ?.let { selectedCategory = it }
            }
        }

        // Untere Ecken der Kopf-/Filterfläche abrunden.
        val topSection = findViewById<View>(R.id.topSection)
        val topRadius = MotionUtils.dpToPx(this, 28f)
        // dpToPx converts 28 dp to pixels; if building the background fails, the view keeps the
        // background from its layout.
        try {
            topSection.background = FeatureCatalog.buildCardBackground(
                this,
                floatArrayOf(0f, 0f, 0f, 0f, topRadius, topRadius, topRadius, topRadius),
            )
        } catch (_: Throwable) {}

        // Außer in den Live-Modi: Status-Leiste einfärben, helle Symbole.
        val liveStatusMode = try { AppUtils3.isPrideMode(this) || AppUtils3.isGradientMode(this) } catch (_: Throwable) { false }
        // In the live modes the status bar is left as it is; outside them, failures while coloring
        // it are ignored.
        if (!liveStatusMode) {
            try {
                window.statusBarColor = ContextCompat.getColor(this, R.color.surface_app)
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
            } catch (_: Throwable) {}
        }

        // Kopfzeile: Zurück + Titel.
        findViewById<ImageButton>(R.id.backButton).run {
            imageTintList = ColorStateList.valueOf(primaryTextColor)
            // Haptic feedback is given first, then the hub closes.
            setOnClickListener { performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK); finish() }
        }
        // The count shown is items.size, after dropped entries are removed, not the raw catalog
        // size.
        findViewById<TextView>(R.id.titleText).text = getString(R.string.hub_title, items.size)

        // Suchfeld: filtert ohne Verzögerung beim Schreiben.
        searchField = findViewById(R.id.searchField)
        searchField.hint = getString(R.string.ft_search_hint)
        searchField.setClearDescription(getString(R.string.hub_clear_search))
        // A debounce of zero filters on every keystroke.
        searchField.debounceMs = 0L
        // The trimmed text becomes query, and pendingReset makes this render scroll back to the
        // top.
        searchField.onQueryChanged = ValueTransform { q ->
            query = (q as String).trim()
            pendingReset = true
            refreshList()
            Unit
        }

        // Kategorie-Chips: „Alle“ + jede Kategorie, die Einträge hat.
        chipGroup = findViewById(R.id.chipGroup)
        // Clearing the group first makes the All chip, tagged with an empty string, the first
        // child.
        chipGroup.removeAllViews()
        addCategoryChip(null, getString(R.string.hub_filter_all), accentColor)
        // Chips are added in enum order and only for categories that still have items after the
        // filtering in onCreate.
        val presentCategories = items.map { it.item.category }.toSet()
        for (cat in SettingCategory.values()) {
            if (cat in presentCategories) {
                addCategoryChip(cat, getString(cat.titleRes), FeatureCatalog.categoryColor(this, cat))
            }
        }

        // Runs after all chips exist, so a restored or intent-supplied category shows as checked.
        syncChipSelection()

        recyclerView = findViewById(R.id.recyclerView)
        // Breite Bildschirme: drei Spalten.
        val columns = if (resources.configuration.screenWidthDp < 600) 2 else 3
        val lm = GridLayoutManager(this, columns)
        adapter = FeatureHubAdapter(this)
        lm.setSpanSizeLookup(FeatureHubSpanSizeLookup(this, columns))
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        // With reduced motion the grid has no item animator, so list changes apply without
        // animation.
        if (isTablet) recyclerView.itemAnimator = null
        // Beim Ziehen der Liste die Tastatur schließen.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only reacts when a drag starts; a fling continuing after release does not fire
                // this again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        val m = recyclerView.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
                            as android.view.inputmethod.InputMethodManager
                        m.hideSoftInputFromWindow(recyclerView.windowToken, 0)
                    } catch (_: Throwable) {}
                }
            }
        })

        emptyView = findViewById(R.id.emptyView)
        emptyView.setIconResource(R.drawable.ft_ftui_ic_search_off)
        emptyView.setTone(Severity.INFO)
        emptyView.setTitle(getString(R.string.hub_empty_title))
        // Clears the field with notify = false, then sets query and refreshes directly. The
        // selected category stays, and pendingReset is not set here.
        emptyView.setAction(getString(R.string.hub_empty_clear)) {
            searchField.setQuery("", notify = false)
            query = ""
            refreshList()
        }

        // Zurück-Taste schließt die Übersicht.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back closes the hub with no result set.
            override fun handleOnBackPressed() = finish()
        })

        // First render: firstLoad is still true, so the completion callback may start the layout
        // animation.
        refreshList()

        // Einblenden von Kopf und Chip-Zeile, nicht bei reduzierter Bewegung.
        if (!isTablet) {
            try {
                MotionUtils.fadeInSlide(findViewById<View>(R.id.topSection), 1f)
                MotionUtils.fadeInSlide(findViewById<View>(R.id.chipScroll), 1f)
            } catch (_: Throwable) { /* Animation ist reine Verzierung */ }
        }

        // Mit „hub_focus_search“ geöffnet: Suchfeld fokussieren, mit zweitem Versuch nach 300 ms.
        // Nur beim ersten Start – nach einer Konfigurationsänderung bleibt die Tastatur zu.
        if (savedInstanceState == null
            && intent?.getBooleanExtra("hub_focus_search", false) == true) {
            val openKeyboard = Runnable { searchField.editText.requestFocus(); searchField.showKeyboard() }
            searchField.post(openKeyboard)
            searchField.postDelayed(openKeyboard, 300)
        }
    }

    /**
     * Only a non-null category is saved; a missing key restores as all categories. The search text
     * is not saved here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedCategory?.let { outState.putString("hub_category", it.name) }
    }

    /**
     * Runs after onCreate has already rendered with an empty query; it renders again only when the
     * field's restored text differs from query.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Das Suchfeld hat seinen Text bereits wiederhergestellt.
        val restored = try { searchField.query.trim() } catch (_: Throwable) { "" }
        if (restored != query) {
            query = restored
            refreshList()
        }
    }

    /** Hintergrund für ein Icon in der Farbe seiner Kategorie. */
    fun iconBackground(color: Int): GradientDrawable {
        // Example: color 0xFF3366CC in light mode gets alpha 34 (0x22), giving 0x223366CC.
        val drawable = DrawableFactory.create(1)
        drawable.setColor(ColorUtils.setAlphaComponent(color, if (isDarkMode) 58 else 34))
        return drawable
    }

    /** Öffnet die Funktion eines Eintrags und merkt sie als zuletzt genutzt. */
    fun openFeature(item: FeatureItem, view: View) {
        val feature = item.item
        val gate = feature.lockFeature
        val id = feature.id
        // A locked feature does nothing more than its own lock notice, not even haptic feedback.
        if (gate != null && LiveSessionHelper.showLockedFeatureNotice(this, session, gate)) return
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        // Each branch decides separately whether the feature counts as recently used.
        when (val action = feature.target) {
            is ClassKeyedProvider -> try {
                // The creator is optional and may add extras using the session. The feature is
                // recorded only if startActivity returns without throwing.
                val intent = Intent(this, action.modelClass)
                action.creator?.invoke(intent, session)
                startActivity(intent)
                FeatureCatalog.recordRecentFeature(this, id)
            } catch (_: Throwable) {
                MessageBanner.show(this, getString(R.string.hub_open_failed))
            }
            is FragmentTarget -> {
                // Recorded before any branch below, so it is recorded even when opening then fails
                // with a banner.
                FeatureCatalog.recordRecentFeature(this, id)
                // Started for a result: hands the label back under hub_main_key and closes,
                // without mapping it to a fragment.
                if (callingActivity != null) {
                    setResult(RESULT_OK, Intent().putExtra("hub_main_key", action.label))
                    finish()
                    return
                }
                val fragment = FeatureCatalog.fragmentNameForId(action.label)
                if (fragment == null) {
                    MessageBanner.show(this, getString(R.string.hub_open_failed))
                    return
                }
                try {
                    // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity in the
                    // task to the front with the open_fragment extra instead of stacking a new
                    // one; the hub then finishes.
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("open_fragment", fragment)
                    )
                    finish()
                } catch (_: Throwable) {
                    MessageBanner.show(this, getString(R.string.hub_open_failed))
                }
            }
            is CallbackWrapper -> {
                val handled = try {
                    // Only an exact true counts as handled; false, null or an exception leave the
                    // feature unrecorded.
                    action.callback.invoke(this, session) == true
                } catch (_: Throwable) {
                    MessageBanner.show(this, getString(R.string.hub_open_failed))
                    false
                }
                if (handled) FeatureCatalog.recordRecentFeature(this, id)
            }
        }
    }

    /** Fügt einen Kategorie-Chip hinzu, gewählt in der Farbe der Kategorie. */
    private fun addCategoryChip(category: SettingCategory?, label: String, tint: Int) {
        // The first state set matches checked chips and the empty set matches everything else; the
        // order matters because the first matching set wins.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val selFill = ColorUtils.setAlphaComponent(tint, if (isDarkMode) 64 else 36)
        val chip = Chip(this).apply {
            text = label
            // The tag is the enum name, or an empty string for All, which is the same key
            // syncChipSelection compares against.
            tag = category?.name ?: ""
            isCheckable = true
            isCheckedIconVisible = false
            chipBackgroundColor = ColorStateList(states, intArrayOf(selFill, chipFillColor))
            chipStrokeColor = ColorStateList(states, intArrayOf(tint, this@FeatureHubActivity.chipStrokeColor))
            chipStrokeWidth = MotionUtils.dpToPx(this@FeatureHubActivity, 1f)
            setTextColor(ColorStateList(states, intArrayOf(tint, this@FeatureHubActivity.chipTextColor)))
            // The category is set before syncing the chips and rendering, and pendingReset makes
            // the new list start at the top.
            setOnClickListener { selectedCategory = category; syncChipSelection(); pendingReset = true; refreshList() }
        }
        chipGroup.addView(chip)
    }

    /** Spiegelt [selectedCategory] in den Kategorie-Chips und rollt den gewählten in die Sicht. */
    fun syncChipSelection() {
        val target = selectedCategory?.name ?: ""
        val scroll: HorizontalScrollView? = findViewById(R.id.chipScroll)
        // Scroll target is chip.left minus a 24 dp pad, clamped at 0. Example: at 3x density the
        // pad is 72 px, so a chip at left 40 scrolls to 0.
        val scrollPadPx = MotionUtils.dpToPx(this, 24f).toInt()
        for (i in 0 until chipGroup.childCount) {
            val chip = chipGroup.getChildAt(i) as? Chip ?: continue
            val checked = chip.tag == target
            // Writes only on an actual change, so unchanged chips get no redundant check events.
            if (chip.isChecked != checked) chip.isChecked = checked
            if (checked && scroll != null) {
                // Posted so that chip.left is read after layout has placed the chips.
                scroll.post { scroll.smoothScrollTo(maxOf(0, chip.left - scrollPadPx), 0) }
            }
        }
    }

    /**
     * Baut die gefilterte Liste auf. Ohne Suche: nach Kategorie gruppiert. Mit Suche wird
     * eine flache Trefferliste mit ihrer Anzahl gezeigt.
     */
    fun refreshList() {
        val trimmed = query.trim()
        val displayItems = ArrayList<NamedBase>()
        // pool is the category-filtered list and serves both the search path and the
        // single-category view.
        val pool = items.filter { selectedCategory == null || it.item.category == selectedCategory }
        if (trimmed.isNotEmpty()) {
            var hits = filterMatches(trimmed, pool)
            // Keine Treffer in der gewählten Kategorie: über alle Funktionen suchen.
            if (hits.isEmpty() && selectedCategory != null) hits = filterMatches(trimmed, items)
            if (hits.isNotEmpty()) {
                // The header carries the hit count; hits are shown flat, marked as search results,
                // with no category groups.
                displayItems.add(
                    FeatureCategoryHeader("s:search", accentColor, getString(R.string.hub_results), hits.size, null),
                )
                hits.forEach { displayItems.add(buildItem(it, searchResult = true)) }
            }
        } else if (selectedCategory == null) {
            // Zuletzt genutzt ganz oben; nur Funktionen aus den sichtbaren [items].
            val itemsById = items.associateBy { it.item.id }
            // Recent ids that are not among the visible items are dropped; the remaining ones keep
            // the order recentFeatureIds returns.
            val recent = FeatureCatalog.recentFeatureIds(this).mapNotNull { itemsById[it as String] }
            if (recent.isNotEmpty()) {
                displayItems.add(
                    FeatureCategoryHeader(
                        "s:recent",
                        accentColor,
                        getString(R.string.hub_recently_used),
                        recent.size,
                        getString(R.string.hub_recently_used_hint),
                    )
                )
                displayItems.add(FeatureRecentRow(ArrayList(recent)))
            }

            // Gruppierter Überblick über alle Funktionen in Kategorie-Reihenfolge.
            SettingCategory.values().forEach { cat ->
                val group = items.filter { it.item.category == cat }
                // The header takes its color and title from the first item, which share the cached
                // values of their category.
                if (group.isNotEmpty()) {
                    displayItems.add(
                        FeatureCategoryHeader(
                            "s:${cat.name}",
                            group[0].categoryColor,
                            group[0].categoryTitleDe,
                            group.size,
                            null,
                        )
                    )
                    group.forEach { displayItems.add(buildItem(it, searchResult = false)) }
                }
            }
        } else {
            // Eine einzelne Kategorie im Fokus (Chip-Klick).
            if (pool.isNotEmpty()) {
                // Same header shape as the grouped view, for only the selected category.
                displayItems.add(
                    FeatureCategoryHeader(
                        "s:${pool[0].item.category.name}",
                        pool[0].categoryColor,
                        pool[0].categoryTitleDe,
                        pool.size,
                        null,
                    )
                )
                pool.forEach { displayItems.add(buildItem(it, searchResult = false)) }
            }
        }

        // The list is empty with no hits, or when the selected category has no items; the message
        // is formatted with the trimmed query, which may be blank.
        val empty = displayItems.isEmpty()
        if (empty) emptyView.setText(getString(R.string.hub_empty, trimmed))
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the list's space in the layout while the empty state
        // shows.
        recyclerView.visibility = if (empty) View.INVISIBLE else View.VISIBLE

        // Nach einem Filterwechsel beginnt die Liste wieder oben.
        val resetList = pendingReset
        pendingReset = false
        val isFirstLoad = firstLoad
        firstLoad = false
        // The scroll and animation happen in the callback passed to submitList, so they apply to
        // the new list.
        adapter.submitList(displayItems) {
            if (resetList) recyclerView.scrollToPosition(0)
            // The layout animation runs only on the very first render and only when motion is
            // allowed.
            if (isFirstLoad && !isTablet) recyclerView.scheduleLayoutAnimation()
        }
    }

    /** Baut die Darstellungs-Struktur je Funktion. */
    private fun buildItem(item: FeatureItem, searchResult: Boolean): FeatureCatalogItem = FeatureCatalogItem(
        item,
        searchResult,
        try { FeatureCatalog.isNewBadgeVisible(this, item.item) } catch (_: Throwable) { false },
    )

    override fun onPause() {
        super.onPause()
        // Set on every pause; onResume does not render again on the first start, because paused is
        // still false then.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Nach dem Pausieren neu rendern, damit z. B. „Zuletzt genutzt“ aktuell ist.
        if (paused) {
            paused = false
            // Rendering again here picks up features recorded in openFeature before another screen
            // was opened.
            refreshList()
        }
    }

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val stable = 0
        /** Breiteste Textbreite der Texte bei der angegebenen Schriftgröße. */
        @JvmStatic
        fun maxTextWidth(paint: TextPaint, texts: ArrayList<String>, textSize: Float): Float {
            // Changes the text size of the caller's paint. texts must not be empty, since maxOf
            // throws on an empty list.
            paint.textSize = textSize
            return texts.maxOf { paint.measureText(it) }
        }

        /**
         * Filtert nach allen Wörtern der Suche (transliteriert oder gefaltet) und sortiert:
         * Titel beginnt mit dem ersten Wort, dann alle Wörter im Titel, dann übrige Treffer.
         */
        @JvmStatic
        fun filterMatches(query: String, items: List<FeatureItem>): List<FeatureItem> {
            // Splitting on whitespace can produce an empty first token for leading spaces; blank
            // tokens are removed.
            val tokens = query.split(Regex("\\s+")).filter { !it.isBlank() }
            // With no tokens the input list is returned unchanged and unranked.
            if (tokens.isEmpty()) return items
            val translit = tokens.map { FeatureCatalog.transliterateGerman(it) }
            val fold = tokens.map { FeatureCatalog.foldSearchText(it) }
            val ranked = ArrayList<Pair<Int, FeatureItem>>()
            for (item in items) {
                // Every token must occur in the haystack, and each token may match through either
                // the transliterated or the folded form.
                val matchesAll = tokens.indices.all { i ->
                    item.haystackTranslit.contains(translit[i]) || item.haystackFold.contains(fold[i])
                }
                if (!matchesAll) continue
                // For the tokens A and B: a title starting with A ranks 0, a title containing both
                // A and B ranks 1, and a match only through subtitle, category or keywords ranks
                // 2.
                val rank = when {
                    item.titleTranslit.startsWith(translit[0]) || item.titleFold.startsWith(fold[0]) -> 0
                    tokens.indices.all { i ->
                        item.titleTranslit.contains(translit[i]) || item.titleFold.contains(fold[i])
                    } -> 1
                    else -> 2
                }
                ranked.add(rank to item)
            }
            // sortedWith is stable, so items within the same rank keep their order from the input
            // list.
            return ranked.sortedWith(compareBy { it.first }).map { it.second }
        }
    }
}
