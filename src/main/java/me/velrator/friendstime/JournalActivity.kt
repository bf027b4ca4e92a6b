/*
 * The private journal ("Tagebuch"): a mood chip row, a text field and a save button, then the
 * saved entries (newest first, filtered by searchQuery). Entries live only on the device
 * (JournalStore, encrypted preferences). The helpers: ClickDispatcher 6 saves, ClickListener 15
 * picks the mood, ActivityCallback2 18 asks to delete an entry (long press), ClickRouter 14
 * searches, JsonResponseCallback3 23 opens the mood calendar.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ActivityCallback2
import app.core.ClickDispatcher
import app.core.ClickListener
import app.core.JournalStore
import app.core.JsonResponseCallback3
import app.core.MoodEntry
import app.ui.ClickRouter
import me.velrator.ftui.FtuiPill

class JournalActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val DEFAULT_FLAG = 0
        @JvmField var initToken = 0
        /** The mood chosen when the screen opens. */
        @JvmField var defaultMoodIndex = 2

        @JvmField val MOODS = arrayOf("😢", "😕", "😐", "🙂", "😄")
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mainHandler = handler
    lateinit var inputField: EditText
    @JvmField var selectedMood: String = MOODS[defaultMoodIndex]
    @JvmField var searchQuery: String = ""
    @JvmField var loading = false
    @JvmField val entries = ArrayList<MoodEntry>()
    private var moodRow: LinearLayout? = null
    private var list: LinearLayout? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pad = dp(16)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val calendar = TextView(this)
        calendar.text = "📅"
        calendar.textSize = 22f
        calendar.setOnClickListener { JsonResponseCallback3(23, this).invoke(it) }
        column.addView(calendar)
        val moods = LinearLayout(this)
        moods.orientation = LinearLayout.HORIZONTAL
        moodRow = moods
        column.addView(moods)
        val input = EditText(this)
        input.minLines = 3
        inputField = input
        column.addView(input, LinearLayout.LayoutParams(-1, -2))
        val save = FtuiPill(this)
        save.text = "✓"
        save.setOnClickListener(ClickDispatcher(6, this))
        column.addView(save, LinearLayout.LayoutParams(-1, -2))
        val search = EditText(this)
        search.setSingleLine()
        search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        search.hint = "🔍"
        search.setOnEditorActionListener { v, _, _ ->
            ClickRouter(this, v.text?.toString()?.trim() ?: "", 14).onClick(v)
            true
        }
        column.addView(search, LinearLayout.LayoutParams(-1, -2))
        val entriesList = LinearLayout(this)
        entriesList.orientation = LinearLayout.VERTICAL
        list = entriesList
        column.addView(entriesList, LinearLayout.LayoutParams(-1, -2))
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
        renderMoodChips()
        refreshEntries()
    }

    fun renderMoodChips() {
        val row = moodRow ?: return
        row.removeAllViews()
        for (m in MOODS) {
            val chip = TextView(this)
            chip.text = m
            chip.textSize = 26f
            chip.setPadding(dp(8), dp(4), dp(8), dp(4))
            chip.alpha = if (m == selectedMood) 1f else 0.4f
            chip.setOnClickListener(ClickListener(this as Any, m, 15))
            row.addView(chip)
        }
    }

    /** Reads the entries again from the store and shows those matching searchQuery. */
    fun refreshEntries() {
        if (loading) return
        loading = true
        entries.clear()
        for (e in JournalStore.loadEntries(this)) if (e is MoodEntry) entries.add(e)
        entries.sortByDescending { it.createdAt }
        loading = false
        render()
    }

    fun reloadEntries() = refreshEntries()

    fun reload() = refreshEntries()

    private fun render() {
        val box = list ?: return
        box.removeAllViews()
        val q = searchQuery.trim()
        for (e in entries) {
            if (q.isNotEmpty() && !(e.text ?: "").contains(q, ignoreCase = true)) continue
            val row = TextView(this)
            row.text = (e.mood ?: "") + "  " + DateFormat.format("dd.MM.yyyy HH:mm", e.createdAt) + "\n" + (e.text ?: "")
            row.setPadding(0, dp(10), 0, dp(10))
            val onLong = ActivityCallback2(this, e, 18)
            row.setOnLongClickListener { v -> onLong.invoke(v); true }
            box.addView(row)
        }
    }

    /** Slides the page to a position (the list after saving). */
    fun slideTo(y: Int) {
        (list?.parent?.parent as? ScrollView)?.smoothScrollTo(0, y)
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
