/*
 * Picks a gradient accent: the nine gradients (app.ui.SectionItem: title and colour stops, made
 * by ActionTask5 6) are listed as swatches; choosing one saves its stops and applies it
 * (MultiActionClickListener 17), "reset" restores the plain accent (ClickHandler5 1), back
 * closes (ClickHandler5 0). Opened from the settings and the search index (gradient_accent).
 */
package me.velrator.friendstime

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ClickHandler5
import app.ui.ActionTask5
import app.ui.MultiActionClickListener
import app.ui.SectionItem
import com.google.android.material.button.MaterialButton

class GradientAccentActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val stable = 0
        const val defaultSelection = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scroll = ScrollView(this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(16), dp(12), dp(16), dp(24))
        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setOnClickListener(ClickHandler5(this, 0))
        root.addView(back)
        val sections = ActionTask5(6, this).invoke() as List<*>
        for (item in sections) {
            val section = item as? SectionItem ?: continue
            val row = TextView(this)
            row.text = section.title
            row.gravity = Gravity.CENTER_VERTICAL
            row.minHeight = dp(56)
            row.setPadding(dp(16), 0, dp(16), 0)
            val bg = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, section.colors)
            bg.cornerRadius = dp(14).toFloat()
            row.background = bg
            row.setOnClickListener(MultiActionClickListener(this, section, 17))
            val lp = LinearLayout.LayoutParams(-1, -2)
            lp.setMargins(0, dp(6), 0, dp(6))
            root.addView(row, lp)
        }
        val reset = MaterialButton(this)
        reset.text = "↺"
        reset.setOnClickListener(ClickHandler5(this, 1))
        root.addView(reset)
        scroll.addView(root)
        setContentView(scroll)
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()
}
