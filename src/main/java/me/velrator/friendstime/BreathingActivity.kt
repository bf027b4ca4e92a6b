/*
 * Runs a timed breathing loop on the main thread. startBreathing resets the state and posts
 * phaseStep. Each run of phaseStep animates the circle's scale, passes the phase text and cycle
 * count to labelUpdater, advances phase and posts itself again after PHASE_MS. The running flag is
 * the shared stop switch. stopBreathing, onPause and onDestroy clear it and remove every queued
 * step, so no step fires once the exercise or the screen ends.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.ActionHost
import app.core.BreathingView
import app.core.ClickHandler

/**
 * A guided breathing exercise: a glowing circle (BreathingView) grows while breathing in, stays
 * while holding and shrinks while breathing out, four seconds each. The phase text and the count
 * of finished cycles go to [phaseLabel] and [cyclesLabel] through ClickHandler kind 5.
 */
class BreathingActivity : ActionHost() {
    companion object {
        /**
         * Both the animation length and the repost delay, so one in, hold and out cycle takes 12
         * seconds.
         */
        const val PHASE_MS = 4000L
    }

    lateinit var phaseLabel: TextView
    lateinit var cyclesLabel: TextView
    lateinit var circle: BreathingView
    lateinit var startButton: Button

    /**
     * Bound to the main looper so each step can touch views directly;
     * removeCallbacksAndMessages(null) on it drops every queued step at once.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var running = false
    /**
     * Index of the phase the next step shows: 0 in, 1 hold, 2 out.
     */
    @JvmField var phase = 0
    @JvmField var cycles = 0
    /**
     * Stays false until the first step of a run has shown, so the opening inhale is not counted as
     * a finished cycle.
     */
    @JvmField var roundStarted = false
    lateinit var labelUpdater: ClickHandler

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncation; for example, 5 dp at
     * density 1.5 gives 7.5 + 0.5 = 8.
     */
    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** One phase after the other: in (grow), hold, out (shrink); a cycle ends after breathing out. */
    val phaseStep: Runnable = object : Runnable {
        override fun run() {
            // A step that was already queued when stop cleared the flag returns here without
            // reposting, which ends the loop.
            if (!running) return
            // Back at breathing in after a full round: one more cycle done.
            if (phase == 0 && roundStarted) cycles++
            roundStarted = true
            val text = when (phase) {
                0 -> getString(R.string.breathing_inhale)
                1 -> getString(R.string.breathing_hold)
                else -> getString(R.string.breathing_exhale)
            }
            // Hold keeps the grown 1.35 scale; out returns to 0.85, the resting scale set in
            // onCreate.
            val scale = when (phase) { 0 -> 1.35f; 1 -> 1.35f; else -> 0.85f }
            // Hold uses duration 0 because the circle already sits at 1.35.
            circle.animate().scaleX(scale).scaleY(scale).setDuration(if (phase == 1) 0L else PHASE_MS).start()
            labelUpdater.invoke(text, cycles)
            // Cycles through 0, 1, 2, 0. When phase wraps back to 0, the next run adds one cycle,
            // so the count rises at the start of each new inhale, 12 s after the previous one.
            phase = (phase + 1) % 3
            handler.postDelayed(this, PHASE_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        labelUpdater = ClickHandler(5, this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_bg))
        root.setPadding(dp(24), dp(8), dp(24), dp(24))

        val bar = LinearLayout(this)
        bar.gravity = Gravity.CENTER_VERTICAL
        val back = ImageButton(this)
        back.setImageResource(R.drawable.ic_arrow_back)
        back.setBackgroundColor(0)
        back.setOnClickListener { finish() }
        bar.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(this)
        title.text = getString(R.string.breathing_title)
        title.textSize = 20f
        title.setTextColor(ContextCompat.getColor(this, R.color.ft_text_primary))
        bar.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(bar, LinearLayout.LayoutParams(-1, -2))

        circle = BreathingView(this, this, ClickHandler(5, this))
        // Starts at the resting scale, so the first inhale grows from it.
        circle.scaleX = 0.85f
        circle.scaleY = 0.85f
        root.addView(circle, LinearLayout.LayoutParams(-1, 0, 1f))

        phaseLabel = TextView(this)
        phaseLabel.textSize = 24f
        phaseLabel.gravity = Gravity.CENTER
        phaseLabel.setTextColor(ContextCompat.getColor(this, R.color.ft_text_primary))
        phaseLabel.text = getString(R.string.breathing_ready)
        // A polite live region lets screen readers announce each new phase without interrupting
        // speech.
        phaseLabel.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        root.addView(phaseLabel, LinearLayout.LayoutParams(-1, -2))
        cyclesLabel = TextView(this)
        cyclesLabel.gravity = Gravity.CENTER
        cyclesLabel.setTextColor(ContextCompat.getColor(this, R.color.ft_text_secondary))
        root.addView(cyclesLabel, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })

        startButton = Button(this)
        startButton.text = getString(R.string.breathing_start)
        startButton.setOnClickListener { if (running) stopBreathing() else startBreathing() }
        root.addView(startButton, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(24) })
        setContentView(root)
    }

    fun startBreathing() {
        running = true
        phase = 0
        roundStarted = false
        startButton.text = getString(R.string.breathing_stop)
        // Drops any step left from an earlier run, so two loops never post side by side.
        handler.removeCallbacksAndMessages(null)
        handler.post(phaseStep)
    }

    fun stopBreathing() {
        running = false
        handler.removeCallbacksAndMessages(null)
        // Stops a running grow or shrink before easing back to rest over 400 ms.
        circle.animate().cancel()
        circle.animate().scaleX(0.85f).scaleY(0.85f).setDuration(400L).start()
        startButton.text = getString(R.string.breathing_start)
        phaseLabel.text = getString(R.string.breathing_ready)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the exercise, so a return shows the ready state.
        if (running) stopBreathing()
    }

    override fun onDestroy() {
        running = false
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
