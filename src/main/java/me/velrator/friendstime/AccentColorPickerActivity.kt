/*
 * Builds and runs an accent colour picker: a hue/saturation wheel, a brightness slider, preset
 * swatches, recently saved accents, optional swatches from a photo, and a hex input field all feed
 * one edited colour. That colour lives in currentColor; the wheel listener and applyColor write
 * it, and updatePreview redraws the swatch, hex label and sample buttons from it. onCreate first
 * restores pendingColor from saved state and then calls setupUi, which uses it as the start
 * colour; onSaveInstanceState writes currentColor back under the same key. If setupUi throws, a
 * short error report is stored in preferences, a banner is shown, and the screen finishes.
 */
package me.velrator.friendstime

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider

import app.core.AccentPickerClickListener
import app.core.AppContextHolder
import app.core.AppUtils3
import app.core.LongClickHandler2
import app.core.MessageBanner
import app.core.MultiTypeHandler
import app.core.PrideAccentSettings
import app.core.SliderListener
import app.core.SwatchClickListener
import app.core.SynchronizedLazy
import app.core.TaggedClickListener
import app.core.ThemePalette
import app.core.ThemedActivity
import app.core.UiUtils
import app.core.HttpClients
import app.core.Action
import app.core.supportColorInt

/**
 * HSV colour picker with a wheel (hue/saturation) and brightness slider.
 */
class AccentColorPickerActivity : ThemedActivity() {
    /** Client for loading a photo whose colours are offered as swatches. */
    @JvmField val lazyColors = SynchronizedLazy(Action { HttpClients.get(applicationContext) })
    /**
     * Array order is the left-to-right order of the preset row; setupUi gives each entry a
     * SwatchClickListener carrying that colour and mode 0.
     */
    val presetColors: IntArray = intArrayOf(
        supportColorInt(R.color.md_theme_dark_primary),
        supportColorInt(R.color.wallpaper_arc),
        supportColorInt(R.color.wallpaper_flame_inner),
        supportColorInt(R.color.wallpaper_flame_mid),
        supportColorInt(R.color.red),
        supportColorInt(R.color.widget_pink),
        supportColorInt(R.color.widget_pride_red),
        supportColorInt(R.color.color_rainbow_orange),
        supportColorInt(R.color.onboarding_orange),
        supportColorInt(R.color.color_rainbow_yellow),
        supportColorInt(R.color.color_rainbow_green),
        supportColorInt(R.color.widget_pride_green),
        supportColorInt(R.color.aurora_green),
        supportColorInt(R.color.widget_glitch),
        supportColorInt(R.color.rainbow_cyan),
        supportColorInt(R.color.rainbow_cyan_alt),
        supportColorInt(R.color.black),
        supportColorInt(R.color.onboarding_blue),
        supportColorInt(R.color.onboarding_indigo),
        supportColorInt(R.color.onboarding_violet),
        supportColorInt(R.color.onboarding_purple),
        supportColorInt(R.color.onboarding_gold),
        supportColorInt(R.color.widget_synthwave),
        supportColorInt(R.color.widget_synthwave_alt),
        supportColorInt(R.color.synthwave_magenta),
        supportColorInt(R.color.pixel_pink),
        supportColorInt(R.color.onboarding_violet_light),
        supportColorInt(R.color.onboarding_indigo_light)
    )

    /**
     * These lateinit views are assigned in setupUi, so any method that touches them must run after
     * it.
     */
    lateinit var wheel: HsvWheelView
    lateinit var valueSlider: Slider
    lateinit var previewSwatch: View
    lateinit var previewHex: TextView
    lateinit var btnSample: MaterialButton
    lateinit var btnSampleOutline: MaterialButton
    lateinit var btnSampleText: MaterialButton
    lateinit var tvApplied: TextView

    /**
     * The colour being edited, which is read by updatePreview, the initial hex text and
     * onSaveInstanceState.
     */
    @JvmField var currentColor: Int = supportColorInt(R.color.md_theme_dark_primary)
    /**
     * Set only in onCreate from saved state; when non-null it overrides the stored preference as
     * the start colour.
     */
    var pendingColor: Int? = null

    fun setupUi() {
        setContentView(R.layout.activity_accent_color_picker)

        findViewById<ImageButton>(R.id.btn_back_acp)
            .setOnClickListener(AccentPickerClickListener(this, 2))

        wheel = findViewById(R.id.color_wheel)
        valueSlider = findViewById(R.id.value_slider)
        previewSwatch = findViewById(R.id.preview_swatch)
        previewHex = findViewById(R.id.preview_hex)
        btnSample = findViewById(R.id.btn_sample_filled)
        btnSampleOutline = findViewById(R.id.btn_sample_outline)
        btnSampleText = findViewById(R.id.btn_sample_text)
        tvApplied = findViewById(R.id.tv_color_applied)

        // Initialise wheel with current accent color
        var startColor: Int
        // The start colour is chosen in priority order: restored pendingColor, then the saved
        // accent_color preference, then the theme's primary colour.
        val pending = pendingColor
        if (pending != null) {
            startColor = pending
        } else {
            startColor = 0
            try {
                // getInt's default of 0 marks a missing preference; a failed read also leaves
                // startColor at 0.
                startColor = applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                    .getInt("accent_color", 0)
            } catch (_: Throwable) { }
            try {
                // A colour with zero alpha, such as 0x00FF0000, is treated as unset just like 0.
                if (startColor == 0 || Color.alpha(startColor) == 0) {
                    startColor = 0
                }
                if (startColor == 0) {
                    val appTheme = applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                        .getString("app_theme", null)
                    // The app_theme string may be null here and is passed to ThemePalette.forName
                    // unchanged.
                    startColor = ThemePalette.forName(appTheme).primaryColor
                }
            } catch (_: Throwable) {
                // If resolving the theme throws, this fixed colour is used; it is the same
                // constant normalizeColor returns for 0.
                startColor = 0xFF00A0C6.toInt()
            }
        }
        currentColor = startColor
        wheel.setColor(startColor)
        val hsv = FloatArray(3)
        Color.colorToHSV(startColor, hsv)
        // The slider takes the HSV value channel, for example V = 0.03 becomes 0.1 after
        // roundSliderValue. This runs before the slider listener is added, so it does not trigger
        // SliderListener.
        valueSlider.setValue(roundSliderValue(hsv[2]))

        // This must come before the gradient block, because in pride or gradient mode that block
        // replaces the solid background and the hex text that updatePreview just set.
        updatePreview()

        // In Pride or gradient mode the preview swatch shows the gradient
        val showGradient = try {
            AppUtils3.isPrideMode(this) || AppUtils3.isGradientMode(this)
        } catch (_: Throwable) {
            false
        }
        if (showGradient) {
            val swatch = previewSwatch
            // The 12dp corner radius matches the one updatePreview uses for the solid swatch.
            val radius = 12f * resources.displayMetrics.density
            try {
                val gradient = GradientDrawable().apply {
                    setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    setGradientType(GradientDrawable.LINEAR_GRADIENT)
                    setColors(PrideAccentSettings.currentAccentColors)
                    if (radius > 0f) setCornerRadius(radius)
                }
                swatch.background = gradient
            } catch (_: Throwable) { }
            previewHex.text = getString(R.string.pride_mode_title)
        }

        // ── Gradient entry — above presets ──
        try {
            // Adds a full-width, clickable gradient label above the presets; any failure in this
            // block is swallowed so the rest of the picker still builds.
            val presets = findViewById<LinearLayout>(R.id.preset_container)
            if (presets != null) {
                // Walk up to the vertical section layout, remembering which of its children holds the presets
                var sectionChild: View = presets
                var ancestor: ViewGroup? = presets.parent as? ViewGroup
                // The walk stops at the first vertical LinearLayout ancestor, and sectionChild is
                // left as that ancestor's direct child holding the presets. If no such ancestor
                // exists, section is null and no entry is added.
                while (ancestor != null && !(ancestor is LinearLayout && ancestor.orientation == LinearLayout.VERTICAL)) {
                    sectionChild = ancestor
                    ancestor = ancestor.parent as? ViewGroup
                }
                val section = ancestor as? LinearLayout
                if (section != null) {
                    val density = resources.displayMetrics.density
                    // Removing the earlier tagged entry stops repeated runs from stacking
                    // duplicate entries.
                    val prev = section.findViewWithTag<View>("ft_pride_entry")
                    if (prev != null) section.removeView(prev)
                    val inGradientMode = try {
                        AppUtils3.isPrideMode(this) || AppUtils3.isGradientMode(this)
                    } catch (_: Throwable) {
                        false
                    }
                    val prideEntry = TextView(this).apply {
                        TextViewCompat.setTextAppearance(
                            this, R.style.TextAppearance_Material3_LabelLarge)
                        tag = "ft_pride_entry"
                        // The label depends on the same pride-or-gradient check used for
                        // showGradient.
                        text = if (inGradientMode) getString(2131951838) else getString(2131951836)
                        setTextColor(ContextCompat.getColor(this@AccentColorPickerActivity, R.color.white))
                        gravity = Gravity.CENTER
                        setShadowLayer(4f * density, 0f, 1f * density, supportColorInt(R.color.shadow_dark))
                        val pad = (16f * density).toInt()
                        setPadding(pad, (14f * density).toInt(), pad, (14f * density).toInt())
                        background = GradientDrawable().apply {
                            setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                            setGradientType(GradientDrawable.LINEAR_GRADIENT)
                            setColors(PrideAccentSettings.currentAccentColors)
                            setCornerRadius(16f * density)
                        }
                        isClickable = true
                        isFocusable = true
                        contentDescription = getString(2131951839)
                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                        lp.bottomMargin = (12f * density).toInt()
                        layoutParams = lp
                        setOnClickListener(AccentPickerClickListener(this@AccentColorPickerActivity, 1))
                    }
                    val insertIdx = section.indexOfChild(sectionChild)
                    // Inserting at sectionChild's index places the entry just above the presets
                    // and pushes them down; a negative index falls back to the top.
                    section.addView(prideEntry, if (insertIdx >= 0) insertIdx else 0)
                }
            }
        } catch (_: Throwable) { }

        // ── Preset pickers ──
        val container = findViewById<LinearLayout>(R.id.preset_container)
        if (container != null) {
            // The container is emptied first, so it holds only the generated swatches.
            container.removeAllViews()
            for (color in presetColors) {
                val swatch = createSwatchView(color)
                swatch.setOnClickListener(SwatchClickListener(this, color, 0))
                container.addView(swatch)
            }
        }

        // ── Recent colors ──
        refreshRecentColors()

        // ── Wheel color change ──
        wheel.setOnColorChangedListener { color ->
            currentColor = color
            // Only the colour and preview are updated here; the brightness slider is not moved to
            // match the wheel.
            updatePreview()
        }

        // ── Brightness slider ──
        val sliderListener = SliderListener(this, 0)
        valueSlider.addOnChangeListener(sliderListener)

        // ── Action buttons ──
        findViewById<MaterialButton>(2131362271)
            .setOnClickListener(AccentPickerClickListener(this, 3))
        findViewById<MaterialButton>(2131362275)
            .setOnClickListener(AccentPickerClickListener(this, 4))
        findViewById<MaterialButton>(2131362278)
            .setOnClickListener(AccentPickerClickListener(this, 5))
        findViewById<MaterialButton>(2131362249)
            .setOnClickListener(AccentPickerClickListener(this, 6))
        findViewById<MaterialButton>(2131362268)
            .setOnClickListener(AccentPickerClickListener(this, 7))

        // ── Hex input ──
        val hexInput = findViewById<EditText>(R.id.et_hex_input)
        try {
            // The mask drops the alpha byte, so for example 0xFF1E88E5 is shown as "#1E88E5".
            hexInput.setText(String.format("#%06X", 0xFFFFFF and normalizeColor(currentColor)))
        } catch (_: Throwable) { }
        previewHex.setOnClickListener(AccentPickerClickListener(this, 0))
        // The listener receives the EditText so it can read the typed hex when the apply button is
        // tapped.
        findViewById<MaterialButton>(R.id.btn_apply_hex).setOnClickListener(
            TaggedClickListener(hexInput, this, 3))
    }

    fun updatePreview() {
        try {
            // normalizeColor turns a currentColor of 0 into the fixed constant, so the preview
            // never draws transparent.
            val safeColor = normalizeColor(currentColor)
            previewSwatch.background = GradientDrawable().apply {
                setColor(safeColor)
                cornerRadius = 12f * resources.displayMetrics.density
            }
            previewHex.text = String.format("#%06X", 0xFFFFFF and safeColor)

            val isNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
            // The sample buttons show the night-adjusted colour, and the result is normalized
            // again because the adjustment may return any int.
            val displayColor = normalizeColor(AppContextHolder.adjustForNightMode(safeColor, isNight))
            val material = ColorStateList.valueOf(displayColor)

            btnSample.backgroundTintList = material
            btnSample.setTextColor(ContextCompat.getColor(this, R.color.white))
            btnSampleOutline.strokeColor = material
            btnSampleOutline.setTextColor(displayColor)
            btnSampleText.setTextColor(displayColor)

            // The label shows the adjusted hex when the night adjustment changed the colour, and a
            // both-modes message when it did not.
            tvApplied.text = if (displayColor != safeColor) {
                getString(
                    R.string.color_adjusted_for_mode,
                    String.format("#%06X", 0xFFFFFF and displayColor)
                )
            } else {
                getString(R.string.color_preview_both_modes)
            }
        } catch (_: Throwable) { }
    }

    /**
     * Each swatch is a 48dp square with a 4dp end margin, and its oval is inset 4dp on every side.
     * At density 2 that gives a 96px view, an 80px circle and a 4px ring. The hex text doubles as
     * the content description.
     */
    fun createSwatchView(color: Int): View {
        val density = resources.displayMetrics.density
        val sizePx = (48f * density).toInt()
        val ringPx = 2f * density
        val marginPx = (4f * density).toInt()

        val bg = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setStroke(ringPx.toInt(), ContextCompat.getColor(this@AccentColorPickerActivity, R.color.swatch_ring))
        }

        return View(this).apply {
            val lp = LinearLayout.LayoutParams(sizePx, sizePx)
            lp.setMarginEnd(marginPx)
            layoutParams = lp
            background = InsetDrawable(bg, marginPx)
            isClickable = true
            isFocusable = true
            contentDescription = String.format("#%06X", 0xFFFFFF and color)
        }
    }

    /**
     * Rebuilds the recent row from AppUtils3.getSavedAccents, and returns early when the layout
     * has no recent container.
     */
    fun refreshRecentColors() {
        val recentContainer = findViewById<LinearLayout>(R.id.recent_container)
            ?: return
        recentContainer.removeAllViews()

        val saved = AppUtils3.getSavedAccents(this)
        val emptyText = findViewById<TextView>(R.id.tv_recent_empty)
        // The empty-state text is visible only when the saved list is empty.
        emptyText?.visibility = if (saved.isEmpty()) View.VISIBLE else View.GONE

        for (color in saved) {
            val swatch = createSwatchView(color)
            ViewCompat.replaceAccessibilityAction(
                swatch,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                getString(R.string.action_remove_recent_color),
                null
            )
            swatch.setOnClickListener(SwatchClickListener(this, color, 1))
            // This call uses the same long-click action id, so it replaces the label set just
            // above; the announced long-click action ends up being the pin label handled by
            // MultiTypeHandler(2).
            ViewCompat.replaceAccessibilityAction(
                swatch,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                swatch.context.getString(R.string.action_pin_recent_color),
                MultiTypeHandler(2)
            )
            // Recent swatches use click mode 1 and long-click handler mode 0, while presets use
            // click mode 0 and photo swatches use mode 2.
            swatch.setOnLongClickListener(LongClickHandler2(this, color, 0))
            recentContainer.addView(swatch)
        }
    }

    /**
     * Adds a labelled row of swatches for [colors] right below the preset row,
     * replacing any earlier one; an empty list only removes it.
     */
    fun updatePhotoColors(colors: List<Number>) {
        try {
            val presetContainer = findViewById<LinearLayout>(R.id.preset_container) ?: return
            // Only the direct parent is checked, unlike the ancestor walk in setupUi; if it is not
            // a LinearLayout, nothing is added.
            val presetParent = presetContainer.parent as? LinearLayout ?: return
            val density = resources.displayMetrics.density
            val tag = "ft_photo_colors"
            // Removal happens before the empty check, so calling with an empty list only clears
            // the old row.
            presetParent.findViewWithTag<View>(tag)?.let { presetParent.removeView(it) }
            if (colors.isEmpty()) return

            val gapPx = (6f * density).toInt()
            val section = LinearLayout(this).apply {
                this.tag = tag
                orientation = LinearLayout.VERTICAL
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.topMargin = (10f * density).toInt()
                lp.bottomMargin = gapPx
                layoutParams = lp
            }
            section.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this, 2132017820)
                text = getString(R.string.colors_from_photo)
                setTextColor(getColor(R.color.md_theme_dark_onSurfaceVariant))
                setPadding(0, 0, 0, gapPx)
            })
            val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
            for (number in colors) {
                // toInt keeps the low 32 bits, so a Long such as 0xFF336699 becomes the matching
                // ARGB int.
                val color = number.toInt()
                val swatch = createSwatchView(color)
                swatch.setOnClickListener(SwatchClickListener(this, color, 2))
                row.addView(swatch)
            }
            section.addView(row)

            // Place it directly below the preset row.
            val idx = presetParent.indexOfChild(presetContainer) + 1
            val count = presetParent.childCount
            presetParent.addView(section, if (idx > count) count else idx)
        } catch (_: Throwable) { }
    }

    /**
     * Syncs the wheel, slider and preview to an externally chosen colour, using the same steps as
     * setupUi's initialisation.
     */
    fun applyColor(color: Int) {
        currentColor = color
        wheel.setColor(color)
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        valueSlider.setValue(roundSliderValue(hsv[2]))
        updatePreview()
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped by UiUtils.scaledContext before super, so this activity's
        // resources come from the scaled context.
        super.attachBaseContext(UiUtils.scaledContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The containsKey check keeps a missing key from becoming 0 through getInt's default.
        if (savedInstanceState != null && savedInstanceState.containsKey("acp_current_color")) {
            pendingColor = savedInstanceState.getInt("acp_current_color")
        }
        // Any failure during setup is recorded and the screen closes instead of crashing.
        try {
            setupUi()
        } catch (t: Throwable) {
            // Store a short error report.
            try {
                // The report holds the exception class, its message and at most eight stack
                // frames, capped at 1200 characters. commit writes it synchronously before the
                // activity finishes.
                val stack = t.stackTrace.take(8).joinToString("\n") { it.toString() }
                val report = "AccentPicker: ${t.javaClass.simpleName}: ${t.message}\n$stack"
                applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                    .edit()
                    .putString("last_error", report.take(1200))
                    .commit()
            } catch (_: Throwable) { }
            try {
                MessageBanner.show(this, getString(R.string.color_picker_unavailable))
            } catch (_: Throwable) { }
            // The screen finishes whether or not the banner could be shown.
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the key onCreate reads into pendingColor.
        outState.putInt("acp_current_color", currentColor)
    }

    companion object {
        const val initialFlag = 0

        /** Clamps a brightness value to the slider range and rounds it to two decimals. */
        fun roundSliderValue(value: Float): Float =
            (Math.round(value.coerceIn(0.1f, 1.0f) * 100f) / 100f).coerceIn(0.1f, 1.0f)

        /**
         * A value of 0 maps to the fixed constant. Any other value loses its alpha byte and is
         * OR-ed with the bits from supportColorInt(2131099682), so the result depends on both
         * inputs.
         */
        @JvmStatic fun normalizeColor(color: Int): Int =
            if (color == 0) 0xFF00A0C6.toInt()
            else (color and 0xFFFFFF) or supportColorInt(2131099682)
    }
}
