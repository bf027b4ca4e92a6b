/*
 * The mood calendar: the last 16 weeks as a grid of days (MoodCalendarView), each day coloured by
 * the average mood of its journal entries (JournalStore; moodScores turns a mood into 1..5). A
 * button opens the journal (LambdaDispatcher 17).
 */
package me.velrator.friendstime

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ActionHost
import app.core.JournalStore
import app.core.LambdaDispatcher
import app.core.MoodCalendarView
import app.core.MoodEntry
import me.velrator.ftui.FtuiPill
import java.util.Calendar

class MoodCalendarActivity : ActionHost() {

    companion object {
        /** Journal mood -> score 1 (low) .. 5 (high). */
        @JvmField val moodScores: Map<String, Int> = JournalActivity.MOODS.withIndex().associate { (i, m) -> m to i + 1 }

        /** Midnight (local time) of the day of the given instant. */
        @JvmStatic
        fun startOfDay(millis: Long): Long {
            val c = Calendar.getInstance()
            c.timeInMillis = millis
            c.set(Calendar.HOUR_OF_DAY, 0)
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            return c.timeInMillis
        }

        /** The day `days` calendar days after the given day (negative: before). */
        @JvmStatic
        fun shiftDays(days: Int, dayMillis: Long): Long {
            val c = Calendar.getInstance()
            c.timeInMillis = dayMillis
            c.add(Calendar.DAY_OF_YEAR, days)
            return c.timeInMillis
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pad = dpToPx(16).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val moods = HashMap<Long, MutableList<Int>>()
        for (e in JournalStore.loadEntries(this)) {
            val entry = e as? MoodEntry ?: continue
            val score = moodScores[entry.mood] ?: continue
            moods.getOrPut(startOfDay(entry.createdAt)) { ArrayList() }.add(score)
        }
        val title = TextView(this)
        title.text = JournalActivity.MOODS.joinToString("  ")
        column.addView(title)
        val grid = MoodCalendarView(this, moods)
        column.addView(grid, LinearLayout.LayoutParams(-1, dpToPx(200).toInt()))
        val open = FtuiPill(this)
        open.text = "📓"
        open.setOnClickListener { LambdaDispatcher(17, this).invoke() }
        column.addView(open, LinearLayout.LayoutParams(-1, -2))
        setContentView(column)
    }

    fun dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

    /** Red (1) over yellow (3) to green (5); dimmer on a dark background. */
    fun moodColor(score: Float, dark: Boolean): Int {
        val t = ((score - 1f) / 4f).coerceIn(0f, 1f)
        val hue = 120f * t
        return Color.HSVToColor(floatArrayOf(hue, 0.65f, if (dark) 0.7f else 0.9f))
    }
}
