/*
 * Builds a roulette screen entirely in code: a toolbar with back button and title, a status line,
 * a wheel view that fills the free height, a hidden result bar, and a spin pill. After the views
 * exist, loadFriends fetches the friend list with the session token on a lazily created
 * OkHttpClient, and the reply goes to ResponseCallback3 in mode 13. showReadyState is the static
 * entry that switches the status and pill to the ready/respin state. onDestroy cancels any running
 * animator.
 */
package me.velrator.friendstime

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.core.ActivityClickListener
import app.core.RelationshipClickListener
import app.core.ResponseCallback3
import app.core.RouletteWheelView
import app.core.SessionManager
import app.core.SynchronizedLazy
import app.core.HttpClientProvider2
import app.core.ThemedActivity
import app.core.ViewUtils
import me.velrator.ftui.FtuiIconButton
import me.velrator.ftui.FtuiPill
import okhttp3.OkHttpClient
import okhttp3.Request

class RouletteActivity : ThemedActivity() {

    lateinit var session: SessionManager
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
    lateinit var wheelView: RouletteWheelView
    lateinit var statusView: TextView
    lateinit var spinButton: FtuiPill
    lateinit var resultBar: LinearLayout
    var animator: ValueAnimator? = null
    /**
     * The HTTP client is created on the first access of value and reused afterwards; loadFriends
     * casts it to OkHttpClient.
     */
    @JvmField val httpClientLazy = SynchronizedLazy { HttpClientProvider2.instance.getDefaultClient(this) }

    /**
     * Starts empty, so nothing is available before the list reply arrives.
     */
    @JvmField var friends: List<Any> = emptyList()
    /**
     * Cleared by loadFriends at the start of each load and set by showReadyState.
     */
    var resultReady: Boolean = false
    // Time (elapsedRealtime) of the last accepted tap on a result, for the one-second debounce.
    @JvmField var startTime: Long = 0L
    // Set once a spin's winner is shown; the next tap on the spin button then resets the wheel.
    @JvmField var resultShown: Boolean = false
    @JvmField var dismissed: Boolean = false

    /**
     * Packed colour ints; they are negative because a high alpha byte sets the sign bit.
     */
    @JvmField val wheelColors: IntArray = intArrayOf(-1092784, -5552196, -10720320, -14043402, -14244198, -10044566, -13784, -36797)
    @JvmField val cache = HashMap<Any, Any>()

    /**
     * Nesting is a FrameLayout holding one vertical column: toolbar, status, wheel, result bar,
     * pill. loadFriends runs last because it writes to statusView and spinButton, which are
     * assigned here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val session = SessionManager(this)
        this.session = session

        val context = this
        val darkGray = ContextCompat.getColor(context, R.color.nordic_darker_gray)
        val chrome = FrameLayout(context)
        chrome.setBackgroundColor(darkGray)
        val col = LinearLayout(context)
        col.orientation = LinearLayout.VERTICAL

        val toolbar = LinearLayout(context)
        toolbar.orientation = LinearLayout.HORIZONTAL
        toolbar.gravity = Gravity.CENTER_VERTICAL
        val left = dpToPx(6)
        val top = dpToPx(10)
        val right = dpToPx(14)
        val bottom = dpToPx(6)
        toolbar.setPadding(left, top, right, bottom)

        val nordicSnow = ContextCompat.getColor(context, R.color.nordic_snow)
        val backButton = FtuiIconButton(context)
        backButton.setImageResource(R.drawable.arrow_left)
        backButton.contentDescription = getString(R.string.desc_back)
        backButton.iconTint = nordicSnow
        backButton.setOnClickListener(RelationshipClickListener(this, 1))
        toolbar.addView(backButton)

        val titleTextView = TextView(context)
        titleTextView.text = getString(R.string.roulette_title)
        TextViewCompat.setTextAppearance(titleTextView, R.style.TextAppearance_FT_Headline2)
        val textColor = ContextCompat.getColor(context, R.color.nordic_snow)
        titleTextView.setTextColor(textColor)
        toolbar.addView(titleTextView)
        col.addView(toolbar)

        val statusTextView = TextView(context)
        TextViewCompat.setTextAppearance(statusTextView, R.style.TextAppearance_FT_Caption)
        val captionColor = ContextCompat.getColor(context, R.color.nordic_text_secondary)
        statusTextView.setTextColor(captionColor)
        statusTextView.gravity = Gravity.CENTER
        statusTextView.setPadding(dpToPx(24), dpToPx(6), dpToPx(24), dpToPx(6))
        statusTextView.text = getString(R.string.roulette_loading)
        statusView = statusTextView
        col.addView(statusTextView)

        val wheel = RouletteWheelView(context, context)
        wheelView = wheel
        // A height of 0 with weight 1 makes the wheel take all the height the other rows leave.
        col.addView(wheel, LinearLayout.LayoutParams(-1, 0, 1.0f))

        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.VERTICAL
        bar.gravity = Gravity.CENTER
        bar.setPadding(dpToPx(24), dpToPx(8), dpToPx(24), dpToPx(8))
        // Stays hidden until a result is shown.
        bar.visibility = View.GONE
        resultBar = bar
        // Polite live region, so screen readers announce changes in the result bar without
        // interrupting.
        ViewCompat.setAccessibilityLiveRegion(bar, 1)
        col.addView(bar)

        val pill = FtuiPill(context)
        pill.text = getString(R.string.roulette_spinning)
        pill.pillStyle = 0
        pill.pillSize = 2
        pill.accentColor = ContextCompat.getColor(context, R.color.nordic_blue)
        pill.minWidth = dpToPx(180)
        // -2 is WRAP_CONTENT for both dimensions, so the pill sizes to its text, with minWidth as
        // the lower bound.
        val params = LinearLayout.LayoutParams(-2, -2)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.bottomMargin = dpToPx(36)
        params.topMargin = dpToPx(6)
        pill.layoutParams = params
        pill.setOnClickListener(ActivityClickListener(28, this))
        spinButton = pill
        col.addView(pill)

        chrome.addView(col, FrameLayout.LayoutParams(-1, -1))
        setContentView(chrome)

        loadFriends()
    }

    fun loadFriends() {
        // A throwing getAuthToken is treated like a missing token, and a blank token counts as
        // missing too; both show the not-logged-in text and send no request.
        val token = try { session.getAuthToken() } catch (e: Throwable) { null }
        if (token == null || token.isBlank()) {
            statusView.text = getString(R.string.not_logged_in)
            return
        }
        resultReady = false
        statusView.text = getString(R.string.roulette_loading)
        spinButton.text = getString(R.string.roulette_spinning)
        val request = ViewUtils.authorizedRequest("Bearer ", token, Request.Builder().url("https://app.example/ajax/api_friends.php?action=list"), "Authorization")
        val http = (httpClientLazy as Lazy<*>).value as OkHttpClient
        http.newCall(request).enqueue(ResponseCallback3(13, this))
    }

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val classInit = 0
        @JvmStatic
        fun showReadyState(activity: RouletteActivity) {
            activity.resultReady = true
            val statusView = activity.statusView
            statusView.text = activity.getString(R.string.roulette_ready)
            val pill = activity.spinButton
            pill.visibility = View.VISIBLE
            pill.text = activity.getString(R.string.roulette_respin)
        }
    }

    override fun onDestroy() {
        // Cancelling stops any further animation updates from reaching views of a destroyed
        // activity.
        animator?.cancel()
        animator = null
        super.onDestroy()
    }

    /**
     * Truncates toward zero. For example, at density 2.75, 6 dp is 16.5 and becomes 16 px.
     */
    /** Clears a shown result so the next tap spins again. */
    fun reset() {
        resultShown = false
        resultBar.removeAllViews()
        resultBar.visibility = View.GONE
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
