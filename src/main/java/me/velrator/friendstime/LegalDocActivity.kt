/*
 * Shows one legal document in native views, picked by a slug from the launching intent. onCreate
 * reads the intent extras and any saved state, binds the views, applies the theme colors and
 * starts loadDocument, which queues a load task on a shared executor. showDocument takes a
 * finished result, fills the subtitle and notices, and re-parses the HTML into typed blocks only
 * when the version or language key changed. renderBlocks turns those blocks into views and stores
 * them in a BlockIndex. The table of contents, search highlighting, anchor jumps and scroll
 * restore all read that index, so none of them can work before a successful render.
 */
package me.velrator.friendstime

import ft.ChatRunnable
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat

import app.core.ActivityCallback2
import app.ui.AppUtils2
import app.core.AppUtils4
import app.core.ClickDispatcher6
import app.core.ClickListener
import app.core.CurrentMatchSpan
import app.core.DispatchingLongClickListener
import app.core.Heading
import app.core.HighlightSpan
import app.core.HtmlToText
import app.core.KeyValueBlock
import app.core.LabelProvider
import app.core.LegalDocAction
import app.core.LegalDocClickListener
import app.core.LegalDocumentCache as LegalDocClient
import app.core.LegalDocResult
import app.core.LegalUtils as LegalDocRouter
import app.core.LegalDocument
import app.core.LegalLinkHandler
import app.core.MarkdownStyle
import app.core.Match
import app.core.MessageBanner
import app.core.Pair2
import app.core.Paragraph
import app.core.RichText
import app.core.Severity
import app.core.TableData
import app.core.TextSpan
import app.core.ClickableTextSpan
import app.core.InlineStyle
import app.core.TaskRunnable
import app.core.ThemedActivity
import app.core.Typefaces
import app.core.UiDispatchTask2

import core.PollTask as DocumentLoadTask

import java.text.DateFormat
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale

import kotlin.math.max

import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiPill
import me.velrator.ftui.FtuiSearchField

/**
 * Renders a single legal document natively.
 *
 * Inputs (via intent extras):
 *  - slug: the document to load
 *  - title: optional override of the default title
 *  - icon: optional emoji; defaults to "📄"
 *  - web_url: optional web URL, only accepted below the legal base URL
 *  - anchor: optional fragment to scroll to
 *
 * The document is parsed into typed blocks (Heading / Paragraph / KeyValue / Table) by
 * [HtmlToText] and rendered as native TextViews.
 */
class LegalDocActivity : ThemedActivity() {

    // region fields
    val prefs: SharedPreferences by lazy { LegalDocAction(this, 0).invoke() as SharedPreferences }

    /**
     * These views are assigned in onCreate; onSaveInstanceState checks scrollView with
     * isInitialized, because it can run before these assignments are reached.
     */
    lateinit var scrollView: NestedScrollView
    lateinit var contentBox: LinearLayout
    lateinit var blocksBox: LinearLayout
    lateinit var tocBox: LinearLayout
    lateinit var notices: LinearLayout
    lateinit var searchBar: View
    lateinit var searchField: FtuiSearchField
    lateinit var searchCount: TextView

    /**
     * Holds the sanitized slug, with the alias "privacy" rewritten to "datenschutz" so both names
     * load the same document.
     */
    @JvmField var slug: String = ""
    var docTitle: String = ""
    var webUrl: String = ""
    var anchor: String? = null
    /**
     * Replaced in onCreate by the language code from LegalDocClient; the "de" here only applies
     * until then.
     */
    var defaultLang: String = "de"
    /**
     * A language picked for this screen, restored from the saved state bundle; wherever it is set,
     * it wins over defaultLang in loadDocument, updateNotices and buildWebUrl.
     */
    @JvmField var forcedLang: String? = null

    /**
     * The document last passed to showDocument; buildWebUrl prefers its languageCode and its
     * isFallback flag over the requested language.
     */
    @JvmField var currentDoc: LegalDocument? = null
    /**
     * The result whose flags decide the notices; updateNotices returns without adding anything
     * while this or its doc is null.
     */
    var loadResult: LegalDocResult? = null
    var loadingView: LinearLayout? = null
    /**
     * Set before any work starts, so a second call to loadDocument returns at once for as long as
     * it stays true.
     */
    var loadStarted = false

    // Whether the "On this page" TOC is expanded (null = auto by section count)
    @JvmField var tocExpanded: Boolean? = null

    /**
     * Null until a render succeeds and reset to null when a render finds nothing to show; its null
     * state hides the spinner check, blocks search and forces the next showDocument to render.
     */
    @JvmField var blockIndex: BlockIndex? = null
    // Search state
    var searchMatches: List<Match> = emptyList()
    /**
     * An index into searchMatches, or -1 when there is no current match.
     */
    var matchIndex = -1
    var searchQuery: String = ""
    /**
     * The "etag|language" key of the body now on screen; null forces the next showDocument to
     * parse and render again.
     */
    @JvmField var lastRenderKey: String? = null

    /**
     * A saved scroll offset to restore once, after the first render; -1 means there is none.
     */
    var pendingScroll = -1
    // endregion

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal_doc)

        // The slug is sanitized before the alias check, so the comparison with "privacy" runs on
        // the cleaned value.
        slug = LegalDocClient.sanitizeSlug(intent.getStringExtra("slug") ?: "")
        if (slug == "privacy") slug = "datenschutz"
        docTitle = LegalDocRouter.getTitle(
            this, slug, intent.getStringExtra("title")
        )
        // A missing or blank icon extra falls back to the document emoji.
        val icon = intent.getStringExtra("icon")
            ?.takeIf { it.isNotBlank() } ?: "📄"
        // Without a web_url extra, the URL is built from the slug below the legal base path.
        webUrl = intent.getStringExtra("web_url") ?: run {
            "https://app.example/legal/${slug}.php"
        }
        // Any URL outside the two accepted legal prefixes is discarded and rebuilt from the slug;
        // a blank slug gives the index page, so the web action can only open pages under those
        // prefixes.
        if (!webUrl.startsWith("https://app.example/legal/") && !webUrl.startsWith("https://www.app.example/legal/")) {
            webUrl = "https://app.example/legal/${slug.ifBlank { "index" }}.php"
        }
        // An anchor that fails ANCHOR_PATTERN becomes null, so a malformed fragment never triggers
        // a scroll.
        val rawAnchor = intent.getStringExtra("anchor")
        anchor = rawAnchor?.takeIf { ANCHOR_PATTERN.matches(it) }
        defaultLang = LegalDocClient.getLanguageCode(this)
        // Both restored values use the same keys that onSaveInstanceState writes; with no saved
        // bundle, forcedLang stays null and pendingScroll stays -1.
        forcedLang = savedInstanceState?.getString("w32r_force_lang")
        pendingScroll = savedInstanceState?.getInt("w32r_scroll", -1) ?: -1

        scrollView = findViewById(2131362676)
        contentBox = findViewById(2131362665)
        blocksBox = findViewById(2131362663)
        tocBox = findViewById(2131362685)
        notices = findViewById(2131362674)
        searchBar = findViewById(2131362677)
        searchField = findViewById(2131362681)
        searchCount = findViewById(2131362680)

        // The title and icon are set before loading, so the header is filled in while the document
        // is still on its way.
        findViewById<TextView>(2131362684).text = docTitle
        findViewById<TextView>(2131362670).text = icon
        findViewById<TextView>(2131362670).importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        findViewById<TextView>(2131362669).text = docTitle
        ViewCompat.setAccessibilityHeading(findViewById(2131362669), true)
        findViewById<TextView>(2131362671).text = ""

        // Each button gets the same listener class with its own integer; the value 2 is not used
        // here and goes to the web pill that showDocument creates.
        findViewById<View>(2131362662).setOnClickListener(LegalDocClickListener(this, 1))
        findViewById<View>(2131362678).setOnClickListener(LegalDocClickListener(this, 3))
        findViewById<View>(2131362673).setOnClickListener(LegalDocClickListener(this, 4))
        findViewById<View>(2131362683).setOnClickListener(LegalDocClickListener(this, 5))
        findViewById<View>(2131362682).setOnClickListener(LegalDocClickListener(this, 6))
        findViewById<View>(2131362679).setOnClickListener(LegalDocClickListener(this, 7))
        findViewById<View>(2131362687).setOnClickListener(LegalDocClickListener(this, 8))

        searchField.setHint(getString(2131963206))
        searchField.debounceMs = 250L
        // The query callback receives text only after the field's 250 ms debounce.
        searchField.setOnQueryChanged(LegalLinkHandler(this, 1))

        // The scroller stays hidden until showDocument has a document. The theme is applied before
        // loading so the first render already uses the right colors.
        scrollView.visibility = View.GONE
        applyTheme()
        loadDocument()
    }
    // endregion

    // region load
    fun loadDocument() {
        // Guarded so that repeated calls never queue a second load task.
        if (loadStarted) return
        loadStarted = true

        val progress = findViewById<ProgressBar>(2131362672)
        findViewById<TextView>(2131362666).visibility = View.GONE
        loadingView?.visibility = View.GONE
        // The spinner only appears when nothing is rendered yet; a reload over existing content
        // keeps that content on screen without a spinner.
        if (blockIndex == null) progress.visibility = View.VISIBLE

        val lang = forcedLang ?: defaultLang
        val callback = LegalLinkHandler(this, 2)
        val completion = ActivityCallback2(this, progress, 23)
        val appContext = applicationContext
        // The slug is cleaned again here because this method can be reached after onCreate has
        // already set the field.
        val cleanSlug = LegalDocClient.sanitizeSlug(slug)
        // Unsupported language codes fall back to German.
        val langCode = lang.lowercase(Locale.ROOT)
            .takeIf { LegalDocClient.languagePattern.matches(it) } ?: "de"
        // An empty slug never reaches the executor; the completion runs at once with a result that
        // holds no document.
        if (cleanSlug.isEmpty()) {
            completion.invoke(LegalDocResult(null, false, 0L, false))
            return
        }
        // The task runs on the client's executor and gets the application context, so it holds no
        // reference to this activity.
        LegalDocClient.executor.execute(
            DocumentLoadTask(appContext, cleanSlug, langCode, callback, completion, 17)
        )
    }
    // endregion

    // region render
    fun showDocument(result: LegalDocResult, upToDate: Boolean) {
        // A result without a document returns before any state changes, so the previous render
        // stays on screen.
        val doc = result.doc ?: return
        val defLang = doc.languageCode
        currentDoc = doc
        // When upToDate, a new result is built from the same doc and savedAt with the flags
        // shown. updateNotices reads loadResult, so this choice decides which notices appear.
        loadResult = if (upToDate) {
            LegalDocResult(doc, true, result.savedAt, false)
        } else {
            result
        }
        loadingView?.visibility = View.GONE
        findViewById<TextView>(2131362666).visibility = View.GONE
        scrollView.visibility = View.VISIBLE

        // Subtitle: updated · version · language
        val subtitle = findViewById<TextView>(2131362688)
        // The parts are collected in this order: updated date, version, language. Each part is
        // skipped when its value is missing.
        val bits = ArrayList<String>()
        // formatDate can return null, and then no date part is added.
        LegalDocRouter.formatDate(this, doc.lastUpdated)?.let {
            bits.add(getString(2131963200, it))
        }
        if (doc.version.isNotBlank()) {
            bits.add(getString(2131963201, doc.version))
        }
        defLang?.takeIf { it.isNotBlank() }?.let { code ->
            val name = try {
                // The code is shown as a language name in the app locale, for example "en" under a
                // German locale becomes "Englisch". If the lookup fails or returns a blank name,
                // the upper-case code such as "EN" is used instead.
                Locale(code).getDisplayLanguage(LegalDocRouter.getLocale(this))
            } catch (t: Throwable) {
                ""
            }
            val label = if (name.isBlank()) code.uppercase(Locale.ROOT) else name
            // Only the first character is title-cased, using the app locale, because some locales
            // give language names in lower case.
            bits.add(label.replaceFirstChar {
                it.titlecase(LegalDocRouter.getLocale(this))
            })
        }
        // With no parts at all the subtitle is hidden, so no empty line is left under the title.
        if (bits.isEmpty()) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
            subtitle.text = bits.joinToString(" · ")
        }

        // The notices are rebuilt on every call, even when the body below is not rendered again.
        updateNotices()

        // The body is only re-parsed and re-rendered when the version (etag) or the
        // served language changed, or nothing has been rendered yet.
        val html = doc.contentHtml ?: ""
        val err = findViewById<TextView>(2131362664)
        // Example: etag "a1" with language "en" gives "a1|en". A blank etag uses the hash of the
        // HTML instead, so a change in content still changes the key.
        val renderKey = (doc.etag.ifBlank { html.hashCode().toString() }) + "|" + (defLang ?: "")
        if (renderKey != lastRenderKey || blockIndex == null) {
            val tree: List<LabelProvider> = if (html.isNotBlank()) {
                try {
                    // Only LabelProvider blocks are kept, and any parse failure is treated like an
                    // empty document.
                    HtmlToText.parseHtml(html).filterIsInstance<LabelProvider>()
                } catch (t: Throwable) {
                    emptyList()
                }
            } else {
                emptyList()
            }
            if (tree.isEmpty()) {
                // Nothing renderable natively: show the error text and an "open in web view" action.
                blocks = emptyList()
                blocksBox.removeAllViews()
                blockIndex = null
                lastRenderKey = null
                tocBox.visibility = View.GONE
                findViewById<View>(2131362687).visibility = View.GONE
                err.visibility = View.VISIBLE
                err.text = getString(2131966159)
                val errParent = err.parent as? LinearLayout
                // The tag lookup keeps repeated failed renders from stacking several web pills
                // under the error text.
                if (errParent != null && errParent.findViewWithTag<View>("w92_legal_web_pill") == null) {
                    val pill = FtuiPill(this).apply {
                        tag = "w92_legal_web_pill"
                        text = getString(2131952807)
                        pillStyle = 2
                        pillSize = 2
                        setIconRes(2131231094)
                        setOnClickListener(LegalDocClickListener(this@LegalDocActivity, 2))
                    }
                    // The pill goes directly after the error text in the same parent.
                    val idx = errParent.indexOfChild(err) + 1
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.topMargin = dpToPx(16f)
                    errParent.addView(pill, idx, lp)
                }
            } else {
                // A successful render hides the error text and removes any web pill left by an
                // earlier failure.
                err.visibility = View.GONE
                // Drop any fallback "open in web" button from a prior failed render.
                (err.parent as? ViewGroup)
                    ?.let { pg ->
                        pg.findViewWithTag<View>("w92_legal_web_pill")
                            ?.let { (it.parent as? ViewGroup)?.removeView(it) }
                    }
                // The key is stored before rendering, so a later call with the same etag and
                // language skips the parse.
                lastRenderKey = renderKey
                // A render that replaces an earlier one asks renderBlocks to keep the reader's
                // relative scroll position.
                val keepScroll = blockIndex != null
                blocks = tree
                renderBlocks(keepScroll)
                // Honour a requested anchor or a saved scroll offset.
                val a = anchor
                val pos = pendingScroll
                // An anchor takes priority over a saved offset. Each is cleared before its scroll
                // is posted, so a later re-render does not jump again.
                when {
                    a != null -> {
                        anchor = null
                        scrollView.post(ChatRunnable(this, a, 24))
                    }
                    pos > 0 -> {
                        pendingScroll = -1
                        scrollView.post(UiDispatchTask2(this, pos, 11))
                    }
                }
            }
        }
    }

    /**
     * The parsed blocks behind the current views; renderBlocks walks them in document order.
     */
    @JvmField var blocks: List<LabelProvider> = emptyList()

    fun renderBlocks(preserveScroll: Boolean) {
        // The old offset and height are read before the views are removed, because removing them
        // resets both.
        val scrollY = scrollView.scrollY
        val contentH = contentBox.height

        val palette = createPalette()
        val body = blocksBox
        // One link handler is shared by every rich text in this render.
        val lh = LegalLinkHandler(this, 0)
        val scale = palette.scale
        val context = body.context
        body.removeAllViews()
        val out = ArrayList<TextView>()
        val viewsByKey = HashMap<String, View>()
        val tocItems = ArrayList<Pair2<Heading, View>>()
        // TOC entries: H2 sections; otherwise H1 when there is more than one, otherwise H3.
        val headings = blocks.filterIsInstance<Heading>()
        // Example: if there are no H2 headings and only one H1 (for example the document title),
        // the H3 headings form the TOC; with two or more H1 headings, those are used instead.
        var tocHeadings = headings.filter { it.level == 2 }
        if (tocHeadings.isEmpty()) {
            tocHeadings = headings.filter { it.level == 1 }
            if (tocHeadings.size <= 1) {
                tocHeadings = headings.filter { it.level == 3 }
            }
        }
        // Keyed by instance, so TOC membership depends on the exact Heading objects in blocks and
        // not on how Heading defines equality.
        val inToc = IdentityHashMap<Heading, Boolean>()
        for (h in tocHeadings) inToc[h] = true
        var prev: LabelProvider? = null
        // Each block becomes one root view. The text views inside go into out, which later drives
        // search highlighting and long-click handling.
        for (b: LabelProvider in blocks) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val root: View = when (b) {
                is Heading -> {
                    // These are base sizes; createStyledTextView multiplies them by the text
                    // scale, so a level 2 heading at scale 1.15 becomes 22.425 sp.
                    val size = when (b.level) {
                        1 -> 22f
                        2 -> 19.5f
                        3 -> 17f
                        else -> 16f
                    }
                    val tv = createStyledTextView(context, palette, size)
                    tv.apply {
                        setTypeface(Typefaces.sansTypeface, Typeface.BOLD)
                        setTextColor(if (b.level <= 2) palette.headingColor else palette.textColor)
                        applyRichText(this, b.rich, palette, lh)
                    }
                    ViewCompat.setAccessibilityHeading(tv, true)
                    // The first block gets no top margin. Later headings get a larger gap for
                    // levels 1 and 2 than for deeper levels.
                    params.topMargin = if (prev == null) 0 else AppUtils2.dpToPx(
                        context,
                        if (b.level <= 2) 26f else 18f,
                    )
                    params.bottomMargin = AppUtils2.dpToPx(context, 8f)
                    out.add(tv)
                    tv
                }
                is Paragraph -> {
                    val tv = createStyledTextView(context, palette, 15.5f)
                    applyRichText(tv, b.rich, palette, lh)
                    out.add(tv)
                    params.bottomMargin = AppUtils2.dpToPx(context, 12f)
                    // A paragraph right after a key-value row or a table gets a small top margin
                    // so it does not touch that block.
                    if (prev is KeyValueBlock || prev is TableData) {
                        params.topMargin = AppUtils2.dpToPx(context, 6f)
                    }
                    // A quote is wrapped in a rounded box with a 3 dp bar; the text takes the
                    // remaining width through weight 1.
                    if (b.quote) {
                        val wrap = LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            background = GradientDrawable().apply {
                                setColor(palette.quoteBgColor)
                                cornerRadius = AppUtils2.dpToPx(context, 10f).toFloat()
                            }
                        }
                        val bar = View(context).apply { setBackgroundColor(palette.quoteBarColor) }
                        wrap.addView(bar, LinearLayout.LayoutParams(
                            AppUtils2.dpToPx(context, 3f), ViewGroup.LayoutParams.MATCH_PARENT))
                        tv.setPaddingRelative(
                            AppUtils2.dpToPx(context, 12f), AppUtils2.dpToPx(context, 10f),
                            AppUtils2.dpToPx(context, 12f), AppUtils2.dpToPx(context, 10f),
                        )
                        wrap.addView(tv, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                        wrap
                    } else tv
                }
                is KeyValueBlock -> {
                    val container = LinearLayout(context)
                    container.orientation = LinearLayout.HORIZONTAL
                    val keyView = createStyledTextView(context, palette, 15.5f)
                    keyView.text = b.key
                    keyView.setTextColor(palette.accentColor)
                    keyView.gravity = Gravity.END
                    // The minimum key width grows with the text scale: 18 dp at scale 1.0 and 27
                    // dp at scale 1.5.
                    keyView.minWidth = AppUtils2.dpToPx(context, scale * 18f)
                    // An empty key is hidden from accessibility, so screen readers only read the
                    // value.
                    keyView.importantForAccessibility = if (b.key.isEmpty()) {
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    } else {
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    }
                    val valueView = createStyledTextView(context, palette, 15.5f)
                    applyRichText(valueView, b.value, palette, lh)
                    out.add(valueView)
                    val keyLp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    keyLp.marginEnd = AppUtils2.dpToPx(context, 8f)
                    container.addView(keyView, keyLp)
                    container.addView(
                        valueView,
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    )
                    // The indent grows by 18 dp per depth level above 1: depth 1 gives 4 dp, depth
                    // 2 gives 22 dp and depth 3 gives 40 dp.
                    container.setPaddingRelative(((b.depth - 1) * 18f + 4f).let {
                        AppUtils2.dpToPx(context, it)
                    }, 0, 0, 0)
                    params.bottomMargin = AppUtils2.dpToPx(context, 6f)
                    // Consecutive key-value rows stack without extra space. The first row after
                    // any other block gets 2 dp on top.
                    if (prev is KeyValueBlock) Unit
                    else if (prev != null) params.topMargin = AppUtils2.dpToPx(context, 2f)
                    container
                }
                is TableData -> {
                    val scroll = HorizontalScrollView(context).apply {
                        isHorizontalScrollBarEnabled = true
                        isFillViewport = true
                    }
                    val table = TableLayout(context).apply { isStretchAllColumns = false }
                    // The widest row sets the column count, which picks the width cap for each
                    // cell.
                    val cols = b.rows.maxOf { it.size }
                    val colWidthDp = if (cols <= 2) 300f else 230f
                    // The cap scales up with the text scale but never below 1: with 3 or more
                    // columns it is 230 dp at scale 0.88 and 345 dp at scale 1.5.
                    val maxW = AppUtils2.dpToPx(context, colWidthDp * max(1f, scale))
                    // At least one pixel, so the cell borders stay visible on low-density screens.
                    val strokeW = max(1, AppUtils2.dpToPx(context, 0.75f))
                    for (tr in b.rows) {
                        val row = TableRow(context)
                        for ((ci, cell) in tr.withIndex()) {
                            val tv = createStyledTextView(context, palette, 14.5f)
                            applyRichText(tv, cell.rich, palette, lh)
                            if (cell.header) tv.setTypeface(Typefaces.sansTypeface, Typeface.BOLD)
                            tv.maxWidth = maxW
                            tv.setPaddingRelative(
                                AppUtils2.dpToPx(context, 10f), AppUtils2.dpToPx(context, 8f),
                                AppUtils2.dpToPx(context, 10f), AppUtils2.dpToPx(context, 8f),
                            )
                            tv.background = GradientDrawable().apply {
                                setColor(if (cell.header) palette.tableHeaderBgColor else Color.TRANSPARENT)
                                setStroke(strokeW, palette.tableStrokeColor)
                            }
                            val cellLp = TableRow.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // The column index is set explicitly, so each cell stays in its own
                            // column even when rows have different lengths.
                            cellLp.column = ci
                            row.addView(tv, cellLp)
                            out.add(tv)
                        }
                        table.addView(row)
                    }
                    scroll.addView(
                        table,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        ),
                    )
                    params.topMargin = AppUtils2.dpToPx(context, 4f)
                    params.bottomMargin = AppUtils2.dpToPx(context, 14f)
                    scroll
                }
                // Block kinds this screen has no view for are left out.
                else -> continue
            }
            body.addView(root, params)
            val label = b.label
            // The first block with a given label or anchor keeps it; later duplicates cannot take
            // over a link target.
            if (label != null && !viewsByKey.containsKey(label)) viewsByKey[label] = root
            if (b is Heading) {
                val anchor = b.anchor
                if (anchor != null && !viewsByKey.containsKey(anchor)) viewsByKey[anchor] = root
                // TOC entries are added in document order, together with the root view to scroll
                // to.
                if (inToc.containsKey(b)) tocItems.add(Pair2(b, root))
            }
            prev = b
        }
        // The index is replaced only after every view exists, so search and TOC never see a
        // half-built set.
        blockIndex = BlockIndex(out, viewsByKey, tocItems)
        for (v in out) {
            v.setOnLongClickListener(DispatchingLongClickListener(this, v, 14))
        }
        // buildToc reads the new blockIndex, so it has to run after the index is stored.
        buildToc(palette)
        // Floating jump-to-top, only shown for long documents
        findViewById<View>(2131362687).visibility =
            if (blocks.size > 8) View.VISIBLE else View.GONE
        // Re-apply any active search to the rebuilt views.
        if (searchQuery.isNotEmpty()) search(searchQuery, false)
        // Keep the reader at the same relative position after a re-render.
        if (preserveScroll && contentH > 0) {
            // The old offset and old content height are handed on, so the position can be mapped
            // onto the new height once layout has run.
            scrollView.post(TaskRunnable(this, scrollY, contentH, 7))
        }
    }
    // endregion

    // region notices
    fun updateNotices() {
        val box = notices
        // Cleared first, so calling this again never adds duplicate notices.
        box.removeAllViews()
        val result = loadResult ?: return
        val doc = result.doc ?: return

        // A cached result gets a warning with the time it was saved and an action button.
        if (result.fromCache) {
            val c = this
            // A savedAt of 0 or less shows "?" instead of a date.
            val date = if (result.savedAt > 0) {
                DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM, DateFormat.SHORT, LegalDocRouter.getLocale(c)
                ).format(Date(result.savedAt))
            } else {
                "?"
            }
            val n = FtuiNotice(c)
            n.tone = Severity.WARN
            n.setText(getString(2131963202, date))
            // The action on the cache warning uses LegalDocAction with the value 2.
            n.setAction(getString(2131963203), LegalDocAction(c, 2))
            box.addView(
                n,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dpToPx(12f) },
            )
        }
        // Fallback notice when the German original is served for another requested language.
        val requested = forcedLang ?: defaultLang
        // At most one info notice is shown: the fallback notice wins over the auto-translation
        // notice. A null languageCode counts as "de", which shows no translation notice.
        if (doc.isFallback && requested != "de") {
            val c2 = this
            val n2 = FtuiNotice(c2)
            n2.tone = Severity.INFO
            n2.setText(getString(2131963187))
            box.addView(
                n2,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dpToPx(12f) },
            )
        } else if (doc.autoTranslated && (doc.languageCode ?: "de") != "de") {
            val c2 = this
            val n2 = FtuiNotice(c2)
            n2.tone = Severity.INFO
            n2.setText(getString(2131963182))
            n2.setAction(
                getString(2131963211),
                LegalDocAction(c2, 3),
            )
            box.addView(
                n2,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dpToPx(12f) },
            )
        }
    }

    /**
     * Values outside the range are clamped, so a stored 5 acts as 2; mode 0 follows the system
     * night setting, as isDarkTheme shows.
     */
    fun getThemeMode(): Int {
        return (prefs as SharedPreferences).getInt("theme_mode", 0).coerceIn(0, 2)
    }

    fun isDarkTheme(): Boolean {
        return when (getThemeMode()) {
            2 -> true
            1 -> false
            else -> (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }
    // endregion

    // region theme
    fun applyTheme() {
        val p = createPalette()
        // The background color comes from the same three-way mode split that createPalette uses
        // for text colors.
        val bg = getThemeMode().let { mode ->
            when (mode) {
                1 -> AppUtils4.colorRes(2131100983)
                2 -> AppUtils4.colorRes(2131099907)
                else -> ContextCompat.getColor(this, 2131099691)
            }
        }
        findViewById<View>(2131362668).setBackgroundColor(bg)

        val muted: Int = p.mutedColor
        val onSurface: Int = p.textColor
        findViewById<TextView>(2131362669).setTextColor(onSurface)
        findViewById<TextView>(2131362688).setTextColor(muted)
        findViewById<TextView>(2131362667).setTextColor(muted)
        findViewById<TextView>(2131362664).setTextColor(onSurface)
        findViewById<TextView>(2131362687).setTextColor(p.accentColor)
        // The title's text scale is capped at 1.3, so at scale 1.5 the title is 28.6 sp instead of
        // 33 sp.
        val defSize = 22f
        findViewById<TextView>(2131362669).setTextSize(
            TypedValue.COMPLEX_UNIT_SP, (if (p.scale > 1.3f) 1.3f else p.scale) * defSize,
        )
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5, which truncates to 32.
     */
    fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /** A body text view in the palette's text color, sized [sizeSp] times the reader's text scale. */
    fun createStyledTextView(context: Context, palette: MarkdownStyle, sizeSp: Float): TextView {
        val tv = TextView(context)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp * palette.scale)
        tv.setTextColor(palette.textColor)
        tv.setLinkTextColor(palette.accentColor)
        return tv
    }

    /**
     * Sets [rich] as spannable text: bold, italic, code (monospace on the code background) and
     * links, which go to [links]. The text stays a Spannable so search can mark matches in it.
     */
    fun applyRichText(tv: TextView, rich: RichText, palette: MarkdownStyle, links: LegalLinkHandler) {
        val sb = SpannableStringBuilder(rich.text)
        var hasLinks = false
        for (span in rich.spans.filterIsInstance<TextSpan>()) {
            // The span bounds are clamped to the text, and the end is never placed before the
            // start. Example: with 10 characters, a span 8..15 becomes 8..10, and spans that end
            // up empty are skipped.
            val start = span.start.coerceIn(0, sb.length)
            val end = span.end.coerceIn(start, sb.length)
            if (start == end) continue
            when (span.type) {
                InlineStyle.BOLD -> sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                InlineStyle.ITALIC -> sb.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                InlineStyle.CODE -> {
                    sb.setSpan(TypefaceSpan("monospace"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.setSpan(BackgroundColorSpan(palette.codeBgColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                InlineStyle.LINK -> {
                    // A link span with no href is skipped, so its text stays plain.
                    val href = span.href ?: continue
                    sb.setSpan(ClickableTextSpan(href, palette.accentColor, links), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    hasLinks = true
                }
                null -> Unit
            }
        }
        // The SPANNABLE buffer type lets search later cast tv.text to Spannable and add or remove
        // highlight spans in place.
        tv.setText(sb, TextView.BufferType.SPANNABLE)
        // The link movement method and accessible link support are only set when a link was added,
        // so plain text views keep their default touch behavior.
        if (hasLinks) {
            tv.movementMethod = LinkMovementMethod.getInstance()
            ViewCompat.enableAccessibleClickableSpanSupport(tv)
        }
    }
    // endregion

    // region TOC
    fun buildToc(p: MarkdownStyle) {
        tocBox.removeAllViews()
        val items = blockIndex?.tocItems ?: emptyList()
        // With fewer than two entries the TOC card is hidden and left empty.
        if (items.size < 2) {
            // A lone heading isn't worth an index card.
            tocBox.visibility = View.GONE
            return
        }
        tocBox.visibility = View.VISIBLE
        tocBox.background = GradientDrawable().apply {
            setColor(p.codeBgColor)
            cornerRadius = dpToPx(14f).toFloat()
        }
        tocBox.setPadding(dpToPx(4f), dpToPx(4f), dpToPx(4f), dpToPx(6f))

        // Without an explicit choice, the TOC starts expanded for up to 8 entries and collapsed
        // above that.
        val expanded = tocExpanded ?: (items.size <= 8)
        val header = TextView(this)
        header.text = getString(2131963216, items.size)
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * p.scale)
        header.setTypeface(header.typeface, Typeface.BOLD)
        header.setTextColor(p.textColor)
        header.minHeight = dpToPx(48f)
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPaddingRelative(dpToPx(12f), 0, dpToPx(12f), 0)
        header.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (expanded) 2131231260 else 2131231258,
            0,
        )
        TextViewCompat.setCompoundDrawableTintList(
            header,
            ColorStateList.valueOf(p.textColor),
        )
        header.isClickable = true
        header.isFocusable = true
        val tv = TypedValue()
        theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)
        header.setBackgroundResource(tv.resourceId)
        ViewCompat.setAccessibilityHeading(header, true)
        // The listener receives the expanded state and palette that were used to build this
        // header.
        header.setOnClickListener(ClickDispatcher6(this, expanded, p, 3))
        tocBox.addView(
            header,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ),
        )

        // When collapsed, only the header is shown.
        if (!expanded) return

        for ((heading, target) in items) {
            val row = TextView(this)
            row.text = heading.rich.text
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f * p.scale)
            row.setTextColor(p.accentColor)
            // Computed like dpToPx, giving every row a 48 dp minimum touch height.
            row.minHeight = (resources.displayMetrics.density * 48f + 0.5f).toInt()
            row.gravity = Gravity.CENTER_VERTICAL
            // Headings at level 3 or deeper are indented 24 dp, others 12 dp.
            val indent = (if (heading.level >= 3) 12f else 0f) + 12f
            row.setPaddingRelative(dpToPx(indent), dpToPx(6f), dpToPx(12f), dpToPx(6f))
            val tv2 = TypedValue()
            theme.resolveAttribute(android.R.attr.selectableItemBackground, tv2, true)
            row.setBackgroundResource(tv2.resourceId)
            row.setOnClickListener(ClickListener(this, target, 18))
            tocBox.addView(
                row,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ),
            )
        }
    }
    // endregion

    // region search
    fun showSearch() {
        // Does nothing until a document has been rendered, because search runs over the rendered
        // views.
        if (blockIndex == null) return
        searchBar.visibility = View.VISIBLE
        searchField.showKeyboard()
    }

    fun search(query: String, jump: Boolean) {
        // Every call first removes both highlight span types from all views and resets the match
        // state, so an earlier result never lingers.
        searchQuery = query.trim()
        val idx = blockIndex
        val views = idx?.views ?: emptyList<TextView>()
        // Clear any previous highlight.
        for (tv in views) {
            val span = tv.text as? Spannable ?: continue
            for (old in span.getSpans(0, span.length, CurrentMatchSpan::class.java)) {
                span.removeSpan(old)
            }
            for (old2 in span.getSpans(0, span.length, HighlightSpan::class.java)) {
                span.removeSpan(old2)
            }
        }
        searchMatches = emptyList()
        matchIndex = -1
        // Queries shorter than 2 characters after trimming clear the counter and add no
        // highlights.
        if (searchQuery.length < 2) {
            searchCount.text = ""
            return
        }

        val dark = isDarkTheme()
        val highlight = AppUtils4.colorRes(if (dark) 2131099851 else 2131099852)

        val found = ArrayList<Match>()
        for (tv in views) {
            val span = tv.text as? Spannable ?: continue
            val plain = span.toString()
            var from = 0
            // A case-insensitive scan that skips past each hit, so matches never overlap: "aa" in
            // "aaaa" is found at 0 and 2 only.
            while (from <= plain.length - searchQuery.length) {
                if (plain.regionMatches(from, searchQuery, 0, searchQuery.length, ignoreCase = true)) {
                    // Matches follow the order of the views in out, which is document order, with
                    // table cells read row by row.
                    found.add(Match(tv, from, from + searchQuery.length))
                    span.setSpan(
                        CurrentMatchSpan(highlight),
                        from,
                        from + searchQuery.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    from += searchQuery.length
                } else {
                    from++
                }
            }
        }
        searchMatches = found
        if (found.isEmpty()) {
            searchCount.text = getString(2131963208)
            return
        }
        // The first match becomes current; a jump only happens when the caller asked for one.
        matchIndex = 0
        highlightMatches(jump)
    }

    fun moveMatch(delta: Int) {
        if (searchMatches.isEmpty()) return
        // The index wraps around both ends: with 5 matches, index 0 and delta -1 give ((-1 % 5) +
        // 5) % 5 = 4.
        matchIndex = ((matchIndex + delta) % searchMatches.size + searchMatches.size) %
            searchMatches.size
        highlightMatches(true)
    }

    /**
     * Only the emphasis span moves between matches; the CurrentMatchSpan marks on all matches stay
     * until the next search.
     */
    fun highlightMatches(jump: Boolean) {
        // Move the emphasis span (HighlightSpan) to the current match.
        for (tv in blockIndex?.views ?: emptyList<TextView>()) {
            val span = tv.text as? Spannable ?: continue
            for (old in span.getSpans(0, span.length, HighlightSpan::class.java)) {
                span.removeSpan(old)
            }
        }
        // An index outside the match list ends the method without setting a counter.
        val m = searchMatches.getOrNull(matchIndex) ?: return
        val dark = isDarkTheme()
        val highlightColor = AppUtils4.colorRes(if (dark) 2131099868 else 2131100032)
        val span = m.view.text as? Spannable
        if (span != null) {
            span.setSpan(
                HighlightSpan(highlightColor),
                m.start,
                m.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The counter gets the 1-based position and the total, for example 3 and 7.
        searchCount.text = getString(2131963205, matchIndex + 1, searchMatches.size)
        // The jump is posted on the match's view, so it runs after pending layout work.
        if (jump) m.view.post(ChatRunnable(m, this, 22))
    }
    // endregion

    // region helpers
    fun copyToClipboard(text: String, label: String) {
        try {
            // The clip is labelled with the document title. Any exception ends the method without
            // a message.
            val cm = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            cm.setPrimaryClip(ClipData.newPlainText(docTitle, text))
            // The banner is shown only below Android 13, because from Android 13 on the system
            // shows its own confirmation when something is copied.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                MessageBanner.showSuccess(this, label)
            }
        } catch (e: Exception) {
        }
    }

    fun scrollToBlock(key: String) {
        // An unknown key, or a document not yet rendered, does nothing.
        val target = blockIndex?.viewsByKey?.get(key)
        target?.let { scrollToView(it, 0) }
    }

    fun scrollToView(target: View, extraPadding: Int) {
        // Position of `target` within the content box.
        val rect = Rect()
        target.getDrawingRect(rect)
        try {
            // This throws IllegalArgumentException when the target is not inside contentBox, for
            // example a view from an earlier render; then no scroll happens.
            contentBox.offsetDescendantRectToMyCoords(target, rect)
        } catch (e: IllegalArgumentException) {
            return
        }
        // The target lands 12 dp below the top edge plus any extra padding, and the offset is
        // clamped at 0.
        val offset = rect.top + extraPadding - dpToPx(12f)
        scrollView.smoothScrollTo(0, max(0, offset))

        // Move accessibility focus to the target when a service is active.
        val a11y = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // Accessibility focus only moves for plain jumps with no extra padding, and only while an
        // accessibility service is enabled.
        if (extraPadding == 0 && a11y != null && a11y.isEnabled) {
            target.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    fun buildWebUrl(): String {
        // The served language comes first, then the forced one, then the default.
        val lang = currentDoc?.languageCode ?: forcedLang ?: defaultLang
        // German, a blank language or a fallback document use the plain URL; otherwise, for
        // example with "en", "?lang=en" is appended.
        return if (lang.isBlank() || lang == "de" || currentDoc?.isFallback == true) {
            webUrl
        } else {
            "$webUrl?lang=$lang"
        }
    }

    fun openWebPage() {
        try {
            // If no app can open the link, the exception is caught and nothing happens.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buildWebUrl())))
        } catch (e: Exception) {
            // no handler — ignore
        }
    }
    // endregion

    // region onSaveInstanceState
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because the state can be saved before onCreate has bound the views.
        if (this::scrollView.isInitialized) {
            outState.putInt("w32r_scroll", scrollView.scrollY)
        }
        forcedLang?.let { outState.putString("w32r_force_lang", it) }
    }
    // endregion

    // region styling
    fun createPalette(): MarkdownStyle {
        // Mode 0 takes every color from resources; modes 1 and 2 use fixed colors, with the fixed
        // hex values chosen by isDarkTheme.
        val dark = isDarkTheme()
        val mode = getThemeMode()
        val text = when (mode) {
            1 -> AppUtils4.colorRes(2131099912)
            2 -> AppUtils4.colorRes(2131099990)
            else -> ContextCompat.getColor(this, 2131099697)
        }
        val muted = when (mode) {
            1 -> AppUtils4.colorRes(2131099955)
            2 -> AppUtils4.colorRes(2131099971)
            else -> ContextCompat.getColor(this, 2131099698)
        }
        val accent = when (mode) {
            1 -> AppUtils4.colorRes(2131099897)
            2 -> AppUtils4.colorRes(2131099940)
            else -> ContextCompat.getColor(this, 2131099694)
        }

        val codeBg = if (mode == 0) ContextCompat.getColor(this, 2131099692) else Color.parseColor(if (dark) "#1F2937" else "#EEF2F7")
        val quoteBg = if (mode == 0) ContextCompat.getColor(this, 2131099714) else Color.parseColor(if (dark) "#141A22" else "#EEF6FA")
        val tableHeader = if (mode == 0) ContextCompat.getColor(this, 2131099692) else Color.parseColor(if (dark) "#1E293B" else "#E6F0F5")
        val rule = if (mode == 0) ContextCompat.getColor(this, 2131099719) else Color.parseColor(if (dark) "#334155" else "#CBD5E1")
        // The stored index is clamped to the array bounds; the default of 1 gives scale 1.0.
        val scale = TEXT_SCALES[
            (prefs as SharedPreferences).getInt("scale_idx", 1).coerceIn(0, 4)
        ]
        return MarkdownStyle(text, muted, accent, accent, codeBg, accent,
            quoteBg, tableHeader, rule, scale)
    }

    /**
     * The rendered views of the document: the text views that search runs over, the block views
     * by label or anchor (for links and anchors), and the TOC headings with their views.
     */
    class BlockIndex(
        @JvmField val views: List<TextView>,
        @JvmField val viewsByKey: Map<String, View>,
        @JvmField val tocItems: List<Pair2<Heading, View>>,
    )

    companion object {
        /**
         * Text size multipliers, picked by the "scale_idx" preference in createPalette.
         */
        @JvmField val TEXT_SCALES = floatArrayOf(0.88f, 1.0f, 1.15f, 1.3f, 1.5f)
        /**
         * Requires a leading letter and allows at most 81 characters in total: "section-2" passes,
         * while "2a" and values with spaces fail.
         */
        @JvmField val ANCHOR_PATTERN = Regex("^[A-Za-z][A-Za-z0-9_:.-]{0,80}$")
    }
    // endregion
}
