/*
 * Shows either a list of decisions or, when a positive decision id is passed, a single decision,
 * loaded from one JSON endpoint into a scrollable column under a header bar. onCreate builds the
 * view tree and starts loadList. loadList cancels any pending request, shows skeleton cards or the
 * pull-to-refresh spinner, and hands a successful reply to the renderer, while every failure ends
 * in showState. The refreshing flag is shared by the swipe callback, onResume, the retry action
 * and the reply handler, and the pending call is kept so a newer load or onDestroy can cancel it.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.core.Action
import app.core.ApiClient
import app.core.ApiResponse
import app.core.ValueTransform
import app.core.LegalDocumentCache as DocumentCache
import app.ui.FtUtils
import app.core.HeaderBar
import app.core.LambdaDispatcher2
import app.core.SessionManager
import app.core.Severity
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity

import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow

import okhttp3.Call

import org.json.JSONObject

/**
 * DecisionsActivity — seznam rozhodnutí nebo detail jednoho rozhodnutí.
 *
 * EXTRAS:
 *   "decision_id"  (Int, 0 nebo chybí) → seznam / detail
 *
 * API (přes /ajax/api_app_decisions.php):
 *   ?action=list
 *   ?action=get&id={decision_id}
 */
class DecisionsActivity : ThemedActivity() {

    lateinit var topBar:    HeaderBar
    lateinit var swipe:     SwipeRefreshLayout
    lateinit var content:   LinearLayout
    /**
     * Empty/error container; it and swipe are shown one at a time, with loadList showing swipe and
     * showState showing stateBox.
     */
    lateinit var stateBox:  FrameLayout

    /**
     * 0 selects the list request and any positive value the detail request; it is read from the
     * intent in onCreate.
     */
    @JvmField var decisionId:    Int     = 0
    /**
     * Pending request; the reply handler clears it, so null tells onResume that no load is in
     * flight.
     */
    private var call:          Call?   = null
    /**
     * True while a pull-to-refresh or resume reload runs; it keeps the current rows on screen
     * instead of replacing them with skeletons, and the reply handler resets it.
     */
    private var refreshing:    Boolean = false
    /**
     * Wall-clock time of the last successful reply; it stays 0 until then, which keeps onResume
     * from reloading before a first load has succeeded.
     */
    private var lastSyncTime:  Long    = 0L
    /** Set after the first successful load; later failures then show a banner instead of the state view. */
    @JvmField var hasLoaded = false
    /** elapsedRealtime of the last accepted row tap (700 ms tap guard). */
    @JvmField var lastClickAt = 0L

    // ── Načti data ze serveru ─────────────────────────────────────────────────

    fun loadList() {
        // Only one request runs at a time: a new load drops the previous one so its reply cannot
        // overwrite the newer result.
        try { call?.cancel() } catch (_: Throwable) {}
        // A first load or a retry replaces everything with five placeholder cards.
        if (!refreshing) {
            stateBox.visibility = View.GONE
            swipe.visibility    = View.VISIBLE
            content.removeAllViews()
            // Skeleton řádky, dokud nepřijde odpověď
            for (index in 0 until 5) {
                content.addView(FtUtils.createCard(this, 0, 2))
            }
        } else {
            // A refresh leaves the existing rows in place and only shows the spinner.
            swipe.isRefreshing = true
        }
        val lang  = DocumentCache.getLanguageCode(this)
        // For example decisionId 42 gives action=get&id=42, while 0 gives action=list; the
        // language code is appended to both.
        val params = if (decisionId > 0)
            "action=get&id=${decisionId}" else "action=list"
        val url = "/ajax/api_app_decisions.php?${params}&lang=${lang}"
        call = ApiClient.getAsync(this, url, ValueTransform { result ->
            call = null
            // The reply arrives on the main thread as an ApiResponse whose body is null when the
            // call failed or the answer was not JSON.
            val json = (result as? ApiResponse)?.body
            if (json != null) {
                try {
                    // A missing success field counts as failure.
                    val success = json.optBoolean("success", false)
                    if (!success) {
                        // A blank server message becomes null so showState falls back to the
                        // localized default text.
                        showState(json.optString("error").ifBlank { null })
                    } else {
                        lastSyncTime = System.currentTimeMillis()
                        // The list or the one decision is rendered by LambdaDispatcher2 kind 17.
                        LambdaDispatcher2(17, this).invoke(result)
                    }
                } catch (_: Exception) {
                    // A failure while building the rows ends in the same error state as no body.
                    showState(null)
                }
            } else {
                showState(null)
            }
            // Reset on every path, success or failure, so the next swipe, resume or retry can
            // start a load again.
            swipe.isRefreshing = false
            refreshing         = false
            Unit
        })
    }

    // ── Layout helpers ────────────────────────────────────────────────────────

    fun rowParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            setMargins(dp(16), dp(8), dp(16), dp(4))
        }

    /**
     * Rounds to the nearest pixel: with density 2.75, dp(16) = (44.0 + 0.5).toInt() = 44 and dp(3)
     * = (8.25 + 0.5).toInt() = 8.
     */
    fun dp(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()

    // ── FT row helpers ────────────────────────────────────────────────────────

    /** Skupinový nadpis; prázdný titulek se nezobrazí. */
    fun listGroup(title: String?): FtuiListGroup {
        val group = FtuiListGroup(this)
        group.setTitle(if (title.isNullOrBlank()) null else title)
        val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        params.setMargins(dp(12), dp(12), dp(12), dp(4))
        group.layoutParams = params
        return group
    }

    /** Standardní design-system řádek — `emoji · title … chevron` a akce. */
    fun row(emoji: String, title: String, subtitle: String, tone: Severity, onClick: Action): FtuiListRow {
        val row = FtuiListRow(this)
        row.setEmoji(emoji)
        row.setTone(tone)
        row.setTitle(title)
        row.setSubtitle(subtitle)
        row.setChevron(true)
        row.setOnClickListener { onClick.invoke() }
        return row
    }

    // ── Výchozí explicitní STAV — nikdy nenechat obrazovku prázdnou ───────────

    fun showState(message: String?) {
        // Clears rows and skeletons, then swaps the swipe area for the state box so the screen is
        // never left blank.
        content.removeAllViews()
        swipe.visibility = View.GONE
        stateBox.visibility = View.VISIBLE
        // The state view's retry calls loadList directly; a null message falls back to
        // decisions_error.
        FtUtils.showNetworkEmptyState(stateBox, { loadList(); }, null, message ?: getString(R.string.decisions_error))
        // Header slot 1 gets a refresh action that clears refreshing first, so the retry shows
        // skeletons rather than only a spinner.
        topBar.setAction(
            1,
            R.drawable.ic_refresh,
            app.core.Action { refreshing = false; loadList() },
            getString(R.string.decisions_retry)
        )
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Guard: token required
        val token = SessionManager(this).authToken
        // Without a non-blank auth token the screen closes before any view or request is created.
        if (token == null || token.isBlank()) { finish(); return }

        // A missing extra and a null intent both give 0, i.e. list mode.
        decisionId = intent?.getIntExtra("decision_id", 0) ?: 0

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@DecisionsActivity, R.color.appBg))
            setFitsSystemWindows(true)
        }

        // ── HeaderBar ──────────────────────────────────────────────────────────
        topBar = HeaderBar(this)
        topBar.setBackAction(getString(R.string.nav_back), { finish() })
        topBar.setTitle(if (decisionId > 0) getString(R.string.decisions_top_bar_detail)
                        else                getString(R.string.decisions_title))
        topBar.setSubtitle(getString(R.string.decisions_subtitle))
        root.addView(topBar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // ── Content area ────────────────────────────────────────────────────────
        val contentFrame = FrameLayout(this)

        // Internal LinearLayout pro obsah — přidá rows
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(4), 0, dp(32))
        }

        // ScrollView wrapper pod SwipeRefresh
        val scroll = ScrollView(this).apply {
            // Lets short content such as skeletons stretch to the viewport height.
            isFillViewport = true
            clipToPadding = false
            addView(content, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }

        swipe = SwipeRefreshLayout(this).apply {
            addView(scroll, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            SwipeRefreshHelper.applyColorScheme(this)
            SwipeRefreshHelper.setRefreshCallback(this) {
                // Ignores a swipe while a refresh is already running, so a second gesture does not
                // cancel and restart the request.
                if (!refreshing) { refreshing = true; loadList() }
            }
        }
        contentFrame.addView(swipe, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        stateBox = FrameLayout(this).apply {
            visibility = View.GONE
            setPadding(dp(16), dp(24), dp(16), dp(24))
        }
        contentFrame.addView(stateBox, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // Height 0 with weight 1 gives the content frame all the height below the header bar.
        root.addView(contentFrame, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))

        setContentView(root)
        loadList()
    }

    override fun onResume() {
        super.onResume()
        // Refresh on return
        if (!refreshing && call == null && decisionId > 0 && lastSyncTime > 0L) {
            refreshing = true
            loadList()
        }
    }

    override fun onDestroy() {
        // The pending request ends with the screen; as in loadList, any exception from cancel is
        // swallowed.
        try { call?.cancel() } catch (_: Throwable) {}
        call = null
        super.onDestroy()
    }
}
