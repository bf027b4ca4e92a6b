/*
 * Lays out a title label and an optional action label in one horizontal row. init reads XML
 * attributes into private fields, decides once whether default padding applies, then calls
 * applyStyle and sets both texts. applyStyle is rerun by the accentColor and headerStyle setters
 * and styles only the two labels. setActionTextInternal controls the action label's visibility.
 * When default padding is in use, it also sets the row's padding, which depends on whether the
 * action is shown.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.AppUtils2
import app.core.AttrIds
import app.core.ColorHelper

/**
 * Section title row with an optional tappable trailing action label.
 *
 * Title styles (via [headerStyle]):
 * - `0` (default): `TextAppearance.Ftui.Headline6`.
 * - `1`: `TextAppearance.Ftui.Subtitle1`.
 *
 * The action uses `TextAppearance.Ftui.Pill` with accent-coloured text, no
 * resting background, a subtle ripple on press, a minimum touch target and
 * pill-shaped ripple corners. Default padding is applied only when no padding
 * attribute was declared.
 */
class FtuiSectionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The static title label. */
    val titleView = AppCompatTextView(context)

    /** The optional tappable action label. */
    val actionView = AppCompatTextView(context)

    private var _headerStyle: Int = 0
    private var _accentColor: Int? = null

    /**
     * When true, every setActionTextInternal call rewrites the row padding, including padding set
     * in code.
     */
    private val usesDefaultPadding: Boolean

    /** Accent colour for the action label and ripple. Null falls back to the shared accent or the default accent colour. */
    var accentColor: Int?
        get() = _accentColor
        set(value) {
            _accentColor = value
            applyStyle()
        }

    /** Visual style tier for the static title. 0=default (Headline6), 1=Subtitle1. */
    var headerStyle: Int
        get() = _headerStyle
        @JvmName("setHeaderStyleValue") set(value) {
            _headerStyle = value
            applyStyle()
        }

    fun setHeaderStyle(style: Int) { headerStyle = style }

    /** Sets the title label's text. */
    fun setTitle(title: CharSequence?) { titleView.text = title }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Indices follow the order of AttrIds.FTUI_SECTION_HEADER.
        val a = context.obtainStyledAttributes(
            attrs, AttrIds.FTUI_SECTION_HEADER
        )
        var titleText: CharSequence? = null
        var actionText: CharSequence? = null
        try {
            // Attribute indices: 2 header style, 0 accent, 3 title, 1 action text. Accent is kept
            // only when declared, leaving applyStyle's fallback chain in charge otherwise.
            _headerStyle = a.getInt(2, 0)
            if (a.hasValue(0)) {
                _accentColor = a.getColor(0, 0)
            }
            titleText = a.getText(3)
            actionText = a.getText(1)
        } finally {
            a.recycle()
        }

        // Zero width with weight 1 lets the title fill the space the action leaves, so the action
        // sits at the end.
        titleView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        actionView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        addView(titleView)
        addView(actionView)

        // Marks the title as a heading for accessibility navigation.
        ViewCompat.setAccessibilityHeading(titleView, true)

        // Track whether any padding attribute was declared so we only apply
        // default padding when the caller left it unspecified.
        val hasPaddingAttr = attrs != null && run {
            val ta = resources.obtainAttributes(
                attrs,
                intArrayOf(
                    android.R.attr.padding,
                    android.R.attr.paddingLeft,
                    android.R.attr.paddingTop,
                    android.R.attr.paddingRight,
                    android.R.attr.paddingBottom,
                    android.R.attr.paddingStart,
                    android.R.attr.paddingEnd
                )
            )
            try {
                (0 until 7).any { ta.hasValue(it) }
            } finally {
                ta.recycle()
            }
        }
        usesDefaultPadding = !hasPaddingAttr

        // usesDefaultPadding is assigned above because setActionTextInternal reads it. Styling
        // runs before the texts are set.
        applyStyle()
        titleView.text = titleText
        setActionTextInternal(actionText)
    }

    /** Applies or clears the action label. Hides the view when null/empty. */
    private fun setActionTextInternal(value: CharSequence?) {
        if (value.isNullOrEmpty()) {
            actionView.text = null
            actionView.visibility = GONE
        } else {
            actionView.text = value
            actionView.visibility = VISIBLE
        }
        // Apply padding only when the caller didn't declare their own.
        if (usesDefaultPadding) {
            val ha = resources.getDimensionPixelSize(R.dimen.ftui_space_xl)
            // Reads the visibility just set above, so null or empty text takes the no-action
            // branch.
            val hasAction = actionView.visibility == VISIBLE
            val pt = resources.getDimensionPixelSize(
                if (hasAction) R.dimen.ftui_space_sm else R.dimen.ftui_section_header_padding_top
            )
            val pb = resources.getDimensionPixelSize(
                if (hasAction) R.dimen.ftui_space_sm else R.dimen.ftui_section_header_padding_bottom
            )
            setPaddingRelative(ha, pt, ha, pb)
        }
    }

    /** The title text. */
    var title: CharSequence?
        get() = titleView.text
        @JvmName("setTitleValue") set(value) {
            titleView.text = value
        }

    /** The trailing action label. Null or empty hides the view. */
    var actionText: CharSequence?
        get() = if (actionView.visibility == VISIBLE) actionView.text else null
        set(value) {
            setActionTextInternal(value)
        }

    fun setOnActionClickListener(listener: OnClickListener?) {
        actionView.setOnClickListener(listener)
    }

    private fun applyStyle() {
        // Same fallback order as the pill: accentColor, then AppUtils2.lastCount, then
        // ftui_accent_default.
        val accent = accentColor ?: AppUtils2.lastCount ?: ContextCompat.getColor(
            context, R.color.ftui_accent_default
        )

        // ── Title ──
        val titleStyle = if (headerStyle == 1) R.style.TextAppearance_Ftui_Subtitle1
                         else R.style.TextAppearance_Ftui_Headline6
        titleView.setTextAppearance(titleStyle)

        // ── Action ── styled like TextAppearance.Ftui.Pill: accent text, no
        // background resting state, ripple on press, minimum target, pill corner.
        actionView.apply {
            setTextAppearance(R.style.TextAppearance_Ftui_Pill)
            // Set after setTextAppearance so the accent replaces any colour the appearance sets.
            setTextColor(accent)
            gravity = Gravity.CENTER
            val minH = resources.getDimensionPixelSize(R.dimen.ftui_touch_target)
            minHeight = minH
            // Minimum width equals the touch-target height, so even a short label keeps a
            // full-size tap area.
            minWidth = minH
            val ht = resources.getDimensionPixelSize(R.dimen.ftui_space_lg)
            setPaddingRelative(ht, 0, ht, 0)
            isClickable = true
            isFocusable = true

            val ripple = ColorStateList.valueOf(ColorHelper.withAlpha(0.16f, accent))
            val pillRadius = resources.getDimension(R.dimen.ftui_corner_pill)
            val pill = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = pillRadius
                setColor(Color.BLACK)
            }
            // Null content means no resting background. The opaque pill mask only limits the
            // 0.16-alpha accent ripple to rounded corners.
            background = RippleDrawable(ripple, null, pill)
        }
    }
}
