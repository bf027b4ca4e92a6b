/*
 * Builds a horizontal list row: a circular leading slot that shows either an emoji or an icon, a
 * text column with title, subtitle and meta lines that takes up the free width, then an optional
 * value, badge and chevron at the end. Each child starts GONE, and a setter shows it only for
 * non-empty input, so unused parts take no space. The tone sets the leading circle's fill and the
 * icon tint through applyTone, which init and setTone both run. The title, subtitle, value and
 * badge setters rebuild one content description on the row, and the child views are hidden from
 * accessibility, so a screen reader reads the row as a single item.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

import app.ui.AppUtils
import app.core.BreathingView
import app.core.ColorHelper
import app.core.Severity

class FtuiListRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    /**
     * Stacks the emoji and the icon in one slot. It is visible only while one of them is visible.
     */
    private val leadingContainer = FrameLayout(context)
    private val emojiView = AppCompatTextView(context)
    private val iconView = ImageView(context)
    private val titleView = AppCompatTextView(context)
    private val subtitleView = AppCompatTextView(context)
    private val metaView = AppCompatTextView(context)
    private val valueView = AppCompatTextView(context)
    private val badgeView = AppCompatTextView(context)
    private val chevronView = BreathingView(context)

    /**
     * Row tone read by applyTone. The badge color does not use it and takes its own tone in
     * setBadgeWithTone.
     */
    private var tone: Severity = Severity.NEUTRAL

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val res = resources
        val pad = res.getDimensionPixelSize(R.dimen.ftui_list_row_padding_horizontal)
        val padLarge = res.getDimensionPixelSize(R.dimen.ftui_space_inset)
        val gapSmall = res.getDimensionPixelSize(R.dimen.ftui_space_2)
        val gapMedium = res.getDimensionPixelSize(R.dimen.ftui_space_3)
        val gapSubLabel = res.getDimensionPixelSize(R.dimen.ftui_space_1)

        val textColor = ContextCompat.getColor(context, R.color.ftui_on_surface)
        val subtitleColor = ContextCompat.getColor(context, R.color.ftui_on_surface_variant)
        val metaColor = ContextCompat.getColor(context, R.color.ftui_on_primary_container)

        minimumHeight = res.getDimensionPixelSize(R.dimen.ftui_min_control_size)
        setPaddingRelative(pad, padLarge, pad, padLarge)

        emojiView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(textColor)
            gravity = Gravity.CENTER
            includeFontPadding = false
            visibility = GONE
        }
        // The emoji fills the circle (-1 is MATCH_PARENT) and is centered by its own gravity,
        // while the icon below keeps a fixed icon size centered in the circle.
        leadingContainer.addView(emojiView, FrameLayout.LayoutParams(-1, -1))

        val iconSize = res.getDimensionPixelSize(R.dimen.ftui_icon_size)
        iconView.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            visibility = GONE
        }
        leadingContainer.addView(iconView, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        // The container stays hidden until setEmoji or setIcon makes one child visible.
        leadingContainer.visibility = GONE

        val leadingSize = res.getDimensionPixelSize(R.dimen.ftui_list_item_leading_size)
        addView(leadingContainer, LayoutParams(leadingSize, leadingSize).apply {
            marginEnd = res.getDimensionPixelSize(R.dimen.ftui_space_5)
        })

        titleView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(textColor)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            visibility = GONE
        }

        subtitleView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(subtitleColor)
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            visibility = GONE
        }

        metaView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(metaColor)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            visibility = GONE
        }

        // With width 0 and weight 1f the text column takes whatever width is left, which pushes
        // the value, badge and chevron to the end. Top margins on GONE subtitle or meta views add
        // no space.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = gapSubLabel
            })
            addView(metaView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = gapSubLabel
            })
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        valueView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            typeface = Typeface.create(typeface, Typeface.NORMAL)
            setTextColor(subtitleColor)
            // "tnum" asks for tabular figures, so digits share one width and numbers line up from
            // row to row.
            fontFeatureSettings = "tnum"
            maxLines = 1
            visibility = GONE
        }
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = gapSmall
        })

        badgeView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = Typeface.create(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            maxLines = 1
            val p = res.getDimensionPixelSize(R.dimen.ftui_badge_min_height)
            minHeight = p
            setPaddingRelative(gapSmall, 0, gapSmall, 0)
            visibility = GONE
        }
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = gapSmall
        })

        chevronView.apply {
            // Chevron color is the subtitle color at 65% alpha. The paint is changed directly, so
            // invalidate is needed to redraw with it.
            paint.color = ColorHelper.withAlpha(0.65f, subtitleColor)
            invalidate()
            visibility = GONE
        }
        addView(chevronView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = gapMedium
        })

        // Children are left out of accessibility so that the row's contentDescription is the one
        // spoken label, and the row itself takes screen-reader focus.
        emojiView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        iconView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        titleView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        subtitleView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        metaView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        valueView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        badgeView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        ViewCompat.setScreenReaderFocusable(this, true)

        // Runs once here so the leading circle has the NEUTRAL fill before any call to setTone.
        applyTone()
    }

    fun setTone(severity: Severity) {
        tone = severity
        applyTone()
    }

    /**
     * Builds a new oval with the blended tone color on each call and tints the icon with the
     * tone's accent color. Emoji text is not tinted.
     */
    private fun applyTone() {
        val blended = AppUtils.getBlendedColor(tone, context)
        leadingContainer.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(blended)
        }
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(AppUtils.getAccentColor(tone, context)))
    }

    fun setTitle(title: CharSequence?) {
        setTextOrHide(titleView, title)
        updateContentDescription()
    }

    fun setSubtitle(subtitle: CharSequence?) {
        setTextOrHide(subtitleView, subtitle)
        updateContentDescription()
    }

    /**
     * The meta line is not part of the content description, so this setter does not rebuild it.
     */
    fun setMeta(meta: CharSequence?) {
        setTextOrHide(metaView, meta)
    }

    fun setValue(value: CharSequence?) {
        setTextOrHide(valueView, value)
        updateContentDescription()
    }

    /**
     * A plain badge always gets the INFO tone, whatever tone the row has.
     */
    fun setBadge(badge: CharSequence?) {
        setBadgeWithTone(badge, Severity.INFO)
    }

    fun setBadgeWithTone(badge: CharSequence?, tone: Severity) {
        if (badge.isNullOrEmpty()) {
            badgeView.text = null
            badgeView.visibility = GONE
        } else {
            // The pill is filled with the accent color, and the text color is picked to be
            // readable against that fill.
            val accent = AppUtils.getAccentColor(tone, context)
            val radius = resources.getDimension(R.dimen.ftui_badge_corner_radius)
            badgeView.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setColor(accent)
            }
            badgeView.setTextColor(ColorHelper.pickReadableTextColor(accent))
            badgeView.text = badge
            badgeView.visibility = VISIBLE
        }
        updateContentDescription()
    }

    /**
     * The emoji and the icon share one slot. Setting an emoji clears the icon, and passing null or
     * "" clears only the emoji. The container's visibility is then worked out from both children.
     */
    fun setEmoji(emoji: String?) {
        if (emoji.isNullOrEmpty()) {
            emojiView.text = null
            emojiView.visibility = GONE
        } else {
            emojiView.text = emoji
            emojiView.visibility = VISIBLE
            iconView.setImageDrawable(null)
            iconView.visibility = GONE
        }
        leadingContainer.visibility = if (emojiView.visibility == VISIBLE || iconView.visibility == VISIBLE) VISIBLE else GONE
    }

    /**
     * Same rule as setEmoji: a non-null icon replaces the emoji, and null removes only the icon.
     */
    fun setIcon(icon: Drawable?) {
        if (icon == null) {
            iconView.setImageDrawable(null)
            iconView.visibility = GONE
        } else {
            iconView.setImageDrawable(icon)
            iconView.visibility = VISIBLE
            emojiView.text = null
            emojiView.visibility = GONE
        }
        leadingContainer.visibility = if (emojiView.visibility == VISIBLE || iconView.visibility == VISIBLE) VISIBLE else GONE
    }

    fun setChevron(show: Boolean) {
        chevronView.visibility = if (show) VISIBLE else GONE
    }

    /**
     * A non-null listener makes the row focusable (super also makes it clickable) and sets a
     * ripple foreground. A null listener removes the foreground and turns off clicking and focus.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        if (listener != null) {
            isFocusable = true
            foreground = run {
                val typedValue = TypedValue()
                var rippleDrawable: Drawable? = null
                // A resourceId of 0 means the attribute resolved to an inline value rather than to
                // a drawable resource, so it cannot be loaded with getDrawable.
                if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true) &&
                    typedValue.resourceId != 0) {
                    rippleDrawable = ContextCompat.getDrawable(context, typedValue.resourceId)
                }
                if (rippleDrawable == null) {
                    // Fallback ripple in ftui_ripple color. The black rectangle is only a mask and
                    // sets the ripple's bounds, not its color.
                    rippleDrawable = RippleDrawable(
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ftui_ripple)),
                        null,
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = 0f
                            setColor(Color.BLACK)
                        }
                    )
                }
                rippleDrawable
            }
        } else {
            foreground = null
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * Joins the visible title, subtitle, value and badge in that order. For example, title
     * "Wi-Fi", value "On" and the rest hidden gives "Wi-Fi, On". With nothing visible it gives
     * null instead of an empty string.
     */
    private fun updateContentDescription() {
        val segments = ArrayList<CharSequence>(4).apply {
            appendVisibleText(this, titleView)
            appendVisibleText(this, subtitleView)
            appendVisibleText(this, valueView)
            appendVisibleText(this, badgeView)
        }
        contentDescription = if (segments.isEmpty()) null else TextUtils.join(", ", segments)
    }

    /**
     * Reports the row as a button while it has a click listener, so screen readers call it
     * actionable.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return if (hasOnClickListeners()) "android.widget.Button" else super.getAccessibilityClassName()
    }

    /**
     * True while the emoji or the icon is shown.
     */
    val hasLeading get() = leadingContainer.visibility == VISIBLE

    companion object {
        /**
         * Treats null and "" the same way: the text is cleared and the view goes GONE, so it takes
         * no layout space.
         */
        private fun setTextOrHide(view: AppCompatTextView, text: CharSequence?) {
            if (text.isNullOrEmpty()) {
                view.text = null
                view.visibility = GONE
            } else {
                view.text = text
                view.visibility = VISIBLE
            }
        }

        private fun appendVisibleText(texts: MutableList<CharSequence>, view: AppCompatTextView) {
            // Checks both visibility and text, so a hidden view with stale text is never read
            // aloud.
            if (view.visibility == VISIBLE && !view.text.isNullOrEmpty()) {
                texts.add(view.text)
            }
        }
    }
}
