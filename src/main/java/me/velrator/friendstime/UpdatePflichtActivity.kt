/*
 * Builds a full-screen notice for a mandatory update entirely in code, with no layout file. Every
 * spacing is derived from one value of 24 dp. The content sits in a vertical LinearLayout inside a
 * ScrollView. The two buttons share UpdateRequiredClickListener and are told apart by an integer.
 * Back presses go to a BackPressedHandler.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton

import app.core.ActionHost
import app.core.BackPressedHandler
import app.core.UpdateRequiredClickListener

/**
 * Vollbild-Hinweis bei Pflicht-Update.
 */
class UpdatePflichtActivity : ActionHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 24 dp to pixels, with +0.5 rounding to the nearest pixel. At density 1.33,
        // 31.92 + 0.5 = 32.42 gives 32.
        val abstand = (24 * resources.displayMetrics.density + 0.5f).toInt()
        val wurzel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The top padding is doubled: 64 px when abstand is 32.
            setPadding(abstand, abstand * 2, abstand, abstand)
        }
        val symbol = TextView(this).apply {
            text = "⬆️"
            textSize = 48f
            gravity = Gravity.CENTER
            // The arrow is decorative, so screen readers skip it.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        wurzel.addView(symbol)
        val titel = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_TitleLarge)
            text = getString(R.string.mandatory_update_title)
            gravity = Gravity.CENTER
            // Half and a third of the spacing: with 32 px, 16 px above and 10 px below, since
            // integer division truncates.
            setPadding(0, abstand / 2, 0, abstand / 3)
        }
        wurzel.addView(titel)
        val text = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_BodyMedium)
            text = getString(R.string.mandatory_update_body)
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, abstand)
        }
        wurzel.addView(text)
        // The style attribute is passed as defStyleAttr so the button takes the theme's filled
        // Material style.
        val btnAktualisieren = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            this.text = getString(R.string.mandatory_update_button)
            setOnClickListener(UpdateRequiredClickListener(this@UpdatePflichtActivity, 0))
        }
        wurzel.addView(btnAktualisieren, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply { topMargin = abstand / 2 })
        // The outlined style sets this button apart from the filled one above.
        val btnBeenden = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            this.text = getString(R.string.mandatory_update_quit)
            setOnClickListener(UpdateRequiredClickListener(this@UpdatePflichtActivity, 1))
        }
        wurzel.addView(btnBeenden, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply { topMargin = abstand / 2 })
        val hinweis = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_BodySmall)
            this.text = getString(R.string.mandatory_update_disable_hint)
            gravity = Gravity.CENTER
            setPadding(0, abstand, 0, 0)
        }
        wurzel.addView(hinweis)
        val scroll = ScrollView(this).apply {
            // Content shorter than the screen is stretched to fill the viewport; longer content
            // scrolls.
            isFillViewport = true
            addView(wurzel)
        }
        setContentView(scroll)
        // Registered with this activity as the lifecycle owner, so the callback is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(19, this))
    }
}
