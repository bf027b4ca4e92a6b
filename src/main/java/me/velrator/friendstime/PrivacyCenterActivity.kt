/*
 * Builds a privacy-center screen for signed-in users and finishes immediately when no auth token
 * is stored. The layout mirrors the press screen: a header bar over a pull-to-refresh list, with a
 * state box stacked in the same frame. onCreate shows skeleton placeholders, and onResume fetches
 * the summary through loadSummary, which a flag limits to one request. Helpers build groups and
 * tappable rows. openScreen starts other screens with a 700 ms tap debounce, and showError swaps
 * the list for a network empty state and adds an action to the top bar.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.Action
import app.core.ActionClickListener8
import app.core.ActionHandler
import app.core.ApiClient
import ft.DialogHelper
import app.core.HeaderBar
import app.core.MessageBanner
import app.core.PrivacyCenterAction
import app.core.PrivacySummary
import app.core.SessionStore
import app.core.Severity
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import okhttp3.Call
import android.view.View

class PrivacyCenterActivity : ThemedActivity() {
    private lateinit var topBar: HeaderBar

    lateinit var contentLayout: LinearLayout

    lateinit var swipeRefresh: SwipeRefreshLayout

    lateinit var stateBox: FrameLayout

    @JvmField var summaryData: PrivacySummary? = null

    @JvmField var request: Call? = null

    @JvmField var loadStarted = false

    @JvmField var lastClickTime = 0L

    /**
     * The token check runs before any view is built, so a finished activity leaves the lateinit
     * views unassigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session there is nothing to show
        if (SessionStore(this).getAuthToken().isNullOrBlank()) {
            finish()
            return
        }
        topBar = HeaderBar(this).apply {
            // Back taps are routed through PrivacyCenterAction with code 9, and pull-to-refresh
            // below with code 10.
            setBackAction(getString(2131953486), PrivacyCenterAction(this@PrivacyCenterActivity, 9))
            setTitle(getString(R.string.privacy_center_title))
            setSubtitle(getString(R.string.privacy_center_subtitle))
        }
        contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(4), 0, dpToPx(32))
        }
        swipeRefresh = SwipeRefreshLayout(this).apply {
            addView(
                ScrollView(context).apply {
                    isFillViewport = true
                    clipToPadding = false
                    addView(
                        contentLayout,
                        FrameLayout.LayoutParams(
                            -1,
                            -2
                        )
                    )
                },
                ViewGroup.LayoutParams(-1, -1)
            )
            SwipeRefreshHelper.applyColorScheme(this as SwipeRefreshLayout)
            SwipeRefreshHelper.setRefreshCallback(this as SwipeRefreshLayout, PrivacyCenterAction(this@PrivacyCenterActivity, 10))
        }
        stateBox = FrameLayout(this).apply {
            visibility = View.GONE
            setPadding(
                dpToPx(16),
                dpToPx(24),
                dpToPx(16),
                dpToPx(24)
            )
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(ContextCompat.getColor(this@PrivacyCenterActivity, 2131100064))
                setFitsSystemWindows(true)
                addView(topBar, LinearLayout.LayoutParams(-1, -2))
                addView(
                    FrameLayout(this@PrivacyCenterActivity).apply {
                        addView(swipeRefresh, FrameLayout.LayoutParams(-1, -1))
                        addView(stateBox, FrameLayout.LayoutParams(-1, -1))
                    },
                    LinearLayout.LayoutParams(-1, 0, 1f)
                )
            }
        )
        // Only placeholders are shown here; the request itself starts in onResume, which follows
        // onCreate.
        showLoadingPlaceholders()
    }

    override fun onDestroy() {
        request?.cancel()
        request = null
        super.onDestroy()
    }

    /**
     * The isInitialized check skips loading whenever onCreate returned before building the views.
     */
    override fun onResume() {
        super.onResume()
        if (::contentLayout.isInitialized) {
            loadSummary()
        }
    }

    /**
     * Only the first call starts a request; while summary data is already held, the existing
     * content stays visible during the reload.
     */
    fun loadSummary() {
        if (loadStarted) {
            return
        }
        loadStarted = true
        if (summaryData == null) {
            showLoadingPlaceholders()
        }
        // Cancels any earlier call before replacing the reference, so only one response fills the
        // layout.
        request?.cancel()
        request = ApiClient.getAsync(
            this,
            "/ajax/api_privacy_center.php?action=summary",
            ActionHandler(10, this)
        )
    }

    /**
     * Sets GONE (8) on the state box and VISIBLE (0) on the list, then fills it with four skeleton
     * cards under a single accessibility description.
     */
    private fun showLoadingPlaceholders() {
        stateBox.visibility = View.GONE
        swipeRefresh.visibility = View.VISIBLE
        contentLayout.removeAllViews()
        repeat(4) {
            contentLayout.addView(
                DialogHelper.createCard(
                    this,
                    0,
                    6
                )
            )
        }
        contentLayout.contentDescription = getString(R.string.privacy_center_skeleton_loading)
    }

    /**
     * Rounds to the nearest pixel: 8 dp at density 2.625 gives 21.0 + 0.5 = 21.5, truncated to 21.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    fun createGroup(title: String?): FtuiListGroup {
        return FtuiListGroup(this).apply {
            setTitle(title)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                setMargins(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(4))
            }
        }
    }

    /**
     * Each call returns new params, because one LayoutParams instance should not be shared between
     * views.
     */
    fun createMarginParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(-1, -2).apply {
            setMargins(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(4))
        }
    }

    /**
     * The meta text is set only when non-empty, so null or "" leaves the row's default; the
     * chevron marks every row as navigable.
     */
    fun createRow(emoji: String, title: String, subtitle: String?, meta: String?, tone: Severity, action: Action): FtuiListRow {
        return FtuiListRow(this).apply {
            setEmoji(emoji)
            setTone(tone)
            setTitle(title)
            setSubtitle(subtitle)
            if (!meta.isNullOrEmpty()) {
                setMeta(meta)
            }
            setChevron(true)
            // The tap is forwarded through an ActionClickListener8 created with code 6 and the
            // given action.
            setOnClickListener(ActionClickListener8(6, action))
        }
    }

    /**
     * elapsedRealtime is monotonic, so changing the wall clock cannot bypass or block the
     * debounce; a tap at 1000 ms after one at 500 ms is dropped, one at 1200 ms is accepted.
     */
    fun openScreen(screen: Class<*>) {
        val now = SystemClock.elapsedRealtime()
        // Ignore taps that follow the previous one within 700 ms
        if (now - lastClickTime < 700L) {
            return
        }
        // The time is recorded before starting, so even a failed start blocks the next 700 ms of
        // taps.
        lastClickTime = now
        runCatching {
            startActivity(Intent(this, screen))
            Unit
        }.onFailure {
            // Any exception from startActivity, such as an unregistered screen, becomes an error
            // banner instead of a crash.
            MessageBanner.showError(this, getString(R.string.privacy_center_open_screen_failed))
        }
    }

    /**
     * Clears the list and hides it, then shows the state box with the given message or the default
     * error text when the message is null.
     */
    fun showError(message: String?) {
        contentLayout.removeAllViews()
        swipeRefresh.visibility = View.GONE
        stateBox.visibility = View.VISIBLE
        DialogHelper.showNetworkEmptyState(
            stateBox,
            PrivacyCenterAction(this, 11),
            null as String?,
            message ?: getString(R.string.privacy_center_error)
        )
        // Adds a top-bar action button in slot 1 that is routed through PrivacyCenterAction with
        // code 12 and labeled with the logout text.
        topBar.setAction(
            1,
            2131231094,
            PrivacyCenterAction(this, 12),
            getString(R.string.privacy_center_logout_button)
        )
    }
}
