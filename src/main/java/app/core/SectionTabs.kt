/*
 * Builds a vertical column with two parts: a horizontally scrolling row of rounded tabs, and below
 * it a checkbox. One local variable, current, holds the active key, and every tab's click listener
 * and restyle share it. After any change restyle repaints every tab. Callers get no callbacks for
 * the starting state: the first tab is active and the switch is on.
 */
package app.core

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import me.velrator.friendstime.R

/**
 * The top strip of a sectioned admin page: one tab per (key, label) pair, the first selected, and
 * below it an "open only" switch (on at the start). A tap on another tab reports its key through
 * [onSection]; the switch reports its new state through [onOpenOnly].
 */
fun buildSectionTabs(
    activity: Activity,
    ui: PageScaffold,
    sections: List<Pair<String, String>>,
    onSection: (String) -> Unit,
    onOpenOnly: (Boolean) -> Unit
): View {
    val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    val row = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        setPadding(ui.dp(12), ui.dp(6), ui.dp(12), ui.dp(6))
    }
    val tabs = ArrayList<TextView>()
    // With an empty list, current is null, no tab is active and the row stays empty.
    var current = sections.firstOrNull()?.first
    fun restyle() {
        // Tabs are matched to sections by position, which holds because each tab is appended in
        // the same loop order. If two sections share a key, both tabs look active together.
        tabs.forEachIndexed { index, tab ->
            val active = sections[index].first == current
            tab.background = DrawableFactory.newShape(0).apply {
                cornerRadius = ui.dp(16).toFloat()
                setColor(if (active) ui.gradientStartColor() else ui.surfaceColor())
                setStroke(ui.dp(1), if (active) ui.gradientStartColor() else ui.borderColor())
            }
            tab.setTextColor(if (active) android.graphics.Color.WHITE else ui.textColor())
        }
    }
    for ((key, label) in sections) {
        val tab = TextView(activity).apply {
            text = label
            gravity = Gravity.CENTER
            setPadding(ui.dp(14), ui.dp(8), ui.dp(14), ui.dp(8))
            isClickable = true
            setOnClickListener {
                // A tap on the tab that is already active does nothing, so onSection fires only
                // when the selection changes.
                if (current != key) {
                    current = key
                    restyle()
                    onSection(key)
                }
            }
        }
        val params = LinearLayout.LayoutParams(-2, -2)
        // Only the gaps between tabs get a margin. For example, three tabs get two 6 dp gaps and
        // no leading one.
        if (tabs.isNotEmpty()) params.leftMargin = ui.dp(6)
        tabs += tab
        row.addView(tab, params)
    }
    // This first pass marks the first tab active before any tap.
    restyle()
    column.addView(HorizontalScrollView(activity).apply {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }, LinearLayout.LayoutParams(-1, -2))
    column.addView(CheckBox(activity).apply {
        text = activity.getString(R.string.admin_security_open_only)
        setTextColor(ui.textColor())
        // The checked state is set before the listener is attached, so this starting true never
        // reaches onOpenOnly.
        isChecked = true
        setOnCheckedChangeListener { _, checked -> onOpenOnly(checked) }
    }, LinearLayout.LayoutParams(-2, -2).apply { leftMargin = ui.dp(12) })
    return column
}
