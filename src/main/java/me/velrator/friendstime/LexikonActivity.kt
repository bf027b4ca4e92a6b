/*
 * Shows a searchable glossary whose whole layout is built in code: header, search field, text-size
 * and reading-mode buttons, a notice, and a swipe-refresh list inside a state host. loadEntries
 * asks LexiconApi for the list and hands the answer to a LexikonCallback. filterEntries turns
 * dataset and query into group headings and item rows for the adapter, and chooses content or an
 * empty state. Text size and reading mode are kept in private preferences. applyTextStyle applies
 * them to each text view, and every change saves, redraws the list and calls updateControls. The
 * query survives recreation through the saved state.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.CatalogGroup
import app.core.HeaderBar
import app.core.LexiconApi
import app.core.LexikonAdapter
import app.core.LexikonCallback
import app.core.LexikonIndex
import app.core.LexikonItem
import app.core.ResultMapper
import app.core.MarkerBase2
import app.core.TextHolder2
import app.core.Severity
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.TransitionSpec
import app.core.Typefaces
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiSearchField
import me.velrator.ftui.FtuiStateHost
import java.text.Normalizer
import java.util.Locale

class LexikonActivity : ThemedActivity() {

    lateinit var topBar: HeaderBar
    lateinit var searchField: FtuiSearchField
    lateinit var notice: FtuiNotice
    /**
     * Together with readingMode, decides whether the notice is shown; updateControls shows it only
     * when this is true and reading mode is off.
     */
    @JvmField var hasNotice: Boolean = false
    lateinit var stateHost: FtuiStateHost
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var readingButton: TextView
    lateinit var smallerButton: TextView
    lateinit var biggerButton: TextView
    /**
     * Built with the activity, so it can read textSizeIndex and readingMode; its items list is
     * filled only by filterEntries.
     */
    @JvmField val adapter = LexikonAdapter(this)

    /**
     * Null until a list has loaded. While null, filterEntries does nothing and loadEntries shows
     * the loading state.
     */
    @JvmField var dataset: LexikonIndex? = null
    @JvmField var query: String = ""
    @JvmField var cacheKey: String = ""
    @JvmField var loading: Boolean = false
    @JvmField var readingMode: Boolean = false
    /**
     * Index into TEXT_SCALES; the default 1 means scale 1.0.
     */
    @JvmField var textSizeIndex: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start has no bundle, so the query starts empty.
        query = savedInstanceState?.getString(STATE_QUERY).orEmpty()
        try {
            val prefs = getSharedPreferences(PREFS, MODE_PRIVATE)
            // coerceIn keeps a stored index outside 0 to 4, for example 7, inside the table; 7
            // becomes 4.
            textSizeIndex = prefs.getInt(KEY_TEXT_SIZE_INDEX, 1).coerceIn(0, TEXT_SCALES.size - 1)
            readingMode = prefs.getBoolean(KEY_READING_MODE, false)
        } catch (ignored: Throwable) {
        }
        // Built with an empty first argument and the normalized language code of this context.
        cacheKey = LexiconApi.buildLexiconUrl("", LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(this)))

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@LexikonActivity, R.color.ft_color_bg))
            fitsSystemWindows = true
        }
        topBar = HeaderBar(this).apply {
            setBackAction(getString(R.string.ft_a11y_back)) { finish() }
            setTitle(getString(R.string.lexikon_title))
            setSubtitle(getString(R.string.lexikon_subtitle))
            setAction(1, R.drawable.ic_refresh, { loadEntries() }, getString(R.string.ft_a11y_refresh))
        }
        root.addView(topBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        searchField = FtuiSearchField(this).apply {
            setHint(getString(R.string.lexikon_search_hint))
            setClearDescription(getString(R.string.lexikon_search_clear))
            setQuery(query)
            // The search field reports each change of its text to this LexikonCallback.
            onQueryChanged = LexikonCallback(this@LexikonActivity, 0)
        }
        val searchParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(8))
        }
        root.addView(searchField, searchParams)

        val color = ContextCompat.getColor(this, R.color.ft_color_text_secondary)
        smallerButton = createTextButton(this, color, "A−", getString(R.string.lexikon_text_smaller)) {
            // At the smallest size, index 0 gives next 0, which equals the current index, so
            // nothing is saved or redrawn.
            val next = (textSizeIndex - 1).coerceIn(0, TEXT_SCALES.size - 1)
            if (next != textSizeIndex) {
                textSizeIndex = next
                savePreferences()
                // The whole list is rebound so every visible row takes the new size.
                adapter.notifyDataSetChanged()
                updateControls()
            }
        }
        biggerButton = createTextButton(this, color, "A+", getString(R.string.lexikon_text_bigger)) {
            // At index 4, next stays 4 and the click has no effect.
            val next = (textSizeIndex + 1).coerceIn(0, TEXT_SCALES.size - 1)
            if (next != textSizeIndex) {
                textSizeIndex = next
                savePreferences()
                adapter.notifyDataSetChanged()
                updateControls()
            }
        }
        readingButton = createTextButton(this, color, getString(R.string.lexikon_reading_mode), getString(R.string.lexikon_reading_mode)) {
            readingMode = !readingMode
            savePreferences()
            adapter.notifyDataSetChanged()
            updateControls()
        }
        root.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            addView(smallerButton)
            addView(biggerButton)
            addView(readingButton)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dpToPx(12), 0, dpToPx(12), dpToPx(4))
        })

        notice = FtuiNotice(this).apply {
            tone = Severity.INFO
            setEmoji("🌐")
            setText(getString(R.string.lexikon_foreign_notice))
            visibility = View.GONE
        }
        root.addView(notice, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dpToPx(16), 0, dpToPx(16), dpToPx(8))
        })

        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@LexikonActivity)
            adapter = this@LexikonActivity.adapter
            clipToPadding = false
            setPadding(0, 0, 0, dpToPx(24))
        }
        swipeLayout = SwipeRefreshLayout(this).apply {
            addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            SwipeRefreshHelper.applyColorScheme(this)
            SwipeRefreshHelper.setRefreshCallback(this) { loadEntries() }
        }
        stateHost = FtuiStateHost(this).apply {
            setLoadingDescription(getString(R.string.lexikon_loading_a11y))
            content = swipeLayout
        }
        // Height 0 with weight 1 makes the state host take all the height the rows above leave
        // free.
        root.addView(stateHost, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // Runs before the first load so the buttons already show the stored size and mode.
        updateControls()
        loadEntries()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putString(STATE_QUERY, query)
        } catch (ignored: Throwable) {
        }
    }

    fun savePreferences() {
        try {
            getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putInt(KEY_TEXT_SIZE_INDEX, textSizeIndex)
                .putBoolean(KEY_READING_MODE, readingMode)
                .apply()
        } catch (ignored: Throwable) {
        }
    }

    fun updateControls() {
        smallerButton.isEnabled = textSizeIndex > 0
        smallerButton.alpha = if (smallerButton.isEnabled) 1f else 0.4f
        biggerButton.isEnabled = textSizeIndex < TEXT_SCALES.size - 1
        biggerButton.alpha = if (biggerButton.isEnabled) 1f else 0.4f
        readingButton.alpha = if (readingMode) 1f else 0.7f
        // Style 1 is bold and 0 is normal, so the button is bold only while reading mode is on.
        readingButton.setTypeface(Typefaces.regular, if (readingMode) 1 else 0)
        readingButton.isSelected = readingMode
        ViewCompat.setStateDescription(
            readingButton,
            getString(if (readingMode) R.string.lexikon_reading_enabled else R.string.lexikon_reading_disabled)
        )
        // The check keeps this method from touching notice before it has been created.
        if (::notice.isInitialized) {
            notice.visibility = if (readingMode || !hasNotice) View.GONE else View.VISIBLE
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 16 dp at density 2.625 gives 42.5,
     * which truncates to 42.
     */
    fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    fun loadEntries() {
        // A second call while a load is running is ignored, so a refresh tap and a swipe cannot
        // start two requests.
        if (loading) return
        loading = true
        // A reload of a shown list keeps the list on screen and shows no full loading state.
        if (dataset == null) {
            stateHost.showLoading()
        }
        LexiconApi.fetchLexiconEntry(
            this,
            "list",
            null,
            LexikonCallback(this, 1),
            ResultMapper(19)
        )
    }

    fun filterEntries(scrollToTop: Boolean) {
        val index = dataset ?: return
        val normalizedQuery = normalizeForSearch(query)
        val rows = ArrayList<MarkerBase2>()
        for (entry in index.groups) {
            val group = entry as CatalogGroup
            // An empty normalized query, which includes a query of only spaces, keeps every item
            // of each group.
            val groupItems: List<LexikonItem> = if (normalizedQuery.isEmpty()) {
                group.items
            } else {
                group.items.filter { item ->
                    normalizeForSearch(item.term).contains(normalizedQuery) ||
                        normalizeForSearch(item.shortForm).contains(normalizedQuery) ||
                        item.slug.replace('-', ' ').contains(normalizedQuery)
                }
            }
            // A group heading is added only when at least one item of that group matches, so no
            // empty headings appear.
            if (groupItems.isNotEmpty()) {
                rows.add(TextHolder2(group.title))
                groupItems.forEach { item ->
                    rows.add(TransitionSpec(item, item.lang != index.lang))
                }
            }
        }
        adapter.items.clear()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()
        // Two empty states: a plain empty glossary when there is no query, and a no-results
        // message when there is one. The message quotes the trimmed query, cut to its first 60
        // characters.
        if (rows.isEmpty()) {
            if (normalizedQuery.isEmpty()) {
                stateHost.showEmpty(R.drawable.ic_lexikon, getString(R.string.lexikon_empty_title), null)
            } else {
                stateHost.showEmpty(
                    R.drawable.ic_search,
                    getString(R.string.lexikon_search_empty_title),
                    getString(R.string.lexikon_search_empty_message, query.trim().take(60))
                )
            }
        } else {
            stateHost.showContent()
            // Only a new search jumps back to the top, and only when there are rows.
            if (scrollToTop) recyclerView.scrollToPosition(0)
        }
    }

    fun applyTextStyle(root: View) {
        if (root is TextView) {
            // The original size and line limit are cached on the view so scaling always starts from them.
            val baseSizePx = root.getTag(R.id.lexikon_base_text_size_px) as? Float ?: root.textSize.also {
                root.setTag(R.id.lexikon_base_text_size_px, it)
            }
            val baseMaxLines = root.getTag(R.id.lexikon_base_max_lines) as? Int ?: root.maxLines.also {
                root.setTag(R.id.lexikon_base_max_lines, it)
            }
            root.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizePx * TEXT_SCALES[textSizeIndex])
            root.setLineSpacing(0f, if (readingMode) 1.25f else 1f)
            // Reading mode lifts the line limit. Leaving it restores the cached limit from before
            // the first change.
            root.maxLines = if (readingMode) Int.MAX_VALUE else baseMaxLines
            return
        }
        if (root is ViewGroup) {
            // Walks the view tree depth first, so every text view inside a row is styled, however
            // deeply it is nested.
            for (i in 0 until root.childCount) applyTextStyle(root.getChildAt(i))
        }
    }

    companion object {
        const val PREFS = "w5191_lexikon"
        const val KEY_TEXT_SIZE_INDEX = "size_idx"
        const val KEY_READING_MODE = "reading"
        const val STATE_QUERY = "lx1_query"

        @JvmField
        val TEXT_SCALES = floatArrayOf(0.90f, 1.0f, 1.15f, 1.30f, 1.50f)

        @JvmField
        val DIACRITIC_PATTERN = Regex("\\p{Mn}+")

        @JvmStatic
        fun createTextButton(
            activity: LexikonActivity,
            color: Int,
            text: String,
            contentDescription: String,
            onClick: () -> Unit
        ): TextView = TextView(activity).apply {
            this.text = text
            this.contentDescription = contentDescription
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FT_BodySmall)
            setTextColor(color)
            gravity = Gravity.CENTER
            // The minimum of 48 dp on both sides keeps the short labels "A−" and "A+" large enough
            // to tap.
            minWidth = activity.dpToPx(48)
            minHeight = activity.dpToPx(48)
            setPadding(activity.dpToPx(12), activity.dpToPx(8), activity.dpToPx(12), activity.dpToPx(8))
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
        }

        @JvmStatic
        fun normalizeForSearch(value: String): String {
            // Lowercasing uses Locale.ROOT so the result does not depend on the device language.
            // The ß is replaced first, so "Straße" and "strasse" both become "strasse".
            val normalized = Normalizer.normalize(
                value.trim().lowercase(Locale.ROOT).replace("ß", "ss"),
                Normalizer.Form.NFD
            )
            // NFD splits "é" into "e" plus a combining mark, which is dropped here, so " Café"
            // becomes "cafe".
            return DIACRITIC_PATTERN.replace(normalized, "")
        }
    }
}
