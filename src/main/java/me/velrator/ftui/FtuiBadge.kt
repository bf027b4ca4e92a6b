/*
 * Styles a non-interactive pill-shaped text label whose background, text colour and optional
 * leading icon follow a Severity tone and one of three style constants. The tone, badgeStyle and
 * icon setters, as well as the end of init, all lead into applyToneStyle. That method rebuilds the
 * background drawable and recolours the text and icon from scratch each time. init applies its
 * 12sp bold typography only when the layout sets none of the four typography attributes, and it
 * fixes gravity, single-line ellipsis, minimum height, padding and the disabled click and focus
 * state.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ui.AppUtils
import app.core.ColorHelper
import app.core.Severity
import kotlin.math.roundToInt

/**
 * FTUI Badge — selbst-stylender Pillen-Chip mit Tonfarben.
 *
 * Default-Stil ist TONAL (Ton-Hintergrund + Akzent-Text); per badgeStyle
 * auf STATUS oder OUTLINED umschaltbar.
 *
 * Hoeherstufig: nutzt AppCompatTextView und AttributeSet, damit XML-Layouts
 * das View auch ohne expliziten Style instanziieren koennen.
 */
class FtuiBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    /**
     * Property initializers write the backing fields without calling the setters; the
     * applyToneStyle call at the end of init applies these defaults.
     */
    var tone: Severity = Severity.INFO
        set(value) {
            field = value
            applyToneStyle()
        }

    var badgeStyle: Int = STYLE_TONAL
        set(value) {
            field = value
            applyToneStyle()
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            applyToneStyle()
        }

    init {
        val res = resources

        // Typografie-Defaults nur, wenn das XML keine eigenen setzt.
        val needTextDefaults = attrs == null || run {
            val ta = res.obtainAttributes(
                attrs,
                intArrayOf(
                    android.R.attr.textAppearance,
                    android.R.attr.textSize,
                    android.R.attr.textStyle,
                    android.R.attr.fontFamily
                )
            )
            try {
                var none = true
                // Stops at the first of the four attributes that has a value.
                for (i in 0 until ta.length()) {
                    if (ta.hasValue(i)) {
                        none = false
                        break
                    }
                }
                none
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading throws.
                ta.recycle()
            }
        }
        if (needTextDefaults) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTypeface(Typeface.DEFAULT_BOLD)
        }

        setGravity(Gravity.CENTER)
        setMaxLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
        setIncludeFontPadding(false)

        setMinHeight(res.getDimensionPixelSize(R.dimen.ftui_badge_height))
        val paddingH = res.getDimensionPixelSize(R.dimen.ftui_badge_padding_h)
        val paddingV = res.getDimensionPixelSize(R.dimen.ftui_badge_padding_v)
        setPaddingRelative(paddingH, paddingV, paddingH, paddingV)
        setClickable(false)
        setFocusable(false)
        setLongClickable(false)

        applyToneStyle()
    }

    /**
     * A11y: FTUI-Badges sind reine, nicht interaktive Status-Pillen (z.B. "4").
     * Wir behalten den Default-TextView-Klassennamen bei, damit TalkBack es als
     * Text behandelt; der Touch-/Fokus-Pfad ist komplett abgeschaltet.
     */
    override fun getAccessibilityClassName(): CharSequence = "android.widget.TextView"

    private fun applyToneStyle() {
        val ctx = context
        val res = resources
        // The accent colour is the fill in STATUS and the text colour in OUTLINED and TONAL.
        val accentColor = AppUtils.getAccentColor(tone, ctx)
        val cornerRadius = res.getDimension(R.dimen.ftui_badge_corner_radius)
        val text: Int

        when (badgeStyle) {
            STYLE_STATUS -> {
                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    this.cornerRadius = cornerRadius
                    setColor(accentColor)
                }
                background = bg
                // The text colour comes from ColorHelper.pickReadableTextColor, checked against
                // the accent fill.
                text = ColorHelper.pickReadableTextColor(accentColor)
            }
            STYLE_OUTLINED -> {
                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    this.cornerRadius = cornerRadius
                    setColor(Color.TRANSPARENT)
                    // The stroke width is rounded and kept at least 1 px, so a dimension under 0.5
                    // px still draws a line.
                    setStroke(
                        maxOf(1, res.getDimension(R.dimen.ftui_stroke_default).roundToInt()),
                        accentColor,
                    )
                }
                background = bg
                text = accentColor
            }
            else -> {
                // Any badgeStyle other than STATUS or OUTLINED, including unknown values, falls
                // here and gets the blended tone fill.
                val baseColor = AppUtils.getBlendedColor(tone, ctx)
                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    this.cornerRadius = cornerRadius
                    setColor(baseColor)
                }
                background = bg
                text = accentColor
            }
        }

        setTextColor(text)

        val iconVal = icon
        if (iconVal != null) {
            // 14 dp rounded to pixels: at density 2.75, 38.5 + 0.5 gives 39 px.
            val iconSize = (res.displayMetrics.density * 14f + 0.5f).toInt()
            // mutate gives this badge its own drawable state, so the tint does not reach other
            // users of the same resource; the bounds must be set because the relative
            // compound-drawable call uses them as they are.
            val mutableIcon = iconVal.mutate().apply {
                setBounds(0, 0, iconSize, iconSize)
                this.setTintList(ColorStateList.valueOf(text))
            }
            setCompoundDrawablesRelative(mutableIcon, null, null, null)
            setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.ftui_space_2))
        } else {
            // Clears any icon left over from an earlier styling pass.
            setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    fun setIconRes(@DrawableRes resId: Int) {
        // Resource id 0 clears the icon; any other id goes through the icon setter, which restyles
        // the badge.
        icon = if (resId == 0) null else ContextCompat.getDrawable(context, resId)
    }

    companion object {
        /**
         * These are the values badgeStyle understands.
         */
        const val STYLE_TONAL = 0
        const val STYLE_STATUS = 1
        const val STYLE_OUTLINED = 2
    }
}
