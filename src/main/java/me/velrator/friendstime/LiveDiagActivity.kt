/*
 * Shows the result of a diagnostics request in a pull-to-refresh list. onCreate checks for a login
 * token and builds the header. Below it, a FrameLayout holds a SwipeRefreshLayout around a
 * ScrollView with content, and a stateBox overlay stacked above that. onCreate then calls
 * loadDiagnostics, which cancels any earlier call, shows placeholders and starts an async GET
 * whose answer goes to ApiState kind 6 with this activity. activeCall keeps the running call so
 * that a new load or onDestroy can cancel it. createGroup, createRow and createTextBlock build the
 * group, row and text views.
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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.core.ApiClient
import ft.ApiState
import ft.DialogHelper
import app.core.Fonts
import app.core.HeaderBar
import app.core.LiveDiagAction
import app.core.SessionStore
import app.core.Severity
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity

import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow

import okhttp3.Call

/**
 * Live-Diagnose: lädt /ajax/live_diagnose.php?json=1 und zeigt das Ergebnis
 * mit Pull-to-Refresh an.
 */
class LiveDiagActivity : ThemedActivity() {

    lateinit var topBar: HeaderBar
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var content: LinearLayout
    lateinit var stateBox: FrameLayout
    /**
     * The request in flight, if any; loadDiagnostics replaces it and onDestroy cancels it.
     */
    var activeCall: Call? = null

    @JvmField var statusMessage: String = ""

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * A blank subtitle is passed as null. Rows never show a chevron.
     */
    fun createRow(tone: Severity, emoji: String, title: String, subtitle: String): FtuiListRow {
        val row = FtuiListRow(this)
        row.setEmoji(emoji)
        row.setTone(tone)
        row.setTitle(title)
        row.setSubtitle(if (subtitle.isBlank()) null else subtitle)
        row.setChevron(false)
        return row
    }

    fun loadDiagnostics() {
        // The cancel runs inside runCatching, so a failing cancel does not stop the new load.
        runCatching { activeCall?.cancel() }
        // Each load hides the overlay and shows the list again.
        stateBox.visibility = View.GONE
        swipeRefresh.visibility = View.VISIBLE
        // Five placeholder views are added only when content is empty, so a refresh over existing
        // results keeps them visible.
        if (content.childCount == 0) repeat(5) { content.addView(DialogHelper.createSizedView(DialogHelper.defaultFactory, this, 0, 64, 8, 0, 0)) }
        swipeRefresh.isRefreshing = true
        activeCall = ApiClient.getAsync(this, "/ajax/live_diagnose.php?json=1", ApiState(6, this))
    }

    /**
     * Selectable monospace text with fixed padding, e.g. 16 dp left and right.
     */
    fun createTextBlock(text: String): TextView {
        val view = TextView(this)
        view.text = text
        TextViewCompat.setTextAppearance(view, 2132017828)
        view.setTextColor(ContextCompat.getColor(this, 2131100070))
        view.typeface = Fonts.monospaceTypeface
        view.setTextIsSelectable(true)
        view.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(12))
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val token = SessionStore(this).getAuthToken()
        // Without a token the activity finishes before any layout is built.
        if (token.isNullOrBlank()) { finish(); return }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@LiveDiagActivity, R.color.bg))
            fitsSystemWindows = true
        }

        topBar = HeaderBar(this).apply {
            setBackAction(getString(R.string.ui_back), LiveDiagAction(this@LiveDiagActivity, 0))
            setTitle(getString(R.string.live_diag_title))
            setSubtitle(getString(R.string.live_diag_subtitle))
        }
        root.addView(topBar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // Swipe-Refresh -> Inhalt als ScrollView, Statuskarte als Overlay darueber.
        val area = FrameLayout(this)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(4), 0, dpToPx(32))
        }
        val scroll = ScrollView(this).apply {
            // Stretches short content to the full viewport height.
            isFillViewport = true
            clipToPadding = false
            addView(content, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        swipeRefresh = SwipeRefreshLayout(this).apply {
            addView(scroll, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            SwipeRefreshHelper.applyColorScheme(this)
            // The refresh gesture goes to LiveDiagAction kind 1; the back button uses kind 0 of
            // the same class.
            SwipeRefreshHelper.setRefreshCallback(this, LiveDiagAction(this@LiveDiagActivity, 1))
        }
        area.addView(swipeRefresh, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // Starts hidden and is added after swipeRefresh, so when shown it draws above the list.
        stateBox = FrameLayout(this).apply {
            visibility = View.GONE; setPadding(dpToPx(16), dpToPx(24), dpToPx(16), dpToPx(24))
        }
        area.addView(stateBox, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Height 0 with weight 1 gives the area all the space below the header.
        root.addView(area, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))

        setContentView(root)

        loadDiagnostics()
    }

    override fun onDestroy() {
        // The call is cancelled before super.onDestroy, so its answer is not started for a
        // destroyed screen.
        runCatching { activeCall?.cancel() }
        super.onDestroy()
    }

    /**
     * Rounds to the nearest pixel, e.g. 12 dp at density 1.5 gives 18 + 0.5 = 18 px after
     * truncation.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun createGroup(title: String): FtuiListGroup =
        FtuiListGroup(this).apply {
            setTitle(title)
            layoutParams = (LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
                // Margins are 12 dp on the left, top and right, and 4 dp at the bottom.
                setMargins(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(4))
            }
        }
}
