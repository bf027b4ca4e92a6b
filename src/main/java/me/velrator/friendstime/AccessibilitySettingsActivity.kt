/*
 * Builds the accessibility settings screen. It inflates a layout, ties its switch rows, slider and
 * radio group to saved preferences, and then inserts more switch rows at run time into the card
 * that holds the reduced-motion row. onCreate runs the setup steps in a fixed order. The
 * readable-font row stores itself in readableFontRow so the captions row can anchor on it, and the
 * flash rows anchor on the last switch row already present. Each control reads its start state
 * from shared preferences and writes changes back, either through helper objects or straight to
 * preferences. Any failure during setup is recorded and closes the screen.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.google.android.material.slider.Slider

import app.core.ColorBlindMode
import app.core.AccessibilityToggleCallback
import ft.DialogHelper
import app.core.DrawableFactory
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.ThemedActivity
import app.core.UiUtils

import me.velrator.ftui.FtuiSwitchRow

class AccessibilitySettingsActivity : ThemedActivity() {

    companion object {
        /**
         * Builds a standalone switch row with a fresh view id, the shared accent colour and the
         * given start state. The listener receives only the new checked value, so the caller
         * decides where it is stored.
         */
        private fun createSwitchRow(
            context: Context, titleRes: Int, subtitleRes: Int,
            checked: Boolean, listener: (Boolean) -> Unit
        ): FtuiSwitchRow {
            val row = FtuiSwitchRow(context)
            row.id = View.generateViewId()
            row.setTitle(context.getString(titleRes))
            row.setSubtitle(context.getString(subtitleRes))
            row.setAccentColor(ContextCompat.getColor(context, R.color.ftui_accent))
            row.setChecked(checked)
            row.setOnCheckedChange { isChecked -> listener(isChecked) }
            return row
        }

        /**
         * Depth-first search that returns the first NestedScrollView met in child order, or null
         * when the subtree has none. animateChildrenIn uses it to reach the scrolling content
         * without a fixed id.
         */
        private fun findScrollView(view: View): NestedScrollView? {
            if (view is NestedScrollView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val result = findScrollView(view.getChildAt(i))
                    if (result != null) return result
                }
            }
            return null
        }
    }

    /**
     * The base context this activity attaches is the one returned by
     * UiUtils.scaledContext(newBase), so resources and inflation in this activity go through it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(UiUtils.scaledContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole setup is wrapped so that any throw, including from a view missing in the
        // layout, closes the screen instead of propagating.
        try {
            setContentView(R.layout.activity_accessibility_settings)

            val btnBack = findViewById<ImageButton>(R.id.btn_a11y_back)
            btnBack.setOnClickListener { finish() }

            setupFontScaleSlider()
            setupContrastAndMotionRows()
            addReadableFontRow()
            addCaptionsRow()
            addBlitzlightRows()
            setupColorBlindMode()
            stylePreviewBox()
            animateChildrenIn()
        } catch (t: Throwable) {
            // Persist the error with the first stack frames.
            try {
                // Keeps the exception class, message and first eight stack frames, then caps the
                // text at 1200 characters before storing it under last_error. commit writes
                // synchronously, so the entry is saved before finish runs.
                val detail = "A11ySettings: ${t.javaClass.simpleName}: ${t.message}\n" +
                    t.stackTrace.take(8).joinToString("\n") { "  at ${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" }
                applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                    .edit().putString("last_error", detail.take(1200)).commit()
            } catch (ignored: Throwable) {}
            // Each recovery step has its own try, so a failing banner still lets finish be
            // reached.
            try {
                MessageBanner.show(this, getString(R.string.a11y_open_failed))
            } catch (ignored: Throwable) {}
            finish()
        }
    }

    /**
     * Must run after addReadableFontRow, because readableFontRow is only set there; otherwise this
     * row always lands under the reduced-motion row.
     */
    private fun addCaptionsRow() {
        // The captions row is inserted right after the readable-font row
        // when that exists; otherwise fall back to after the reduced-motion
        // row. If even that is gone, just leave the row out instead of
        // crashing over it.
        val afterView = readableFontRow ?: findViewById<View>(R.id.a11y_sw_reduced_motion) ?: return
        // Rows are inserted by index, so the anchor's parent must be a LinearLayout; with any
        // other parent the row is skipped.
        val motionParent = afterView.parent as? LinearLayout ?: return

        val divider = View(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ftui_border))
        }
        val dividerLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)
        ).apply { marginStart = resources.getDimensionPixelSize(R.dimen.space_base) }

        val row = FtuiSwitchRow(this).apply {
            id = View.generateViewId()
            setTitle(getString(R.string.a11y_captions_title))
            setSubtitle(getString(R.string.a11y_captions_subtitle))
            setAccentColor(ContextCompat.getColor(context, R.color.ftui_accent))
            // The start state comes straight from the captions key in the accessibility
            // preferences and defaults to off when it is missing or cannot be read. Changes are
            // written back through AccessibilityPrefs.
            val captionsAuto = try {
                context.applicationContext
                    .getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                    .getBoolean("call_captions_auto", false)
            } catch (ignored: Throwable) { false }
            setChecked(captionsAuto)
            setOnCheckedChange { checked ->
                AccessibilityPrefs.setCallCaptionsAuto(applicationContext, checked)
            }
        }
        // The divider goes to anchor+1 and the row to anchor+2. For example, with the
        // readable-font row at index 3, the divider lands at 4 and the captions row at 5, and
        // later children shift down.
        val idx = motionParent.indexOfChild(afterView)
        motionParent.addView(divider, idx + 1, dividerLp)
        motionParent.addView(row, idx + 2, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ))
    }

    // "Blitzlicht"-Schalter fuer Anruf und SOS
    private fun addBlitzlightRows() {
        // Hinter dem letzten Switch der Karte anhaengen; Fallback:
        // direkt unter der Motion-Zeile.
        val motionRow = findViewById<View>(R.id.a11y_sw_reduced_motion) ?: return
        val parent = motionRow.parent as? LinearLayout ?: return

        // Scans every child and keeps the last FtuiSwitchRow. When this runs after the
        // readable-font and captions rows, the flash rows therefore land after them; if no switch
        // row is found, the reduced-motion row is the anchor.
        val anchor = (0 until parent.childCount)
            .map { parent.getChildAt(it) }
            .lastOrNull { it is FtuiSwitchRow } ?: motionRow

        val marginStart = resources.getDimensionPixelSize(R.dimen.space_base)
        val divLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)
        ).apply { this.marginStart = marginStart }
        // The anchor index is taken once, and the four new views go to idx+1 through idx+4 in
        // order, each right after the previous one: divider, call row, divider, SOS row.
        val idx = parent.indexOfChild(anchor)

        // Both start states are read from the flash preferences and default to off. Toggles go
        // through BlitzlichtManager instead of writing the preference here.
        val callEnabled = try {
            applicationContext.getSharedPreferences("friendstime_blitzlicht", Context.MODE_PRIVATE)
                .getBoolean("blitz_anruf", false)
        } catch (ignored: Throwable) { false }
        val callRow = createSwitchRow(
            this,
            R.string.a11y_blitz_call_title,
            R.string.a11y_blitz_call_subtitle,
            callEnabled
        ) { checked -> AccessibilityToggleCallback(this, 0).invoke(checked) }

        val sosEnabled = try {
            applicationContext.getSharedPreferences("friendstime_blitzlicht", Context.MODE_PRIVATE)
                .getBoolean("blitz_sos", false)
        } catch (ignored: Throwable) { false }
        val sosRow = createSwitchRow(
            this,
            R.string.a11y_blitz_sos_title,
            R.string.a11y_blitz_sos_subtitle,
            sosEnabled
        ) { checked -> AccessibilityToggleCallback(this, 1).invoke(checked) }

        val rowLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Divider + Switch-Zeilen "Blitzlicht bei Anruf" / "Blitzlicht bei SOS"
        val callDivider = View(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ftui_border))
        }
        parent.addView(callDivider, idx + 1, divLp)
        parent.addView(callRow, idx + 2, rowLp)
        // A second divider view is created because a view can be attached to only one parent.
        val sosDivider = View(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ftui_border))
        }
        parent.addView(sosDivider, idx + 3, divLp)
        parent.addView(sosRow, idx + 4, rowLp)
    }

    /**
     * Set only by addReadableFontRow, and only after the row is inserted. It stays null when the
     * reduced-motion row or its LinearLayout parent is missing.
     */
    private var readableFontRow: FtuiSwitchRow? = null

    /**
     * Unlike the other rows, this setting lives in the user preferences file under
     * a11y_readable_font, both for the start state and for every change.
     */
    private fun addReadableFontRow() {
        // Insert right after reduced motion inside the motion card
        val motionRow = findViewById<View>(R.id.a11y_sw_reduced_motion) ?: return
        val parent = motionRow.parent as? LinearLayout ?: return

        // Divider
        val divider = View(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ftui_border))
        }
        val dividerLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)
        ).apply { marginStart = resources.getDimensionPixelSize(R.dimen.space_base) }

        val row = FtuiSwitchRow(this).apply {
            id = View.generateViewId()
            setTitle(getString(R.string.a11y_readable_font_title))
            setSubtitle(getString(R.string.a11y_readable_font_subtitle))
            setAccentColor(ContextCompat.getColor(context, R.color.ftui_accent))
            val readableFontPrefs = context.applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
            setChecked(readableFontPrefs.getBoolean("a11y_readable_font", false))
            setOnCheckedChange { isChecked ->
                context.applicationContext
                    .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                    .edit().putBoolean("a11y_readable_font", isChecked).apply()
            }
        }
        // Divider at idx+1 and row at idx+2, directly below the reduced-motion row.
        // readableFontRow is assigned last, so the captions row anchors here only once this row is
        // really in the layout.
        val idx = parent.indexOfChild(motionRow)
        parent.addView(divider, idx + 1, dividerLp)
        parent.addView(row, idx + 2, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        readableFontRow = row
    }

    /**
     * Both rows come from the layout and are used without null checks, so a missing id throws and
     * is handled by the catch in onCreate. Start states are read from the accessibility
     * preferences, and writes go through AccessibilityPrefs.
     */
    private fun setupContrastAndMotionRows() {
        val highContrastRow = findViewById<FtuiSwitchRow>(R.id.a11y_sw_high_contrast)
        highContrastRow.setTitle(getString(R.string.a11y_high_contrast_title))
        highContrastRow.setSubtitle(getString(R.string.a11y_high_contrast_subtitle))
        highContrastRow.setAccentColor(ContextCompat.getColor(this, R.color.ftui_accent))
        highContrastRow.setChecked(
            applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                .getBoolean("high_contrast", false)
        )
        highContrastRow.setOnCheckedChange { isChecked ->
            AccessibilityPrefs.setHighContrast(applicationContext, isChecked)
        }

        val motionRow = findViewById<FtuiSwitchRow>(R.id.a11y_sw_reduced_motion)
        motionRow.setTitle(getString(R.string.a11y_reduced_motion_title))
        motionRow.setSubtitle(getString(R.string.a11y_reduced_motion_subtitle))
        motionRow.setAccentColor(ContextCompat.getColor(this, R.color.ftui_accent))
        motionRow.setChecked(
            applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                .getBoolean("reduced_motion", false)
        )
        motionRow.setOnCheckedChange { isChecked ->
            AccessibilityPrefs.setReducedMotion(applicationContext, isChecked)
        }
    }

    /**
     * Shows the saved text size as a percentage in the range 85 to 130 and scales a 48 sp preview
     * text with it.
     */
    private fun setupFontScaleSlider() {
        val slider = findViewById<Slider>(R.id.a11y_slider_font_scale)
        val valueLabel = findViewById<TextView>(R.id.a11y_font_scale_value)
        val previewText = findViewById<TextView>(R.id.a11y_preview_text)

        val prefs = applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
        // -1 marks a missing value, and any saved value below 85 is treated as missing too. For
        // example, 140 is clamped to 130; -1 with no legacy font_scale gives 100; -1 with a legacy
        // 80 gives 85.
        val a11yRaw = prefs.getInt("font_scale_pct", -1)
        // The saved percentage wins; without it the legacy value from the
        // user prefs is used.
        val percent = (
            if (a11yRaw >= 85)
                a11yRaw.coerceIn(85, 130)
            else applicationContext.getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                .getInt("font_scale", 100).coerceIn(85, 130)
        ).coerceIn(85, 130)

        val scale = percent.toFloat()
        // If assigning the value throws, the slider falls back to 100, while the label and preview
        // still show percent.
        try {
            slider.value = scale
        } catch (ignored: Throwable) {
            slider.value = 100f
        }
        valueLabel.text = "$percent%"
        // textSize is in sp and is 48 scaled by the percentage, so 115% gives 55.2 sp and 85%
        // gives 40.8 sp.
        previewText.textSize = scale / 100f * 48f
        // Die Vorschau ist rein visuell und wird nicht zusaetzlich vorgelesen.
        previewText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // On every change, the label and preview use the value truncated to an integer and clamped
        // to 85..130, while AccessibilityPrefs.setFontScale receives the raw slider value.
        slider.addOnChangeListener { _, value, _ ->
            val pct = value.toInt().coerceIn(85, 130)
            valueLabel.text = "$pct%"
            previewText.textSize = 48f * (pct / 100f)

            AccessibilityPrefs.setFontScale(applicationContext, value)
        }
    }

    private fun setupColorBlindMode() {
        val radioGroup = findViewById<RadioGroup>(R.id.a11y_radio_colorblind)
        val prefs = applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
        val savedMode = prefs.getString("color_blind_mode", null)
        // The saved string is matched against each ColorBlindMode's key, and a null or unknown
        // string selects NONE.
        val currentMode = ColorBlindMode.values().find { it.key == savedMode }
            ?: ColorBlindMode.NONE

        val radioId = when (currentMode) {
            ColorBlindMode.NONE -> R.id.a11y_rb_colorblind_none
            ColorBlindMode.PROTANOPIA -> R.id.a11y_rb_colorblind_protanopia
            ColorBlindMode.DEUTERANOPIA -> R.id.a11y_rb_colorblind_deuteranopia
            ColorBlindMode.TRITANOPIA -> R.id.a11y_rb_colorblind_tritanopia
        }
        // The group is checked before the change listener is attached, so restoring the saved
        // choice does not call ColorBlindFilter.setMode.
        radioGroup.check(radioId)

        // Klick-Feedback der Radios; die Umschaltung selbst passiert im
        // Listener unten.
        for (id in intArrayOf(
            R.id.a11y_rb_colorblind_none,
            R.id.a11y_rb_colorblind_protanopia,
            R.id.a11y_rb_colorblind_deuteranopia,
            R.id.a11y_rb_colorblind_tritanopia
        )) {
            radioGroup.findViewById<RadioButton>(id)?.setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }
        }

        // Any id other than the three deficiency buttons, including the none button, maps to NONE.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val mode = when (checkedId) {
                R.id.a11y_rb_colorblind_protanopia -> ColorBlindMode.PROTANOPIA
                R.id.a11y_rb_colorblind_deuteranopia -> ColorBlindMode.DEUTERANOPIA
                R.id.a11y_rb_colorblind_tritanopia -> ColorBlindMode.TRITANOPIA
                else -> ColorBlindMode.NONE
            }
            ColorBlindFilter.setMode(applicationContext, mode)
        }
    }

    /**
     * Gives the preview text a rounded rectangle with 20 dp corners, the input fill colour and a 1
     * dp border, plus 12 dp side and 14 dp vertical padding. Returns without changes when the
     * preview view is absent.
     */
    private fun stylePreviewBox() {
        val previewText = findViewById<TextView>(R.id.a11y_preview_text) ?: return
        val fillColor = ContextCompat.getColor(this, R.color.ftui_bg_input)
        val borderColor = ContextCompat.getColor(this, R.color.ftui_bg_input_stroke)
        val bg = DrawableFactory.createShape(GradientDrawable.RECTANGLE).apply {
            cornerRadius = DialogHelper.dpToPxFloat(this@AccessibilitySettingsActivity, 20f)
            setColor(fillColor)
            setStroke(DialogHelper.dpToPxFromActivity(1, this@AccessibilitySettingsActivity), borderColor)
        }
        previewText.background = bg
        previewText.setPadding(dpToPx(12), dpToPx(14), dpToPx(12), dpToPx(14))
    }

    /**
     * Does nothing when reduced motion is on, or when the content view holds no NestedScrollView
     * whose first child is a LinearLayout.
     */
    private fun animateChildrenIn() {
        if (MotionUtils.isReducedMotion(this)) return
        val rootView = findViewById<ViewGroup>(android.R.id.content) ?: return
        val scrollView = findScrollView(rootView) ?: return
        val container = scrollView.getChildAt(0) as? LinearLayout ?: return
        // Each visible direct child starts 10 dp lower and fully transparent, then slides up while
        // fading in over 220 ms, each one starting 55 ms after the previous. The fourth visible
        // child starts at 165 ms and ends at 385 ms. Hidden children neither animate nor add to
        // the delay.
        val offsetPx = resources.displayMetrics.density * 10f
        var delay = 0L
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            child.alpha = 0f
            child.translationY = offsetPx
            child.animate()
                .alpha(1f).translationY(0f)
                .setStartDelay(delay).setDuration(220)
                .start()
            delay += 55
        }
    }

    /**
     * Truncates toward zero: 12 dp at density 2.625 gives 31.5, used as 31 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }
}
