/*
 * Do-not-disturb settings, stored in the preferences "ft_dnd_v1": enabled, modus ("nacht",
 * "stumm", "aus"), start_minutes / end_minutes (minutes since midnight, defaults 22:00 and
 * 07:00) and silent_calls. Built in code from FtuiSwitchRow / FtuiListRow; its helpers
 * (DndClickListener, DndTimeChangeListener, DndSettingsCallback, SettingsFunction,
 * ClickDispatcher11 25, DialogClickHandler, DndOptionClickListener) call the members below.
 */
package me.velrator.friendstime

import android.app.TimePickerDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ClickDispatcher11
import app.core.DndClickListener
import app.core.DndSettingsCallback
import app.core.DndTimeChangeListener
import app.core.DoNotDisturbMode
import app.core.SettingsFunction
import me.velrator.ftui.FtuiListRow
import me.velrator.ftui.FtuiSwitchRow
import java.util.Calendar
import java.util.Locale

class DndSettingsActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val defaultIndex = 0

        private fun label(ordinal: Int): String = when (ordinal) {
            0 -> "🌙 Nacht"
            1 -> "🔕 Stumm"
            else -> "Aus"
        }

        @JvmStatic
        fun modeLabel(activity: DndSettingsActivity, mode: DoNotDisturbMode): String = label(mode.ordinal)

        /** Marks the option at index as chosen (full opacity, scaled by value), the others dimmed. */
        @JvmStatic
        fun applyOptionStyles(items: java.util.ArrayList<*>, value: Float, index: Int) {
            for ((i, item) in items.withIndex()) {
                val view = item as? View ?: continue
                val selected = i == index
                view.isSelected = selected
                view.alpha = if (selected) 1f else 0.55f
                view.scaleX = if (selected) value.coerceAtLeast(1f) else 1f
                view.scaleY = view.scaleX
            }
        }
    }

    lateinit var swEnabled: FtuiSwitchRow
    @JvmField var swSilentCalls: FtuiSwitchRow? = null
    @JvmField var statusRow: FtuiListRow? = null
    @JvmField var startRow: FtuiListRow? = null
    @JvmField var endRow: FtuiListRow? = null
    @JvmField var activeNotice: TextView? = null
    @JvmField var helper: SettingsFunction? = null
    @JvmField var list: LinearLayout? = null

    private val prefs get() = getSharedPreferences("ft_dnd_v1", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = SettingsFunction(this)
        val scroll = ScrollView(this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        scroll.addView(column)
        list = column

        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setPadding(dp(16), dp(12), dp(16), dp(12))
        back.setOnClickListener(DndClickListener(this, 0))
        column.addView(back)

        val notice = TextView(this)
        notice.setPadding(dp(16), dp(8), dp(16), dp(8))
        activeNotice = notice
        column.addView(notice)

        val sw = FtuiSwitchRow(this)
        sw.setTitle("🌙")
        sw.setOnCheckedChange(DndSettingsCallback(this, 0))
        swEnabled = sw
        column.addView(sw)

        val status = FtuiListRow(this)
        status.setTitle("⚙")
        status.setOnClickListener(ClickDispatcher11(this, status, 25))
        statusRow = status
        column.addView(status)

        val start = FtuiListRow(this)
        start.setTitle(getString(2131953214))
        start.setOnClickListener(DndClickListener(this, 1))
        startRow = start
        column.addView(start)

        val end = FtuiListRow(this)
        end.setTitle(getString(2131953210))
        end.setOnClickListener(DndClickListener(this, 2))
        endRow = end
        column.addView(end)

        val silent = FtuiSwitchRow(this)
        silent.setTitle("📞")
        silent.setOnCheckedChange(DndSettingsCallback(this, 1))
        swSilentCalls = silent
        column.addView(silent)

        setContentView(scroll)
        refreshUi()
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    private fun currentMode(): DoNotDisturbMode {
        val p = prefs
        return if (!p.getBoolean("enabled", true)) DoNotDisturbMode.AUS
        else if (p.getString("modus", null) == "stumm") DoNotDisturbMode.STUMM else DoNotDisturbMode.NACHT
    }

    private fun formatMinutes(minutes: Int): String =
        String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60)

    /** Shows both time rows from the stored minutes. */
    fun updateTimeRows() {
        startRow?.setValue(formatMinutes(prefs.getInt("start_minutes", 1320)))
        endRow?.setValue(formatMinutes(prefs.getInt("end_minutes", 420)))
    }

    /** The notice is shown while do-not-disturb is on and now lies within the time window. */
    fun updateActiveNotice() {
        val notice = activeNotice ?: return
        val p = prefs
        val start = p.getInt("start_minutes", 1320)
        val end = p.getInt("end_minutes", 420)
        val cal = Calendar.getInstance()
        val now = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        val inWindow = if (start <= end) now in start until end else now >= start || now < end
        val active = p.getBoolean("enabled", true) && inWindow
        notice.visibility = if (active) View.VISIBLE else View.GONE
        notice.text = if (active) modeLabel(this, currentMode()) + " · " + formatMinutes(start) + "–" + formatMinutes(end) else ""
    }

    /** Rebinds every row from the preferences. */
    fun refreshUi() {
        val p = prefs
        swEnabled.setChecked(p.getBoolean("enabled", true))
        swSilentCalls?.setChecked(p.getBoolean("silent_calls", false))
        statusRow?.setValue(modeLabel(this, currentMode()))
        updateTimeRows()
        updateActiveNotice()
    }

    fun rebuildList() = refreshUi()

    fun showTimePicker(title: String, minutes: Int, listener: DndTimeChangeListener) {
        val dialog = TimePickerDialog(this, { _, hour, minute -> listener.invoke(hour, minute) },
            minutes / 60, minutes % 60, true)
        dialog.setTitle(title)
        dialog.show()
    }
}
