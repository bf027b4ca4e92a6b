/*
 * The gratitude journal: write what you are grateful for (with an optional mood 1..5), see the
 * entries and the streak of days. Entries are kept on the server (api_gratitude.php: list, add,
 * delete) through ApiClient5 and cached on the device. Built in code: mood buttons, the input
 * with its save button (ClickDispatcher4 23 adds), the streak line and the entry list (a long
 * press asks to delete: GratitudeInvoker 0 -> CallbackDispatcher 26). Answers come back through
 * GratitudeUiUpdater to UiTaskRunnable4 (6 list, 7 saved entry).
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ApiClient5
import app.core.ClickDispatcher4
import app.core.GratitudeEntry
import app.core.GratitudeInvoker
import app.core.GratitudeUiUpdater
import app.core.JsonResponseHandler3
import app.core.SessionManager
import me.velrator.ftui.FtuiPill
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Suppress("UNCHECKED_CAST")
class GratitudeActivity : ActionHost() {

    companion object {
        @JvmField val MOOD_EMOJIS = arrayOf("😔", "😐", "🙂", "😊", "🤩")
    }

    @JvmField var api: ApiClient5? = null
    /** The entries (raw list for Java: the helpers assign List<GratitudeEntry>). */
    @JvmField var entries: List<Nothing> = emptyList()
    @JvmField var items: List<Nothing> = emptyList()
    /** Ids whose deletion is under way. */
    @JvmField val seenDates = HashSet<Int>()
    @JvmField val deletingIds: MutableSet<Int> = seenDates
    @JvmField var input: EditText? = null
    @JvmField var selectedMood = 0
    @JvmField var charCount = 0
    @JvmField var loading = false
    @JvmField var loadFailed = false
    @JvmField var error = false
    @JvmField var saving = false
    @JvmField var refreshQueued = false
    private var moodRow: LinearLayout? = null
    private var streakView: TextView? = null
    private var list: LinearLayout? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        SessionManager(this).getAuthToken()?.takeIf { it.isNotBlank() }?.let { api = ApiClient5(it) }
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val streak = TextView(this)
        streakView = streak
        column.addView(streak)
        val moods = LinearLayout(this)
        moods.orientation = LinearLayout.HORIZONTAL
        moodRow = moods
        column.addView(moods)
        val edit = EditText(this)
        edit.minLines = 2
        edit.setText(getSharedPreferences("ft_gratitude", 0).getString("compose_draft", ""))
        input = edit
        column.addView(edit, LinearLayout.LayoutParams(-1, -2))
        val save = FtuiPill(this)
        save.text = "✓"
        save.setOnClickListener(ClickDispatcher4(23, this))
        column.addView(save, LinearLayout.LayoutParams(-1, -2))
        val entriesBox = LinearLayout(this)
        entriesBox.orientation = LinearLayout.VERTICAL
        list = entriesBox
        column.addView(entriesBox, LinearLayout.LayoutParams(-1, -2))
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
        updateMoodButtons()
        loadEntries()
    }

    override fun onPause() {
        getSharedPreferences("ft_gratitude", 0).edit().putString("compose_draft", input?.text?.toString() ?: "").apply()
        super.onPause()
    }

    /** The entries from api_gratitude.php (GratitudeUiUpdater 0 -> UiTaskRunnable4 6). */
    fun loadEntries() {
        val client = api ?: run { loadFailed = true; renderEntries(); return }
        if (loading) return
        loading = true
        client.enqueueRequest("https://app.example/ajax/api_gratitude.php?action=list", null,
            JsonResponseHandler3(GratitudeUiUpdater(this, 0), client, 1))
    }

    fun reload() = loadEntries()

    fun updateMoodButtons() {
        val row = moodRow ?: return
        row.removeAllViews()
        MOOD_EMOJIS.forEachIndexed { i, emoji ->
            val b = TextView(this)
            b.text = emoji
            b.textSize = 26f
            b.setPadding(12, 4, 12, 4)
            b.alpha = if (selectedMood == i + 1) 1f else 0.4f
            b.setOnClickListener {
                selectedMood = if (selectedMood == i + 1) 0 else i + 1
                updateMoodButtons()
            }
            row.addView(b)
        }
    }

    fun resetCompose() {
        selectedMood = 0
        charCount = 0
        updateMoodButtons()
    }

    /** Days in a row (up to today or yesterday) with at least one entry. */
    fun updateStreak() {
        val days = HashSet<String>()
        for (e in entries as List<Any?>) (e as? GratitudeEntry)?.createdAt?.take(10)?.let { days.add(it) }
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val cal = Calendar.getInstance()
        if (!days.contains(fmt.format(cal.time))) cal.add(Calendar.DAY_OF_YEAR, -1)
        var streak = 0
        while (days.contains(fmt.format(cal.time))) {
            streak++
            cal.add(Calendar.DAY_OF_YEAR, -1)
        }
        streakView?.text = "🔥 $streak"
    }

    fun renderEntries() {
        val box = list ?: return
        box.removeAllViews()
        val all = entries as List<Any?>
        if (all.isEmpty()) {
            val empty = TextView(this)
            empty.text = if (loadFailed) getString(2131954608) else "—"
            box.addView(empty)
            return
        }
        for (e in all) {
            val entry = e as? GratitudeEntry ?: continue
            val row = TextView(this)
            val mood = entry.mood?.let { m -> MOOD_EMOJIS.getOrNull(m - 1) } ?: ""
            row.text = "$mood ${entry.createdAt}\n${entry.content}"
            row.setPadding(0, 16, 0, 16)
            row.alpha = if (deletingIds.contains(entry.id)) 0.4f else 1f
            val ask = GratitudeInvoker(this, entry, 0)
            row.setOnLongClickListener { v -> ask.invoke(v); true }
            box.addView(row)
        }
    }

    fun updateList() {
        @Suppress("UNCHECKED_CAST")
        entries = items
        renderEntries()
    }

    fun updateEmptyState() {
        loadFailed = error
        if ((entries as List<Any?>).isEmpty()) renderEntries()
    }
}
