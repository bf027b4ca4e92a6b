/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException and IllegalArgumentException thrown
 * during layout instead of letting them crash. Each caught error is logged, a new layout pass is
 * requested at most three times per one-second window, and ErrorReporter receives at most one
 * report per minute under tag.
 */
package me.velrator.friendstime

import android.os.SystemClock
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ErrorReporter
import app.core.ThemedActivity

class SafeLinearLayoutManager(context: ThemedActivity, val tag: String): LinearLayoutManager(context) {
    /**
     * Start of the current one-second window; warningCount counts the errors caught within it.
     */
    var lastWarnTime = 0L
    var warningCount = 0
    var lastReportTime = 0L

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (t1: IndexOutOfBoundsException) {
            handleLayoutError(t1)
        } catch (t2: IllegalArgumentException) {
            handleLayoutError(t2)
        }
    }

    fun handleLayoutError(t1: RuntimeException) {
        Log.w("SafeLLM", "RecyclerView-Inkonsistenz im Layout abgefangen: " + t1.message)
        val now = SystemClock.elapsedRealtime()

        // A new window begins once more than 1000 ms have passed, and the count resets.
        if (now - lastWarnTime > 1000) {
            lastWarnTime = now
            warningCount = 0
        }

        // The fourth and later errors in the same window skip requestLayout, so repeated failures
        // cannot retry layout without limit.
        if (++warningCount <= 3) {
            try {
                requestLayout()
            } catch (ignored: Throwable) {
            }
        }
        // Reports at most once per 60 s, with the message trimmed to 160 characters, or the
        // exception class name when there is no message.
        if (now - lastReportTime > 60000) {
            lastReportTime = now
            try {
                val errTag = tag
                val body = t1.message ?: t1.javaClass.simpleName
                val detail = "RecyclerView abgefangen: " + body.take(160)
                ErrorReporter.reportWithDefaults(errTag, null, detail, "warn", null, 18)
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Predictive item animations are turned off.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
