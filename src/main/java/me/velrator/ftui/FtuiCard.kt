/*
 * Draws a rounded rectangular container with a fill, an optional stroke, a ripple foreground
 * clipped to the same corners, and either an elevation shadow or none. init reads the styled XML
 * attributes with dimension and colour fallbacks. Every styling property setter reruns
 * applyCardStyle, which rebuilds the background, foreground and outline from the current fields.
 * Elevation is handled outside that pass: init takes it from the XML value, the flat flag or a
 * dimension default, and setFlat can change it later.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.core.ViewBoundOutlineProvider
import kotlin.math.roundToInt

/**
 * FTUI Card: Material-Card-Aehnliche Flaeche mit FTUI-Toaten.
 *
 * Features:
 * - Abgerundete Ecken (per XML-Attribut oder Dimens-Default)
 * - Embossed Drop-Shadow
 * - Optionale Outline (Stroke)
 * - Ripple-Foreground fuer klickbare Cards
 */
class FtuiCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Ecken-Radius der Card (px). */
    var cardRadius: Float = 0f
        /**
         * JvmName renames the generated setter, which would otherwise have the same JVM signature
         * as setCardRadius(Float) below.
         */
        @JvmName("setCardRadiusValue") set(value) {
            field = value; applyCardStyle()
        }

    /** Fuellfarbe der Card. */
    var cardColor: Int = 0
        set(value) {
            field = value; applyCardStyle()
        }

    /** Stroke-Farbe (Linie um die Card). */
    var cardStrokeColor: Int = 0
        /**
         * Renamed for the same reason, because it would clash with setCardStrokeColor(Int).
         */
        @JvmName("setCardStrokeColorValue") set(value) {
            field = value; applyCardStyle()
        }

    /** Stroke-Breite in px. 0 = kein Stroke. */
    var cardStrokeWidth: Float = 0f
        /**
         * Renamed so it does not clash with setCardStrokeWidth(Float).
         */
        @JvmName("setCardStrokeWidthValue") set(value) {
            field = value; applyCardStyle()
        }

    fun setCardRadius(radius: Float) { cardRadius = radius }

    fun setCardRadius(radius: Int) { cardRadius = radius.toFloat() }

    fun setCardStrokeColor(color: Int) { cardStrokeColor = color }

    fun setCardStrokeWidth(width: Float) { cardStrokeWidth = width }

    /** Ripple-Farbe (optisch beim Tap). */
    private val rippleColor: Int

    private var flat: Boolean = false

    /** The flat state as a property; setting it does what [setFlat] does. */
    var isFlat: Boolean
        get() = flat
        /**
         * Renamed so it does not clash with setFlat(Boolean).
         */
        @JvmName("setFlatValue") set(value) { setFlat(value) }

    /** True => flach (elevation=0). False => embossed Shadow. */
    fun setFlat(value: Boolean) {
        flat = value
        // Calling this later overrides any elevation taken from XML; unflattening restores the
        // dimension default, not that XML value.
        elevation = if (value) 0f else resources.getDimension(R.dimen.ftui_elevation_card)
    }

    init {
        val res = resources

        // XML-Attribute mit Theme-/Dimens-Defaults
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FtuiCard, 0, 0)
        try {
            // Each assignment through a property setter reruns applyCardStyle; the call at the end
            // of init then applies the complete set.
            cardRadius = typedArray.getDimension(3, res.getDimension(R.dimen.ftui_radius_large))
            cardColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.ftui_surface))
            cardStrokeColor = typedArray.getColor(5, ContextCompat.getColor(context, R.color.ftui_outline))
            cardStrokeWidth = typedArray.getDimension(6, res.getDimension(R.dimen.ftui_stroke_default))
            rippleColor = typedArray.getColor(4, ContextCompat.getColor(context, R.color.ftui_accent_ripple))
            flat = typedArray.getBoolean(2, false)
            // An explicit elevation wins even when flat is set; otherwise flat forces 0, and a
            // card with no elevation so far gets the dimension default.
            if (typedArray.hasValue(0)) {
                // elevation explizit
                elevation = typedArray.getDimension(0, 0f)
            } else if (flat) {
                elevation = 0f
            } else if (elevation == 0f) {
                // Default: subtle shadow
                elevation = res.getDimension(R.dimen.ftui_elevation_card)
            }
        } finally {
            typedArray.recycle()
        }

        applyCardStyle()
    }

    private fun applyCardStyle() {
        // Hintergrund fuer die Card selbst
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = this@FtuiCard.cardRadius
            setColor(this@FtuiCard.cardColor)
            // The stroke is drawn only for a width above 0, rounded and kept at least 1 px.
            if (this@FtuiCard.cardStrokeWidth > 0f) {
                setStroke(
                    maxOf(1, this@FtuiCard.cardStrokeWidth.roundToInt()),
                    this@FtuiCard.cardStrokeColor
                )
            }
        }
        background = bg

        // Ripple-Foreground (klickbar)
        val rippleDrawable = RippleDrawable(
            ColorStateList.valueOf(this.rippleColor),
            null,
            GradientDrawable().apply {
                // The mask uses the same corner radius, so the ripple stays inside the rounded
                // corners.
                shape = GradientDrawable.RECTANGLE
                cornerRadius = this@FtuiCard.cardRadius
                setColor(Color.BLACK) // wird durch Maske geclippet
            }
        )
        foreground = rippleDrawable

        // Outline-Provider fuer Ripple-Clipping + ambient shadow
        outlineProvider = ViewBoundOutlineProvider(2, this)
        // clipToOutline also clips the child views to the rounded outline.
        clipToOutline = true

        // Farbige Schatten ab API 28
        if (Build.VERSION.SDK_INT >= 28) {
            outlineAmbientShadowColor =
                ContextCompat.getColor(context, R.color.ftui_shadow_ambient)
            outlineSpotShadowColor =
                ContextCompat.getColor(context, R.color.ftui_shadow_spot)
        }
        // Forces the outline to be computed again with the new radius.
        invalidateOutline()
    }
}
