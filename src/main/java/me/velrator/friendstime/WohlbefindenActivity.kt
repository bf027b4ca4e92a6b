/*
 * Wellbeing settings: a daily time budget for the app (minutes), a break reminder interval
 * (minutes) and a switch to turn both on; kept in the preferences "ft_wellbeing" (enabled,
 * budget, break_min). The save button is ClickDispatcher8 26, which stores, rewrites the fields
 * and calls refresh.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.text.InputType
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.core.ActionHost
import app.core.ClickDispatcher8
import me.velrator.ftui.FtuiPill

class WohlbefindenActivity : ActionHost() {

    @JvmField var inBudget: EditText? = null
    @JvmField var inBreak: EditText? = null
    @JvmField var swEnabled: CompoundButton? = null
    private var summary: TextView? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val sw = SwitchCompat(this)
        swEnabled = sw
        column.addView(sw, LinearLayout.LayoutParams(-1, -2))
        val budget = EditText(this)
        budget.inputType = InputType.TYPE_CLASS_NUMBER
        budget.hint = "60"
        inBudget = budget
        column.addView(budget, LinearLayout.LayoutParams(-1, -2))
        val pause = EditText(this)
        pause.inputType = InputType.TYPE_CLASS_NUMBER
        pause.hint = "30"
        inBreak = pause
        column.addView(pause, LinearLayout.LayoutParams(-1, -2))
        val save = FtuiPill(this)
        save.text = "✓"
        save.setOnClickListener(ClickDispatcher8(26, this))
        column.addView(save, LinearLayout.LayoutParams(-1, -2))
        val info = TextView(this)
        info.setPadding(0, pad, 0, 0)
        summary = info
        column.addView(info)
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
        val prefs = getSharedPreferences("ft_wellbeing", 0)
        sw.isChecked = prefs.getBoolean("enabled", false)
        budget.setText(prefs.getInt("budget", 60).toString())
        pause.setText(prefs.getInt("break_min", 30).toString())
        refresh()
    }

    /** Shows the stored settings. */
    fun refresh() {
        val prefs = getSharedPreferences("ft_wellbeing", 0)
        summary?.text = if (prefs.getBoolean("enabled", false))
            "⏱ ${prefs.getInt("budget", 60)} min · ☕ ${prefs.getInt("break_min", 30)} min" else "—"
    }
}
