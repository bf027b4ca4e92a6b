/*
 * Builds the theme picker. It reads the stored palette (AppUtils3.getAppTheme, the
 * "friendstime_accessibility" preferences). It then lays out every ThemePalette value two per row
 * in themeGrid, followed by a card that opens the accent colour picker. refreshThemeCards is the only rendering path, and onCreate, onResume and every
 * card click all go through it. It always clears the grid and rebuilds it from the stored
 * preference, so the highlighted card follows whatever was last saved. Failures are written by
 * reportError to the same preferences file under "last_error" and shown in a banner.
 */
package me.velrator.friendstime

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import app.core.CommonUtils
import app.core.MessageBanner
import app.core.PrideAccentSettings
import app.core.AppUtils3 as ThemeModeUtils
import app.core.ThemePalette
import app.core.ThemedActivity
import app.core.UiUtils
import me.velrator.ftui.FtuiCard

/**
 * Theme selector — a grid of theme preview cards, two per row, followed by
 * an entry card for the advanced (pride / gradient) modes.
 *
 * Each card shows a mini preview of the theme's primary colour and
 * background surface plus the theme label. The selected card gets a 2 dp
 * stroke in the theme's primary colour and a check mark.
 */
class ThemeSelectorActivity : ThemedActivity() {

    /**
     * The base context is swapped for UiUtils.scaledContext before the activity uses it, so
     * resources and inflated layouts on this screen resolve through that context.
     */
    override fun attachBaseContext(base: Context) = super.attachBaseContext(UiUtils.scaledContext(base))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception while building the screen is recorded and the activity closes instead of
        // staying on a half-built layout.
        try {
            setContentView(R.layout.activity_theme_selector)

            // Close button — just finish() so the user returns to wherever
            // they came from.
            findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
                finish()
            }

            // Must run after setContentView, because it looks up themeGrid in the inflated layout.
            refreshThemeCards()

            // Bottom-bar buttons: open Feedback / Privacy Policy.
            findViewById<MaterialButton>(R.id.btnFeedback).setOnClickListener {
                startActivity(Intent(this, HelpSupportActivity::class.java))
            }
            findViewById<MaterialButton>(R.id.btnPrivacy).setOnClickListener {
                startActivity(Intent(this, LegalActivity::class.java))
            }
        } catch (e: Throwable) {
            reportError(e)
            finish()
        }
    }

    /** Capture the error to SharedPreferences (crash diagnostics) and show a message. */
    fun reportError(e: Throwable) {
        try {
            // Only the exception class, its message and the first eight stack frames are kept, and
            // the text is cut to 1200 characters, so the stored entry stays bounded. commit()
            // writes synchronously, unlike apply().
            val trace = e.stackTrace.take(8).joinToString("\n") { it.toString() }
            val msg = "ThemeSelector: ${e.javaClass.simpleName}: ${e.message}\n$trace"
            applicationContext.getSharedPreferences("friendstime_accessibility", MODE_PRIVATE)
                .edit()
                .putString("last_error", msg.take(1200))
                .commit()
        } catch (_: Throwable) {}
        // Storing the error and showing the banner have separate try blocks, so a failure in one
        // does not skip the other, and neither can throw out of reportError.
        try {
            MessageBanner.showError(this, getString(R.string.error_theme_load))
        } catch (_: Throwable) {}
    }

    override fun onResume() {
        super.onResume()
        // Rebuild the cards once the grid is laid out; without a grid, rebuild directly.
        val grid = findViewById<LinearLayout>(R.id.themeGrid)
        // The rebuild is posted to run after the grid's pending layout pass. Because it rereads
        // the preferences and pride / gradient state, returning from another screen shows any
        // change made there, even though onCreate already drew the cards once.
        if (grid != null) {
            grid.post {
                refreshThemeCards()
            }
            return
        }
        try {
            refreshThemeCards()
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    /**
     * Removes every child of themeGrid and rebuilds it, so repeated calls replace the cards rather
     * than append to them. The selected card is the stored palette (DEFAULT_CYAN when none is
     * stored).
     */
    fun refreshThemeCards() {
        val grid = findViewById<android.widget.LinearLayout>(R.id.themeGrid)
        grid.removeAllViews()

        val themes = ThemePalette.values()
        val selectedEnum = ThemeModeUtils.getAppTheme(this)

        // Horizontal rows of two. Each row stretches its cards to fill the screen
        // width (weight=1) so there is no empty gap between or beside cards.
        for (rowStart in themes.indices step 2) {
            val row = android.widget.LinearLayout(this).apply {
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = android.widget.LinearLayout.HORIZONTAL
            }

            for (col in 0 until 2) {
                val i = rowStart + col
                if (i >= themes.size) {
                    // Odd count: add an invisible filler so the last card keeps its
                    // 50% width instead of stretching across the whole row.
                    val filler = android.view.View(this).apply {
                        layoutParams = android.widget.LinearLayout.LayoutParams(
                            0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                        )
                    }
                    row.addView(filler)
                    continue
                }

                val mode = themes[i]
                val selected = mode == selectedEnum

                // The layout is inflated without a parent, so the root's XML layout params are not
                // applied. A weighted LinearLayout.LayoutParams is set on it before it is added to
                // the row.
                val itemView = LayoutInflater.from(this).inflate(R.layout.item_theme_card, null, false)

                // The selected card gets a check mark and a thicker stroke in the
                // theme colour; screen readers get the state via contentDescription
                // + stateDescription below.
                val swatch = itemView.findViewById<android.view.View>(R.id.colorSwatch)
                // The small swatch and the larger primary block both use the theme's primary
                // colour, with 6 dp corners.
                swatch.background = GradientDrawable().apply {
                    setColor(mode.primaryColor)
                    cornerRadius = swatch.resources.displayMetrics.density * 6f
                }
                val bg = itemView.findViewById<android.view.View>(R.id.colorBackground)
                // In night mode the preview shows the theme's text colour
                // instead of its surface colour.
                val dark = ((bg.resources.configuration.uiMode and
                    android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                    android.content.res.Configuration.UI_MODE_NIGHT_YES)
                val bgDrawable = CommonUtils.solidColorDrawable(if (dark) mode.textColor else mode.surfaceColor)
                bgDrawable.cornerRadius = bg.resources.displayMetrics.density * 10f
                // This stroke width is 2 raw pixels, not dp, unlike the card strokes below, which
                // are scaled by density.
                bgDrawable.setStroke(2, 0x33888888)
                bg.background = bgDrawable
                val primary = itemView.findViewById<android.view.View>(R.id.colorPrimary)
                val primaryDrawable = CommonUtils.solidColorDrawable(mode.primaryColor)
                primaryDrawable.cornerRadius = primary.resources.displayMetrics.density * 6f
                primary.background = primaryDrawable
                itemView.findViewById<TextView>(R.id.themeName).text = mode.label
                val check = itemView.findViewById<TextView>(R.id.checkIcon)
                check.visibility = if (selected) View.VISIBLE else View.INVISIBLE

                // Stroke widths are scaled by density. At density 3 the selected card gets a 6 px
                // stroke and the others get 3 px in the divider colour.
                val card = itemView.findViewById<FtuiCard>(R.id.themeCard)
                if (selected) {
                    card.setCardStrokeWidth(2f * card.resources.displayMetrics.density)
                    card.setCardStrokeColor(mode.primaryColor)
                } else {
                    card.setCardStrokeWidth(1f * card.resources.displayMetrics.density)
                    card.setCardStrokeColor(ContextCompat.getColor(this, R.color.atp_divider))
                }

                // The label is the spoken name. A state description is set only on the selected
                // card and is null on all others.
                card.contentDescription = mode.label
                ViewCompat.setStateDescription(
                    card, if (selected) getString(R.string.theme_selected_state) else null
                )

                // The palette is stored by its key (AppUtils3.setAppTheme), which refreshThemeCards
                // reads back to highlight the chosen card. A palette takes the place of the pride
                // and gradient accent modes, so those are switched off; recreate lets ActionHost
                // apply the new palette to this screen at once.
                card.setOnClickListener {
                    FeedbackUtils.vibrateTap(card)
                    ThemeModeUtils.setAppTheme(this, mode)
                    if (ThemeModeUtils.isGradientMode(this) || ThemeModeUtils.isPrideMode(this)) {
                        ThemeModeUtils.setAccentMode(this, "")
                    }
                    // Rebuilds the whole grid, so the view this listener belongs to is discarded
                    // and replaced.
                    refreshThemeCards()
                    recreate()
                }

                // weight=1 lets the card share row width equally.
                itemView.layoutParams = android.widget.LinearLayout.LayoutParams(
                    0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                )
                row.addView(itemView)
            }

            grid.addView(row)
        }

        // Advanced-mode entry card. Guarded: the theme rows above are independent,
        // so a failure here must not blank the whole list.
        try {
            // The advanced card is built after the theme rows and guarded separately. If it fails,
            // the rows already added stay visible and the error is reported.
            grid.addView(buildInfoCard())
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    /**
     * Entry card for the advanced pride / gradient modes, painted with the
     * current accent gradient.
     */
    fun buildInfoCard(): FtuiCard {
        val dp = resources.displayMetrics.density
        // If the mode checks throw, the card is drawn as though neither pride nor gradient mode
        // were on.
        val prideOn = try {
            ThemeModeUtils.isPrideMode(this) || ThemeModeUtils.isGradientMode(this)
        } catch (e: Throwable) { false }
        val card = FtuiCard(this).apply {
            setCardRadius(16f * dp)
            // Uses a 2 dp stroke when pride or gradient mode is on and 1 dp otherwise, the same
            // widths as a selected and an unselected theme card.
            setCardStrokeWidth((if (prideOn) 2 else 1) * dp)
            setCardStrokeColor(
                if (prideOn) 0xFF8E1F9E.toInt()
                else ContextCompat.getColor(this@ThemeSelectorActivity, R.color.atp_divider)
            )
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = (10f * dp).toInt()
                bottomMargin = (4f * dp).toInt()
            }
            contentDescription = getString(R.string.advanced_mode_open_desc)
            isClickable = true
            isFocusable = true
        }
        // The inner row carries the gradient tile as its background, with 16 dp padding on every
        // side and corners matching the card radius.
        val inner = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // The tile is painted with the current accent colours as a
            // left-to-right gradient.
            val tile = android.graphics.drawable.GradientDrawable().apply {
                orientation = android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
                gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                // The colours are read once when the card is built. They change only when
                // refreshThemeCards builds a new card.
                colors = PrideAccentSettings.currentAccentColors
                cornerRadius = 16f * dp
            }
            background = tile
            val pad = (16f * dp).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val nameView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.Friendstime_TextStyle_Bold)
            // The title depends on prideOn: the advanced-mode title with a rainbow prefix when a
            // mode is on, otherwise the row label.
            text = if (prideOn) "🌈 " + getString(R.string.advanced_mode_title)
                   else getString(R.string.advanced_mode_row)
            setTextColor(ContextCompat.getColor(this@ThemeSelectorActivity, R.color.atp_on_primary))
            // A shadow keeps the name readable on light accent colours.
            setShadowLayer(4f * dp, 0f, 1f,
                ContextCompat.getColor(this@ThemeSelectorActivity, R.color.atp_text_shadow))
            // Width 0 with weight 1 lets the name take all the remaining width of the row.
            layoutParams = android.widget.LinearLayout.LayoutParams(0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
        inner.addView(nameView)
        card.addView(inner)
        // Opens the accent colour picker (AccentColorPickerActivity). When the user comes back, onResume rebuilds the
        // grid and this card with the current mode and accent colours.
        card.setOnClickListener {
            FeedbackUtils.vibrateTap(it)
            startActivity(Intent(this, AccentColorPickerActivity::class.java))
        }
        return card
    }
}
