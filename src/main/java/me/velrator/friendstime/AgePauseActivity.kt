/*
 * Builds the age-pause screen in code rather than from a layout: a vertical, centred LinearLayout
 * holding three labels and three buttons. The intent supplies the pause end date, the minimum age
 * (15 when absent) and a country code, which together choose and fill the body text. Each button
 * gets a TaggedClickListener carrying its own path string.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.TaggedClickListener

/**
 * Shown when the account is paused by the age gate; offers data export,
 * country change and account deletion.
 */
class AgePauseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val until = intent.getStringExtra("until") ?: ""
        val minAge = intent.getIntExtra("min_age", 15)
        val country = intent.getStringExtra("country") ?: ""

        // Dates arrive as YYYY-MM-DD; display them DD.MM.YYYY.
        val untilDisplay = until.split("-").let {
            // Only a value with exactly three hyphen-separated parts is reordered to
            // day.month.year; anything else, including a missing extra, is shown unchanged.
            if (it.size == 3) "${it[2]}.${it[1]}.${it[0]}" else until
        }

        // Converts dp to pixels with the screen density and truncates: at density 2.75, 24 dp
        // gives 66 px.
        fun dp(value: Float): Int =
            (value * resources.displayMetrics.density).toInt()
        val pad = dp(24f)

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER_HORIZONTAL
        }

        fun label(text: String, size: Float) = TextView(this).apply {
            this.text = text
            textSize = size
            // Half the outer padding goes below each label to space them apart, 33 px at density
            // 2.75.
            setPadding(0, 0, 0, pad / 2)
        }

        fun button(text: String, descriptor: String) = Button(this).apply {
            this.text = text
            setOnClickListener(TaggedClickListener(this@AgePauseActivity, descriptor, 20))
        }

        root.addView(label(getString(R.string.age_gate_title), 22f))
        // The country code GR gets its own body text without format arguments; every other code,
        // including an absent one, gets minAge for both format arguments.
        root.addView(
            label(
                when (country) {
                    "GR" -> getString(R.string.age_gate_body_gr)
                    else -> getString(R.string.age_gate_body, minAge, minAge)
                },
                16f
            )
        )
        root.addView(label(getString(R.string.age_gate_until, untilDisplay), 16f))
        root.addView(button(getString(R.string.age_gate_btn_export), "/ajax/settings_actions.php?action=export_data"))
        root.addView(button(getString(R.string.age_gate_btn_country), "/settings_country.php"))
        root.addView(button(getString(R.string.age_gate_btn_delete), "/settings.php#deleteAccountModal"))

        setContentView(root)
    }
}
