/*
 * Shows one wiki article fetched from the server by the id passed in the launching intent, with a
 * bookmark toggle, a helpful/not-helpful vote and a heading outline in a bottom sheet. onCreate
 * finds the views, builds the feedback section and starts loadArticle, which shows a shimmer
 * skeleton until an OkHttp callback fills the views or calls showEmptyState. Every network
 * callback runs off the main thread and posts its UI work through handler, re-checking
 * isFinishing/isDestroyed first. contentViews, skeletonLayout, emptyState and feedbackLayout all
 * share contentContainer, and each state switch sets the visibility of all of them, so only one of
 * content, skeleton or empty state is shown at a time.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.core.ThemedActivity
import app.core.Severity
import app.core.MessageBanner
import app.core.AppHelpers2
import app.core.CommonUtils
import app.core.HttpClientProvider2
import ft.DialogHelper
import app.core.ViewEffects
import app.core.SessionManager
import app.core.ShimmerView
import app.core.AppHelpers5
import app.core.Action
import app.ui.FtUtils

import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiPill

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException

class WikiArticleActivity : ThemedActivity() {

    /**
     * Supplies the auth token read before every request; assigned first in onCreate, so nothing
     * that sends a request may run before it.
     */
    private lateinit var session: SessionManager
    lateinit var titleView: TextView
    private lateinit var categoryView: TextView
    private lateinit var dateView: TextView
    lateinit var contentView: TextView
    private lateinit var loading: ProgressBar
    lateinit var scroll: NestedScrollView
    private lateinit var contentLoading: ProgressBar
    private lateinit var tocFab: FloatingActionButton

    @JvmField var articleId = 0
    /**
     * Raw markdown of the loaded article, kept so showTocDialog can extract headings from the
     * source rather than from the rendered text; stays empty until a load succeeds, which makes
     * the outline show nothing.
     */
    private var articleContent = ""
    @JvmField var bookmarked = false
    /**
     * Null until onCreateOptionsMenu runs, and updateBookmarkIcon returns early while it is null,
     * so bookmark state set earlier only reaches the icon once the menu exists.
     */
    private var bookmarkItem: MenuItem? = null
    @JvmField var tocItems: List<WikiHeading> = emptyList()

    private lateinit var contentContainer: LinearLayout
    /**
     * Filled once in onCreate with the container's layout-defined children; the skeleton, empty
     * state and feedback views are added later and so are never part of this list.
     */
    private val contentViews = mutableListOf<View>()
    private var skeletonLayout: LinearLayout? = null

    private var emptyState: FtuiEmptyState? = null
    private var feedbackLayout: LinearLayout? = null

    /**
     * Bound to the main looper so OkHttp callbacks, which arrive on a background thread, can hand
     * their view updates to the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Truncates toward zero rather than rounding, e.g. 5dp at density 1.5 gives 7.5, which becomes
     * 7px.
     */
    private fun Int.dpToPx(): Int = (this * resources.displayMetrics.density).toInt()

    /**
     * Creates the empty-state view once and appends it to the end of contentContainer; later calls
     * reuse the cached instance, so repeated errors never stack views.
     */
    private fun ensureEmptyState(): FtuiEmptyState {
        emptyState?.let { return it }
        val state = FtuiEmptyState(this)
        emptyState = state
        contentContainer.addView(state, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        return state
    }

    /**
     * Hides skeleton, feedback, content and the outline button before showing the message; the
     * early return covers calls posted after the screen started closing, including the not-found
     * and error paths in loadArticle that post here without their own check.
     */
    fun showEmptyState(title: String, message: String, showRetry: Boolean = true) {
        if (isFinishing || isDestroyed) return
        hideSkeleton()
        feedbackLayout?.visibility = View.GONE
        for (v in contentViews) v.visibility = View.GONE
        tocFab.visibility = View.GONE

        val state = ensureEmptyState()
        // With retry, the action reloads the article and the severity is WARN; without retry (not
        // found) there is no button and the severity is NEUTRAL.
        val actionLabel = if (showRetry) getString(R.string.empty_state_retry) else null
        val onRetry: Action? = if (showRetry) Action { loadArticle() } else null
        val severity = if (showRetry) Severity.WARN else Severity.NEUTRAL
        try {
            // Failures setting the live region are swallowed so the message still appears.
            state.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        } catch (e: Throwable) {
        }
        FtUtils.setupEmptyState(state, R.drawable.ic_empty_state, title, message, actionLabel, onRetry, severity)
        state.visibility = View.VISIBLE
        // Reduced motion shows the view at full opacity at once; otherwise it fades in over 200ms
        // starting from transparent.
        if (ViewEffects.isReducedMotion(this)) {
            state.alpha = 1f
        } else {
            state.alpha = 0f
            state.animate().alpha(1f).setDuration(200).start()
        }
    }

    /**
     * Does nothing if the skeleton was never built or is already hidden; the fade leaves alpha at
     * 0, which is why loadArticle resets alpha before showing it again.
     */
    private fun hideSkeleton() {
        val sk = skeletonLayout ?: return
        if (sk.visibility != View.VISIBLE) return
        if (ViewEffects.isReducedMotion(this)) {
            sk.visibility = View.GONE
        } else {
            sk.animate().alpha(0f).setDuration(160).withEndAction { sk.visibility = View.GONE }.start()
        }
    }

    /**
     * Hides every other state, shows the skeleton, then fetches the article asynchronously;
     * success fills the content views, a non-ok status shows not-found without retry, and network
     * or parse failures show an error with retry.
     */
    fun loadArticle() {
        emptyState?.visibility = View.GONE
        feedbackLayout?.visibility = View.GONE
        for (v in contentViews) v.visibility = View.GONE
        tocFab.visibility = View.GONE

        // The skeleton is built only on the first load and cached in skeletonLayout; retries reuse
        // it.
        var sk = skeletonLayout
        if (sk == null) {
            sk = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // A width of 0 or less means full width, otherwise the width is a fixed dp size;
                // each line is a shimmer placeholder with the given height and top margin.
                fun addSkeletonLine(widthDp: Int, heightDp: Int, topMarginDp: Int = 0) {
                    val shimmer = ShimmerView(this@WikiArticleActivity).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            if (widthDp <= 0) LinearLayout.LayoutParams.MATCH_PARENT
                            else DialogHelper.dpToPxHalfUp(widthDp, this@WikiArticleActivity),
                            DialogHelper.dpToPxHalfUp(heightDp, this@WikiArticleActivity)
                        ).apply {
                            this.topMargin = DialogHelper.dpToPxHalfUp(topMarginDp, this@WikiArticleActivity)
                            marginStart = DialogHelper.dpToPxHalfUp(0, this@WikiArticleActivity)
                        }
                    }
                    addView(shimmer)
                }
                // Two title lines (full, then 190dp), a row for the category pill and date, then
                // two paragraphs of full-width lines each ending on a shorter line to imitate
                // ragged text.
                addSkeletonLine(0, 24, 0)
                addSkeletonLine(190, 24, 10)
                val pillRow = LinearLayout(this@WikiArticleActivity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = android.view.Gravity.CENTER_VERTICAL
                    addView(DialogHelper.createSizedView(this@WikiArticleActivity, 104, 22))
                    addView(DialogHelper.createSizedView(this@WikiArticleActivity, 72, 12, 0, 10))
                }
                addView(pillRow, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 14.dpToPx() })
                addSkeletonLine(0, 13, 28)
                addSkeletonLine(0, 13, 12)
                addSkeletonLine(0, 13, 12)
                addSkeletonLine(230, 13, 12)
                addSkeletonLine(0, 13, 24)
                addSkeletonLine(0, 13, 12)
                addSkeletonLine(0, 13, 12)
                addSkeletonLine(160, 13, 12)
            }
            skeletonLayout = sk
            contentContainer.addView(sk, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        // Restores opacity because an earlier hideSkeleton fade may have left it at 0.
        sk.alpha = 1f
        sk.visibility = View.VISIBLE

        // A missing token becomes empty, and a blank token sends the request with no Authorization
        // header.
        val token = session.authToken ?: ""
        val request = AppHelpers2.buildUrl("https://api.example/ajax/api_wiki.php?action=get&id=", articleId, Request.Builder())
            .apply { if (!token.isBlank()) header("Authorization", "Bearer $token") }.get().build()

        HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    // The screen may have closed while the request was in flight, so UI work is
                    // skipped then.
                    if (isFinishing || isDestroyed) return@post
                    hideSkeleton()
                    showEmptyState(getString(R.string.timeline_connection_error_title),
                        getString(R.string.timeline_connection_error_message))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Checked before reading so the response body is still closed when the result will
                // not be used.
                if (isFinishing || isDestroyed) { response.close(); return }
                try {
                    // The body is read fully and the response closed in finally, even if reading
                    // throws; any throw then lands in the catch below.
                    val body = try { response.body?.string().orEmpty() } finally { response.close() }
                    val json = JSONObject(body)
                    // Any status other than ok, including a missing one, is treated as not found;
                    // a missing article object throws and is reported as a load error instead.
                    if (json.optString("status") == "ok") {
                        val article = json.getJSONObject("article")
                        handler.post {
                            if (isFinishing || isDestroyed) return@post
                            hideSkeleton()
                            // Content views become visible before their text is set, all within
                            // the same posted block.
                            for (v in contentViews) v.visibility = View.VISIBLE

                            titleView.text = article.optString("title", "")
                            // Uses updated_at when present and non-empty, otherwise falls back to
                            // created_at.
                            dateView.text = WikiHelpers.formatDate(article.optString("updated_at", "").ifEmpty { article.optString("created_at", "") })
                            articleContent = article.optString("content", "")
                            contentView.text = WikiHelpers.formatMarkdown(articleContent)

                            // An empty category hides the badge; otherwise the badge is restyled
                            // with the category's own color, replacing the default styling from
                            // onCreate.
                            val category = article.optString("category", "")
                            if (category.isNotEmpty()) {
                                categoryView.text = WikiHelpers.categoryLabel(this@WikiArticleActivity, category)
                                categoryView.visibility = View.VISIBLE
                                val bg = CommonUtils.solidColorDrawable(WikiHelpers.categoryColor(category)).apply {
                                    cornerRadius = 999f * resources.displayMetrics.density
                                    // Keeps the RGB channels of the category color and replaces
                                    // its alpha with 0x33, e.g. 0xFF112233 becomes 0x33112233, so
                                    // the border is a translucent version of the fill color.
                                    setStroke(1.dpToPx(), (WikiHelpers.categoryColor(category) and 0x00FFFFFF) or 0x33000000)
                                }
                                categoryView.background = bg
                                categoryView.setPadding(12.dpToPx(), 5.dpToPx(), 12.dpToPx(), 5.dpToPx())
                                categoryView.setTextColor(ContextCompat.getColor(this@WikiArticleActivity, R.color.accent))
                            } else {
                                categoryView.visibility = View.GONE
                            }

                            // The feedback section is shown only after a successful load.
                            feedbackLayout?.visibility = View.VISIBLE
                        }
                    } else {
                        handler.post {
                            showEmptyState(getString(R.string.wiki_not_found_title),
                                getString(R.string.wiki_not_found_message), false)
                        }
                    }
                } catch (e: Exception) {
                    handler.post {
                        showEmptyState(getString(R.string.timeline_load_error_title),
                            getString(R.string.timeline_load_error_message))
                    }
                }
            }
        })
    }

    /**
     * Reads the article id from the intent, where a missing extra gives 0; the title extra, when
     * non-blank, fills the toolbar, otherwise a generic wiki title is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wiki_article)

        session = SessionManager(this)
        articleId = intent.getIntExtra("article_id", 0)
        val articleTitle = intent.getStringExtra("article_title")
            ?.takeIf { !it.isBlank() }
            ?: getString(R.string.wiki_title)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = articleTitle
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        titleView = findViewById(R.id.text_article_title)
        categoryView = findViewById(R.id.text_category)
        dateView = findViewById(R.id.text_date)
        contentView = findViewById(R.id.text_content)
        loading = findViewById(R.id.loading)
        scroll = findViewById(R.id.scroll)
        contentLoading = findViewById(R.id.content_loading)
        tocFab = findViewById(R.id.toc_fab)
        contentContainer = findViewById(R.id.content_container)

        // Collect content views (everything except the loading placeholder)
        for (i in 0 until contentContainer.childCount) {
            val child = contentContainer.getChildAt(i)
            // This loop must run before the feedback section and any skeleton or empty state are
            // added to the container, or they would be shown and hidden with the article content.
            if (child !== loading) contentViews.add(child)
        }
        // The layout's own loading indicator is hidden permanently; the shimmer skeleton replaces
        // it.
        loading.visibility = View.GONE

        // Build feedback section (hidden until content loads)
        val fb = DialogHelper.createVerticalLayout(this).apply {
            gravity = 1 // CENTER_HORIZONTAL
            setPadding(0, DialogHelper.dpToPxRounded(20, this@WikiArticleActivity), 0, DialogHelper.dpToPxRounded(24, this@WikiArticleActivity))
            visibility = View.GONE
            val divider = View(this@WikiArticleActivity).apply {
                setBackgroundColor(ContextCompat.getColor(this@WikiArticleActivity, R.color.divider_80))
            }
            addView(divider, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1.dpToPx()))

            // A centered question, two pills, a thanks line that starts hidden and a retry button
            // that reloads the article.
            val question = DialogHelper.createStyledText(this@WikiArticleActivity, getString(R.string.wiki_was_helpful), R.style.TextAppearance_Friendstime_Body).apply {
                gravity = Gravity.CENTER
                setPadding(0, DialogHelper.dpToPxRounded(16, this@WikiArticleActivity), 0, DialogHelper.dpToPxRounded(8, this@WikiArticleActivity))
            }
            addView(question)

            val pillRow = LinearLayout(this@WikiArticleActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }
            val yesPill = FtuiPill(this@WikiArticleActivity).apply {
                text = getString(R.string.wiki_yes)
                pillStyle = 1
                pillSize = 2
            }
            val noPill = FtuiPill(this@WikiArticleActivity).apply {
                text = getString(R.string.wiki_no)
                pillStyle = 1
                pillSize = 2
            }
            // Both pills go through submitFeedback, which ignores taps while a vote is in flight
            // or after one succeeded.
            yesPill.setOnClickListener { submitFeedback(true) }
            noPill.setOnClickListener { submitFeedback(false) }
            pillRow.addView(yesPill)
            noPill.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginStart = DialogHelper.dpToPxRounded(12, this@WikiArticleActivity) }
            pillRow.addView(noPill)
            addView(pillRow)

            val thanks = DialogHelper.createStyledText(this@WikiArticleActivity, getString(R.string.wiki_feedback_thanks), R.style.TextAppearance_Friendstime_Caption).apply {
                gravity = Gravity.CENTER
                setPadding(0, DialogHelper.dpToPxRounded(8, this@WikiArticleActivity), 0, 0)
                visibility = View.GONE
            }
            addView(thanks)

            val retryBtn = DialogHelper.createPrimaryButton(this@WikiArticleActivity, getString(R.string.retry)).apply {
                setOnClickListener { loadArticle() }
            }
            addView(retryBtn, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = DialogHelper.dpToPxRounded(8, this@WikiArticleActivity) })

            // Kept in fields so onFeedbackResult and updateFeedbackPills can change them after the
            // request completes.
            feedbackYesPill = yesPill
            feedbackNoPill = noPill
            feedbackThanksView = thanks
        }
        contentContainer.addView(fb)
        feedbackLayout = fb

        // Style the category badge as a FTUI pill
        val categoryBg = CommonUtils.solidColorDrawable(0x1A22D3EE).apply {
            cornerRadius = 999f * resources.displayMetrics.density
            setStroke(1.dpToPx(), 0x3322D3EE)
        }
        categoryView.background = categoryBg
        categoryView.setPadding(12.dpToPx(), 5.dpToPx(), 12.dpToPx(), 5.dpToPx())
        categoryView.setTextColor(ContextCompat.getColor(this, R.color.accent))

        // Lets links inside the rendered markdown respond to taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()

        tocFab.setOnClickListener { showTocDialog() }
        // Any scroll of the article reveals the outline button; loadArticle and showEmptyState
        // hide it again.
        scroll.viewTreeObserver.addOnScrollChangedListener {
            tocFab.visibility = View.VISIBLE
        }

        // A missing or non-positive id shows not-found without retry and sends no request.
        if (articleId <= 0) {
            showEmptyState(getString(R.string.wiki_not_found_title),
                getString(R.string.wiki_not_found_message), false)
            return
        }

        loadArticle()
    }

    /**
     * Sets the icon from the current bookmarked value, then asks the server for the real state
     * when there is an article id and a token.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_wiki_article, menu)
        bookmarkItem = menu.findItem(R.id.action_bookmark)
        updateBookmarkIcon()
        if (articleId > 0) {
            val token = session.authToken
            if (token != null) {
                // Captures the local state at request time so a later server answer cannot
                // overwrite a toggle the user made meanwhile.
                val bookmarkedAtCheck = bookmarked
                val request = AppHelpers2.buildUrl("https://api.example/ajax/api_wiki.php?action=bookmark_check&id=", articleId, Request.Builder())
                    .header("Authorization", "Bearer $token").build()
                HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(object : Callback {
                    // A failed check leaves the current icon unchanged.
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (isFinishing || isDestroyed) { response.close(); return }
                        try {
                            // A null body parses as an empty object, which has no ok status and is
                            // ignored.
                            val json = JSONObject(response.body?.string() ?: "{}")
                            if (json.optString("status") == "ok") {
                                val serverBookmarked = json.optBoolean("bookmarked", false)
                                handler.post {
                                    // The server value is applied only if bookmarked still equals
                                    // the captured value, i.e. the user has not toggled since the
                                    // check was sent.
                                    if (bookmarked == bookmarkedAtCheck) bookmarked = serverBookmarked
                                    updateBookmarkIcon()
                                }
                            }
                        } catch (e: Exception) {}
                        // Closes the response after the try, including when parsing threw and the
                        // catch swallowed the error.
                        response.close()
                    }
                })
            }
        }
        return true
    }

    /**
     * Toggling a bookmark needs a non-blank token; without one a warning banner is shown and no
     * request is sent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_bookmark -> {
                val token = session.authToken
                if (token == null || token.isBlank()) {
                    MessageBanner.showWarning(this, getString(R.string.login_required))
                    return true
                }
                val request = AppHelpers5.newRequestBuilder("https://api.example/ajax/api_wiki.php?action=bookmark_toggle")
                    .header("Authorization", "Bearer $token")
                    .post(FormBody.Builder().add("id", articleId.toString()).build()).build()
                // Flips the state and icon before the request completes; only a network failure
                // flips it back.
                bookmarked = !bookmarked
                updateBookmarkIcon()
                HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        if (isFinishing || isDestroyed) return
                        // Reverts the early flip on the main thread, so the icon matches the
                        // unchanged server state again.
                        handler.post { bookmarked = !bookmarked; updateBookmarkIcon() }
                    }
                    override fun onResponse(call: Call, response: Response) {
                        if (isFinishing || isDestroyed) { response.close(); return }
                        response.close()
                    }
                })
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Filled and accent-tinted icon when bookmarked, outline and unselected tint otherwise; the
     * title is updated as well.
     */
    fun updateBookmarkIcon() {
        val item = bookmarkItem ?: return
        val iconRes = if (bookmarked) R.drawable.ic_bookmark_filled_24 else R.drawable.ic_bookmark_24
        val tint = ContextCompat.getColor(this, if (bookmarked) R.color.accent else R.color.nav_icon_unselected)
        try {
            // mutate() gives this item its own drawable state so the tint does not leak to other
            // users of the same resource; a null drawable or any throw falls back to the untinted
            // resource.
            val d = ContextCompat.getDrawable(this, iconRes)?.mutate()
            d?.setTint(tint)
            if (d != null) item.icon = d else item.setIcon(iconRes)
        } catch (e: Throwable) {
            item.setIcon(iconRes)
        }
        item.setTitle(if (bookmarked) R.string.wiki_bookmarked else R.string.wiki_bookmark)
    }

    /**
     * Does nothing when the article has no headings, including before any article has loaded.
     */
    private fun showTocDialog() {
        // Build TOC from the headings of the current article's markdown
        val parsed = WikiHelpers.extractHeadings(articleContent)
        if (parsed.isEmpty()) return
        // Each heading scrolls to the top of the line where its text is shown, searched in order
        // so a repeated heading text finds its own occurrence.
        val shown = contentView.text?.toString() ?: ""
        val textLayout = contentView.layout
        var searchFrom = 0
        for (h in parsed) {
            val index = shown.indexOf(h.text, searchFrom)
            if (index < 0) continue
            searchFrom = index + h.text.length
            // Converts the match offset to a line and then to that line's top pixel within the
            // TextView; with no layout yet, or no match, the heading keeps its previous position.
            if (textLayout != null) h.position = textLayout.getLineTop(textLayout.getLineForOffset(index))
        }

        val dialog = BottomSheetDialog(this)
        val root = DialogHelper.createVerticalLayout(this).apply {
            setBackgroundColor(ContextCompat.getColor(this@WikiArticleActivity, R.color.card_bg))
            setPadding(
                DialogHelper.dpToPxRounded(24, this@WikiArticleActivity),
                DialogHelper.dpToPxRounded(16, this@WikiArticleActivity),
                DialogHelper.dpToPxRounded(24, this@WikiArticleActivity),
                DialogHelper.dpToPxRounded(24, this@WikiArticleActivity)
            )
        }
        root.addView(DialogHelper.createSectionHeader(this, getString(R.string.wiki_toc_title)))

        for (h in parsed) {
            val item = TextView(this).apply {
                text = h.text
                // Higher-level headings get larger text: level 1 gives 20sp, level 2 18sp, level 3
                // 16sp and level 4 or deeper 14sp.
                textSize = 14f + (4 - h.level.coerceAtMost(4)) * 2f
                setTextColor(ContextCompat.getColor(this@WikiArticleActivity, R.color.text_primary))
                paint.isFakeBoldText = true
                // Start padding is then overridden by 10dp per level below the first, so level 1
                // starts at 24dp and level 3 at 44dp.
                setPadding(
                    DialogHelper.dpToPxRounded(24, this@WikiArticleActivity),
                    DialogHelper.dpToPxRounded(10, this@WikiArticleActivity),
                    DialogHelper.dpToPxRounded(24, this@WikiArticleActivity),
                    DialogHelper.dpToPxRounded(10, this@WikiArticleActivity)
                )
                // Indent deeper headings (##, ###, ####)
                setPaddingRelative(DialogHelper.dpToPxRounded(24 + (h.level - 1) * 10, this@WikiArticleActivity), paddingTop, paddingEnd, paddingBottom)
                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                // If the theme has no selectable background the item is still made clickable, just
                // without ripple feedback.
                if (outValue.resourceId != 0) setBackgroundResource(outValue.resourceId) else isClickable = true
                setOnClickListener {
                    dialog.dismiss()
                    // The line top is relative to the TextView, so the view's own top offset
                    // within its parent is added before scrolling.
                    scroll.scrollTo(0, h.position + contentView.top)
                }
            }
            root.addView(item, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }

        dialog.setContentView(root)
        dialog.show()
    }

    /**
     * Together these allow one successful vote per screen: in-flight blocks double taps while a
     * request runs, and submitted blocks any later vote.
     */
    @JvmField var feedbackInFlight = false
    @JvmField var feedbackSubmitted = false
    private var feedbackYesPill: FtuiPill? = null
    private var feedbackNoPill: FtuiPill? = null
    private var feedbackThanksView: TextView? = null

    /**
     * A value of 1 marks Yes with a check, 0 marks No, and any other value clears both marks.
     */
    fun updateFeedbackPills(helpful: Int) {
        feedbackYesPill?.text = (if (helpful == 1) "\u2713 " else "") + getString(R.string.wiki_yes)
        feedbackNoPill?.text = (if (helpful == 0) "\u2713 " else "") + getString(R.string.wiki_no)
    }

    /**
     * Clears the in-flight flag before the finishing check so the guard is never left set; a
     * failure re-enables both pills for another try, while success keeps them disabled, marks the
     * chosen one and shows the thanks line.
     */
    fun onFeedbackResult(success: Boolean, helpful: Boolean) {
        feedbackInFlight = false
        if (isFinishing || isDestroyed) return
        if (!success) {
            feedbackYesPill?.isEnabled = true
            feedbackNoPill?.isEnabled = true
            MessageBanner.showError(this, getString(R.string.wiki_feedback_error))
            return
        }
        feedbackSubmitted = true
        updateFeedbackPills(if (helpful) 1 else 0)
        feedbackThanksView?.visibility = View.VISIBLE
    }

    /**
     * Silently ignores taps while a vote is pending, after one succeeded, or when there is no
     * usable token.
     */
    fun submitFeedback(helpful: Boolean) {
        if (feedbackInFlight || feedbackSubmitted) return
        val token = session.authToken
        if (token == null || token.isBlank()) {
            return
        }
        feedbackInFlight = true
        // Both pills are disabled until onFeedbackResult decides whether to re-enable them.
        feedbackYesPill?.isEnabled = false
        feedbackNoPill?.isEnabled = false

        val request = AppHelpers5.newRequestBuilder("https://api.example/ajax/api_wiki.php?action=feedback")
            .header("Authorization", "Bearer $token")
            .post(FormBody.Builder()
                .add("article_id", articleId.toString())
                .add("helpful", if (helpful) "1" else "0")
                .build())
            .build()

        HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The failure callback arrives off the main thread, so the result is posted to the
                // handler.
                handler.post { onFeedbackResult(false, helpful) }
            }
            override fun onResponse(call: Call, response: Response) {
                // Success requires an ok status in the JSON body; an unreadable body or invalid
                // JSON counts as failure, and the response is closed in finally either way.
                val ok = try {
                    val body = try { response.body?.string() ?: "" } finally { response.close() }
                    JSONObject(body).optString("status") == "ok"
                } catch (e: Exception) {
                    false
                }
                handler.post { onFeedbackResult(ok, helpful) }
            }
        })
    }
}
