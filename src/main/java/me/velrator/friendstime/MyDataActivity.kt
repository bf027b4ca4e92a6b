/*
 * Builds the personal-data overview screen entirely in code. The layout is a header bar above a
 * FrameLayout in which a swipe-to-refresh scroll column and a hidden state box sit on top of each
 * other. onCreate only shows placeholder cards. Each onResume calls loadSummary, which the loading
 * flag guards. It cancels any earlier call and starts an asynchronous summary request that
 * ResponseHandler4 answers, passing the current language code. textLine, group and actionRow build
 * the views for the summary. showError swaps the scroll column for an error state and adds a retry
 * button to the header. openScreen starts other screens but drops taps that come too close
 * together.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.ApiClient
import app.core.Action
import app.core.ClickAction4
import app.core.LegalDocumentCache as DocumentCache
import app.ui.FtUtils
import app.core.HashUtils
import app.core.HeaderBar
import app.core.MapUtils
import app.core.MessageBanner
import app.core.MyDataClickAction
import app.core.Pair2
import app.core.ResponseHandler4
import app.core.SessionStore
import app.core.Severity
import app.core.SwipeRefreshHelper
import app.core.TaskDispatcher
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import okhttp3.Call

/**
 * Zentraler Datenbereich: Profil, Inhalte, Kontakte, Verlauf und Geräte.
 */
class MyDataActivity : ActionHost() {

    lateinit var topBar: HeaderBar
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var content: LinearLayout
    lateinit var stateBox: FrameLayout
    /**
     * loadSummary redraws the placeholder cards whenever this is null.
     */
    var skeleton: TaskDispatcher? = null
    /**
     * Kept so a new load or onDestroy can cancel the request that is still running.
     */
    var summaryCall: Call? = null
    /**
     * While true, loadSummary returns without doing anything, so overlapping summary requests
     * cannot start.
     */
    @JvmField var loading = false
    /**
     * The elapsedRealtime value, in milliseconds, of the last screen started through openScreen.
     */
    @JvmField var lastNavigationTime = 0L
    /** The last summary shown (rows, recent exports, texts); null until one has loaded. */
    @JvmField var data: app.core.ValueTriple<*, *, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = SessionStore(this).readToken()
        // An empty or whitespace-only token counts as missing, just like null.
        if (token == null || token.isBlank()) {
            finish()
            return
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background))
        root.fitsSystemWindows = true

        topBar = HeaderBar(this).apply {
            setBackAction(getString(R.string.desc_back), MyDataClickAction(this@MyDataActivity, 0))
            setTitle(getString(R.string.my_data_title))
            setSubtitle(getString(R.string.my_data_subtitle))
        }
        // -1 and -2 are ViewGroup's MATCH_PARENT and WRAP_CONTENT: full width, natural height.
        root.addView(topBar, LinearLayout.LayoutParams(-1, -2))

        val stack = FrameLayout(this)
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(4), 0, dp(32))
        }
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            // Lets the content scroll into the bottom padding instead of being clipped above it.
            clipToPadding = false
            addView(content, FrameLayout.LayoutParams(-1, -2))
        }
        swipeRefresh = SwipeRefreshLayout(this).apply {
            addView(scroll, ViewGroup.LayoutParams(-1, -1))
            SwipeRefreshHelper.applyColorScheme(this)
            SwipeRefreshHelper.setRefreshCallback(this, MyDataClickAction(this@MyDataActivity, 6))
        }
        stack.addView(swipeRefresh, FrameLayout.LayoutParams(-1, -1))
        // Covers the scroll column inside the same FrameLayout. showError and showSkeleton switch
        // which of the two is visible.
        stateBox = FrameLayout(this).apply {
            visibility = View.GONE
            setPadding(dp(16), dp(24), dp(16), dp(24))
        }
        stack.addView(stateBox, FrameLayout.LayoutParams(-1, -1))
        // A height of 0 with weight 1 makes the stack fill all the space left below the header
        // bar.
        root.addView(stack, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        // Only placeholders are drawn here. The real load starts in onResume, which runs after
        // onCreate.
        showSkeleton()
    }

    override fun onDestroy() {
        // Cancelling stops a response that arrives late from being handled for a destroyed screen.
        // Clearing the field then drops the reference.
        summaryCall?.cancel()
        summaryCall = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Guards against the early return in onCreate, which leaves content uninitialized when no
        // token is found.
        if (::content.isInitialized) loadSummary()
    }

    fun loadSummary() {
        if (loading) return
        loading = true
        if (skeleton == null) showSkeleton()
        // Any earlier request is cancelled before the field is replaced, so only one summary call
        // stays active.
        summaryCall?.cancel()
        val lang = DocumentCache.getLanguageCode(this)
        // The language code from DocumentCache is sent as the lang parameter. The returned Call is
        // stored so it can be cancelled later.
        summaryCall = ApiClient.getAsync(this, "/ajax/api_my_data.php?action=summary&lang=$lang", ResponseHandler4(13, this))
    }

    fun openScreen(target: Class<*>) {
        val now = SystemClock.elapsedRealtime()
        // Taps that come within 700 ms of each other are ignored. For example, a tap at 10000 then
        // one at 10500 gives a gap of 500, so the second is dropped; a tap at 10800 gives 800 and
        // opens the screen.
        if (now - lastNavigationTime < 700L) return
        lastNavigationTime = now
        // If the activity cannot be started, a generic error banner is shown instead of the app
        // crashing.
        try { startActivity(Intent(this, target)) } catch (e: Throwable) {
            MessageBanner.showError(this, getString(R.string.error_unknown))
        }
    }

    fun textLine(text: String): TextView = TextView(this).apply {
        this.text = text
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_Caption)
        // Set after the text appearance, so this color wins over any color the style sets.
        setTextColor(ContextCompat.getColor(this@MyDataActivity, R.color.text_secondary))
        setPadding(0, dp(2), 0, dp(2))
    }

    fun group(title: String): FtuiListGroup = FtuiListGroup(this).apply {
        setTitle(title)
        layoutParams = LinearLayout.LayoutParams(-1, -2).also {
            it.setMargins(dp(12), dp(12), dp(12), dp(4))
        }
    }

    fun actionRow(emoji: String, titleText: String, subtitleText: String, tone: Severity, action: Action): FtuiListRow = FtuiListRow(this).apply {
        setEmoji(emoji)
        setTone(tone)
        setTitle(titleText)
        setSubtitle(subtitleText)
        setChevron(true)
        setOnClickListener(ClickAction4(21, action))
    }

    fun showError(message: String?) {
        // Removing the rows keeps old content from staying behind the hidden scroll column.
        content.removeAllViews()
        swipeRefresh.visibility = View.GONE
        stateBox.visibility = View.VISIBLE
        FtUtils.showNetworkEmptyState(stateBox, MyDataClickAction(this, 7), null, message ?: getString(R.string.my_data_error))
        val retry = getString(R.string.action_retry)
        // Adds a reload action to header slot 1 next to the error state's own retry.
        topBar.setAction(1, R.drawable.ic_action_reload, MyDataClickAction(this, 8), retry)
    }

    fun showSkeleton() {
        stateBox.visibility = View.GONE
        swipeRefresh.visibility = View.VISIBLE
        content.removeAllViews()
        // Six placeholder cards fill the column until the summary arrives.
        repeat(6) { content.addView(FtUtils.createCard(this, 0, 6)) }
        content.contentDescription = getString(R.string.my_data_loading)
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel. For example, 4 dp at density
     * 2.625 gives 10.5 + 0.5 = 11.0, which is 11 px.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        @JvmField
        val categoryEmojis = MapUtils.of(
            Pair2("profile", "👤"),
            Pair2("posts", "📝"),
            Pair2("comments", "💬"),
            Pair2("stories", "📸"),
            Pair2("messages", "✉️"),
            Pair2("friends", "🤝"),
            Pair2("notifications", "🔔"),
            Pair2("sessions", "📱"),
            Pair2("ads", "📣"),
            Pair2("reports", "🚩"),
            Pair2("consents", "✅")
        )

        @JvmStatic
        fun titleWithStatus(activity: MyDataActivity): String {
            val base = activity.getString(R.string.my_data_privacy_notice)
            // A missing preference counts as enabled, because the default is true. Any error while
            // reading it also counts as enabled.
            val crashReporterEnabled = try {
                activity.applicationContext
                    .getSharedPreferences("ft_anr_melder_v1", 0)
                    .getBoolean("senden", true)
            } catch (e: Throwable) {
                true
            }
            val statusLabel = activity.getString(
                if (crashReporterEnabled) R.string.my_data_technical_reports_enabled
                else R.string.my_data_technical_reports_disabled
            )
            return HashUtils.joinParts(base, " · ", statusLabel)
        }
    }
}
