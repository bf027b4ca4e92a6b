/*
 * Draws a pill-shaped text button whose background, border, text and icon colours are all rebuilt
 * by applyStyle from the current style, size, accent and icon. The constructor reads XML
 * attributes straight into the private backing fields and calls applyStyle once at the end. After
 * that, each public setter stores its value and reruns applyStyle, so any property change rebuilds
 * the whole background. The checked flag is shared by setChecked, performClick,
 * onCreateDrawableState and the accessibility info, and the state_checked entry it adds to the
 * drawable state is what the colour lists and ripple react to.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.core.AppHelpers3
import app.ui.AppUtils2
import app.core.AppUtils6
import app.core.AttrIds
import app.core.ColorHelper
import app.core.PillToggleListener

/**
 * A pill-shaped toggle button with three visual styles, a rounded shape,
 * a minimum touch target, ripple feedback, and icon support.
 *
 * Style tiers (via [pillStyle]):
 * - `0` Filled — accent background, readable text on the accent. The default.
 * - `1` Outlined — transparent background, accent border + text. Unknown
 *   values are drawn the same way.
 * - `2` Soft — faint accent fill, accent text.
 *
 * Size tiers (via [pillSize]):
 * - `0` Compact — smaller height and padding.
 * - `1` Standard. The default.
 * - `2` Large — taller than standard.
 *
 * When [checkable] is `true` the pill acts as a toggle: tapping it flips
 * [isChecked] and fires [onCheckedChangeListener].
 */
class FtuiPill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle), Checkable {

    /**
     * The Java form (context, attrs, default-argument mask, unused) that callers use; the mask and
     * the last argument are unused, the defaults of the other arguments apply.
     */
    constructor(context: Context, attrs: AttributeSet?, mask: Int, unused: Int) : this(context, attrs)

    companion object {
        /**
         * Single-entry state set merged into the drawable state while checked.
         */
        @JvmField val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    /**
     * Backing fields are written directly by init, so reading the XML does not run applyStyle once
     * per attribute.
     */
    private var _pillStyle: Int = 0
    private var _pillSize: Int = 1
    private var _accentColor: Int? = null
    private var _icon: Drawable? = null

    /** Visual style tier. 0=filled, 1=outlined, 2=soft. */
    var pillStyle: Int
        get() = _pillStyle
        @JvmName("setPillStyleValue") set(value) {
            _pillStyle = value
            applyStyle()
        }

    /** Size tier. 0=compact, 1=standard, 2=large. */
    var pillSize: Int
        get() = _pillSize
        @JvmName("setPillSizeValue") set(value) {
            _pillSize = value
            applyStyle()
        }

    /** Accent colour. Null falls back to the shared accent or the default accent colour. */
    var accentColor: Int?
        get() = _accentColor
        @JvmName("setAccentColorValue") set(value) {
            _accentColor = value
            applyStyle()
        }

    fun setPillStyle(style: Int) { pillStyle = style }

    fun setPillSize(size: Int) { pillSize = size }

    fun setAccentColor(color: Int?) { accentColor = color }

    /** Optional leading icon drawable. */
    var icon: Drawable?
        get() = _icon
        set(value) {
            _icon = value
            applyStyle()
        }

    /** Whether the pill acts as a toggle. */
    var checkable: Boolean = false

    @JvmField var checked: Boolean = false
    /**
     * True while onCheckedChangeListener runs. A setChecked call made from inside the listener
     * still changes the state but does not notify again, which stops unbounded recursion.
     */
    private var notifyingChecked: Boolean = false

    /** Fires when [isChecked] changes programmatically or via user tap. */
    var onCheckedChangeListener: PillToggleListener? = null

    /**
     * Icon edge length in pixels, read only in init. Icons set later reuse this size.
     */
    private var iconSize: Int = 0

    init {
        // Indices follow the order of AttrIds.FTUI_PILL.
        val a = context.obtainStyledAttributes(
            attrs, AttrIds.FTUI_PILL, android.R.attr.textViewStyle, 0
        )
        try {
            // Attribute indices: 6 style, 5 size, 0 accent, 3 icon, 4 icon size, 1 checkable, 2
            // checked. Accent is stored only when declared, so an absent attribute leaves it null
            // and lets applyStyle's fallback chain decide.
            _pillStyle = a.getInt(6, 0)
            _pillSize = a.getInt(5, 1)
            if (a.hasValue(0)) {
                _accentColor = a.getColor(0, 0)
            }
            _icon = a.getDrawable(3)
            iconSize = a.getDimensionPixelSize(
                4,
                resources.getDimensionPixelSize(R.dimen.ftui_pill_icon_size)
            )
            checkable = a.getBoolean(1, false)
            // Writes the flag directly rather than through setChecked, so the XML value never
            // reaches onCheckedChangeListener.
            checked = a.getBoolean(2, false)
            refreshDrawableState()
        } finally {
            a.recycle()
        }

        // Apply the default text appearance only when the XML attributes set
        // neither a text appearance nor a text size, style or font family.
        val hasConsumerTextAppearance =
            attrs != null && run {
                val teaAttrs = intArrayOf(
                    android.R.attr.textAppearance,
                    android.R.attr.textSize,
                    android.R.attr.textStyle,
                    android.R.attr.fontFamily
                )
                val typedArray = resources.obtainAttributes(attrs, teaAttrs)
                try {
                    (0 until teaAttrs.size).any { typedArray.hasValue(it) }
                } finally {
                    typedArray.recycle()
                }
            }

        if (!hasConsumerTextAppearance) {
            // Runs before applyStyle, so the colour list applyStyle sets afterwards replaces any
            // colour the appearance brings.
            setTextAppearance(R.style.TextAppearance_Ftui_Pill)
        }

        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        // Clickable and focusable are forced on only when the XML declares neither
        // android:clickable nor android:focusable, so an explicit XML value is kept. With no
        // attributes at all they are always forced on.
        if (attrs == null ||
            (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "clickable") == null &&
             attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "focusable") == null)
        ) {
            isClickable = true
            isFocusable = true
        }
        applyStyle()
    }

    private fun applyStyle() {
        // Accent fallback order: the per-instance accentColor, then AppUtils2.lastCount, then the
        // ftui_accent_default resource.
        val accent = accentColor ?: AppUtils2.lastCount ?: ContextCompat.getColor(
            context, R.color.ftui_accent_default
        )
        val onAccent = ColorHelper.pickReadableTextColor(accent)
        val disabledStroke = ContextCompat.getColor(context, R.color.ftui_disabled_outline)
        // A var because the outlined branch swaps it for transparent, so a disabled outlined pill
        // keeps an empty interior.
        var disabledBg = ContextCompat.getColor(context, R.color.ftui_disabled_container)
        val disabledFg = ContextCompat.getColor(context, R.color.ftui_disabled_foreground)

        // Style-dependent colours
        val fillColor: Int
        val strokeColor: Int
        val textColor: Int
        // Any value other than 0 or 2, such as 1 or an unknown 7, takes the outlined branch.
        when (pillStyle) {
            0 -> { // filled
                fillColor = accent
                strokeColor = Color.TRANSPARENT
                textColor = onAccent
            }
            2 -> { // soft
                fillColor = ColorHelper.withAlpha(0.13f, accent)
                strokeColor = Color.TRANSPARENT
                textColor = accent
            }
            else -> { // outlined (1) and anything unknown
                fillColor = Color.TRANSPARENT
                strokeColor = accent
                textColor = accent
                disabledBg = Color.TRANSPARENT
            }
        }

        // Background
        val fillList = AppUtils6.buildColorStateList3(fillColor, disabledBg, accent)
        val strokeList = AppUtils6.buildColorStateList3(strokeColor, disabledStroke, accent)
        val textList = AppUtils6.buildColorStateList3(textColor, disabledFg, onAccent)

        val minHeight = when (pillSize) {
            0 -> resources.getDimensionPixelSize(R.dimen.ftui_compact_pill_height)
            2 -> resources.getDimensionPixelSize(R.dimen.ftui_large_pill_height)
            else -> resources.getDimensionPixelSize(R.dimen.ftui_standard_pill_height)
        }
        // Compact pills get their own horizontal padding. Standard and large share ftui_space_xxl
        // and differ only in minimum height.
        val hPadding = if (pillSize == 0) {
            resources.getDimensionPixelSize(R.dimen.ftui_pill_padding_compact)
        } else {
            resources.getDimensionPixelSize(R.dimen.ftui_space_xxl)
        }
        val cornerRadius = resources.getDimension(R.dimen.ftui_corner_pill)

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            color = fillList
            // The rounded stroke width is floored at 1 px, so a dimension that rounds to 0 still
            // draws a border. Filled and soft styles pass a transparent stroke colour.
            setStroke(
                maxOf(1, AppHelpers3.roundFloatToInt(resources.getDimension(R.dimen.ftui_stroke))),
                strokeList
            )
        }

        // The ripple uses the on-accent colour at 0.20 alpha while state_checked is set, and the
        // text colour at 0.20 alpha otherwise.
        val rippleColor = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(
                ColorHelper.withAlpha(0.20f, onAccent),
                ColorHelper.withAlpha(0.20f, textColor)
            )
        )

        background = RippleDrawable(
            rippleColor,
            drawable,
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius
                setColor(Color.BLACK)
            }
        )

        setMinHeight(minHeight)
        // Minimum width equals minimum height, so a one-character label is never narrower than it
        // is tall.
        setMinWidth(minHeight)

        setPaddingRelative(hPadding, 0, hPadding, 0)

        // Text colour
        setTextColor(textList)

        // Icon
        val iconDrawable = icon
        if (iconDrawable != null) {
            // mutate keeps the bounds and tint from spreading to other users of the same drawable.
            // Tinting with textList makes the icon and text share one colour list.
            val tinted = iconDrawable.mutate().also { drawable ->
                drawable.setBounds(0, 0, iconSize, iconSize)
                drawable.setTintList(textList)
            }
            setCompoundDrawablesRelative(tinted, null, null, null)
            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.ftui_pill_icon_padding)
        } else {
            setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    // ── Checkable ────────────────────────────────────────────

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        setChecked(!checked)
    }

    /**
     * toggle runs before super.performClick, so an OnClickListener already sees the new isChecked
     * value.
     */
    override fun performClick(): Boolean {
        if (checkable) toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // An unchanged value returns early, so the listener fires only on a real change.
        if (this.checked == checked) return
        this.checked = checked
        // Re-runs onCreateDrawableState so the background, text and icon lists pick up or drop
        // state_checked.
        refreshDrawableState()
        if (!notifyingChecked) {
            notifyingChecked = true
            try {
                onCheckedChangeListener?.onToggled(this, checked)
            } finally {
                notifyingChecked = false
            }
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The one extra slot requested here is the room mergeDrawableStates needs for
        // state_checked.
        val extra = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(extra, CHECKED_STATE_SET)
        }
        return extra
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reporting CompoundButton with checkable and checked set lets accessibility services
        // announce the on/off state. Non-checkable pills report as plain buttons.
        info.className = if (checkable) {
            CompoundButton::class.java.name
        } else {
            Button::class.java.name
        }
        if (checkable) {
            info.isCheckable = true
            info.isChecked = checked
        }
    }

    // ── Helpers ──────────────────────────────────────────────

    /** Sets the icon from a drawable resource at runtime. */
    fun setIconRes(@DrawableRes iconRes: Int) {
        // Resource 0 clears the icon. Either way, the icon setter reruns applyStyle.
        icon = if (iconRes != 0) androidx.core.content.ContextCompat.getDrawable(context, iconRes) else null
    }
}
