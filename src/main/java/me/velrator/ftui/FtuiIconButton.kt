/*
 * A circular icon button whose background and icon tint are rebuilt by `refreshStyle` each time
 * the style, accent or explicit tint changes. The accent is taken from the explicit value, else
 * from `AppUtils2.lastCount`, else from the brand colour. Each style number chooses a container
 * colour, an icon tint and a ripple colour from that accent. The button also keeps a minimum
 * touch-target size, with the icon centred by padding. On attach, a non-empty content description
 * becomes the tooltip.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.ui.AppUtils2
import app.core.AttrIds
import app.core.ColorHelper

/**
 * A square icon-only button with a minimum touch target and a ripple.
 *
 * Set the icon with [setImageResource]/[setImageDrawable]. When a
 * `contentDescription` is set, it is also used as the tooltip.
 */
class FtuiIconButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs, androidx.appcompat.R.attr.imageButtonStyle) {

    /** Background treatment behind the icon; 0 draws no container. */
    var buttonStyle: Int = 0
        set(value) { field = value; refreshStyle() }

    /** Optional accent color; `null` falls back to [AppUtils2.lastCount],
     * then to the brand color. The icon tint and ripple derive from it. */
    var accentColor: Int? = null
        set(value) { field = value; refreshStyle() }

    /** Explicit icon tint; `null` derives the tint from the style. */
    var iconTint: Int? = null
        set(value) { field = value; refreshStyle() }

    /** Drawable size inside the button, in pixels. */
    private val iconSize: Int

    init {
        var iconBoundsWidth = 0
        // Attribute indices as read here: 0 accent, 1 style, 2 icon size and 3 tint. The style
        // defaults to 0, and the icon size defaults to the medium icon dimension.
        val ta = context.obtainStyledAttributes(attrs, AttrIds.ICON_BUTTON_ATTRS, androidx.appcompat.R.attr.imageButtonStyle, 0)
        try {
            buttonStyle = ta.getInt(1, 0)
            // The `hasValue` checks leave the properties null when an attribute is absent, so the
            // fallback chains in `refreshStyle` still apply.
            if (ta.hasValue(0)) accentColor = ta.getColor(0, Color.TRANSPARENT)
            if (ta.hasValue(3)) iconTint = ta.getColor(3, Color.TRANSPARENT)
            iconBoundsWidth = ta.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.ftui_icon_size_md))
        } finally {
            ta.recycle()
        }
        iconSize = iconBoundsWidth
        // The property setters above already ran `refreshStyle` before `iconSize` was assigned;
        // this final call recomputes the padding with the size read from the attributes.
        refreshStyle()
    }

    private fun refreshStyle() {
        val context = getContext()
        val baseAccent = accentColor
            ?: AppUtils2.lastCount
            ?: ContextCompat.getColor(context, R.color.ftui_brand500)
        val onAccent = ColorHelper.pickReadableTextColor(baseAccent)
        val disabledColor = ContextCompat.getColor(context, R.color.ftui_disabled)
        val primaryText = ContextCompat.getColor(context, R.color.ftui_text_primary)

        val rippleColor: Int
        var tintColor: Int
        val containerColor: Int
        // Style 1 uses the accent at 13% alpha behind an accent icon; style 2 fills with the
        // accent and uses its readable text colour for the icon and ripple; style 3 uses fixed
        // palette colours; any other value has no container and a primary-text icon.
        when (buttonStyle) {
            1 -> {
                containerColor = ColorHelper.withAlpha(0.13f, baseAccent)
                tintColor = baseAccent
                rippleColor = baseAccent
            }
            2 -> {
                containerColor = baseAccent
                tintColor = onAccent
                rippleColor = onAccent
            }
            3 -> {
                containerColor = ContextCompat.getColor(context, R.color.ftui_container_high)
                tintColor = ContextCompat.getColor(context, R.color.ftui_content_high)
                rippleColor = tintColor
            }
            else -> {
                containerColor = 0
                tintColor = primaryText
                rippleColor = baseAccent
            }
        }
        // An explicit tint replaces the style's icon tint only; the ripple keeps the style's
        // colour.
        iconTint?.let { tintColor = it }

        // Style 0 gets no content layer, so only the ripple appears, and only on press.
        val containerShape = if (buttonStyle == 0) {
            null
        } else {
            GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(containerColor) }
        }
        // The ripple uses a 20% alpha colour. The black oval mask keeps it inside a circle,
        // because only the mask's shape matters, not its colour.
        val ripple = RippleDrawable(
            ColorStateList.valueOf(ColorHelper.withAlpha(0.2f, rippleColor)), containerShape, GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.BLACK) },
        )
        background = ripple

        // Disabled state tints to the disabled palette.
        val states = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(disabledColor, tintColor),
        )
        ImageViewCompat.setImageTintList(this, states)

        val resources = getResources()
        val minSize = resources.getDimensionPixelSize(R.dimen.ftui_touch_target)
        minimumWidth = minSize
        minimumHeight = minSize
        // For example, a 48 px target with a 24 px icon gives 12 px of padding on each side; an
        // icon larger than the target clamps the padding to 0.
        val pad = maxOf(0, (minSize - iconSize) / 2)
        setPadding(pad, pad, pad, pad)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * The content description is read only on attach, so one set later is not used as a tooltip
     * until the view is attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val description = contentDescription
        if (!description.isNullOrEmpty()) {
            TooltipCompat.setTooltipText(this, description)
        }
    }

    /**
     * A plain setter for callers that cannot use the nullable `iconTint` property directly.
     */
    fun setIconTintColor(color: Int) { iconTint = color }
}
