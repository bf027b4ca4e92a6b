/*
 * A vertically centred column with an optional circular icon, a title, a message and an action
 * pill. Each part starts hidden and is shown only once its setter gets content: null or empty text
 * hides a text view, and a null drawable hides the circle. `setTone` and `setIcon` both end in
 * `updateColors`, which rebuilds the circle fill from the current tone and tints the icon only
 * while one is set. `setAction` stores the callback in `onAction`, and the pill's clicks go to a
 * `ClickDispatcher4` built with this view.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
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
import app.core.Action
import app.ui.AppUtils
import app.core.ClickDispatcher4
import app.core.Severity

class FtuiEmptyState @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val iconContainer = FrameLayout(context)
    private val iconView = ImageView(context)
    private val titleView = AppCompatTextView(context)
    private val messageView = AppCompatTextView(context)
    private val actionPill = FtuiPill(context)

    /**
     * Set by `setIcon`; `updateColors` reads it so an icon tint is applied only while a drawable
     * is present.
     */
    private var hasIcon = false

    /** Tone applied to the icon tint and circle background (default neutral). */
    private var currentTone: Severity = Severity.NEUTRAL

    /** Icon tinting in the tone color. */
    private var iconTinted: Boolean = true

    /** Callback for the optional action pill. */
    @JvmField var onAction: Action? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        val res = resources
        val density = res.displayMetrics.density
        // Stays false unless the XML sets one of the seven padding attributes; in that case the
        // layout's own padding is kept.
        var hasExplicitPadding = false
        if (attrs != null) {
            val ta = getResources().obtainAttributes(
                attrs,
                intArrayOf(
                    android.R.attr.padding, android.R.attr.paddingLeft,
                    android.R.attr.paddingTop, android.R.attr.paddingRight,
                    android.R.attr.paddingBottom, android.R.attr.paddingStart,
                    android.R.attr.paddingEnd,
                ),
            )
            // Recycled in `finally`, so the `TypedArray` is returned even if reading it throws.
            try {
                hasExplicitPadding = (0 until 7).any { ta.hasValue(it) }
            } finally {
                ta.recycle()
            }
        }
        if (!hasExplicitPadding) {
            // Default used only when no padding came from XML: the same spacing on all four sides.
            val p = res.getDimensionPixelSize(R.dimen.ftui_space_xxl)
            setPaddingRelative(p, p, p, p)
        }
        // Converts dp to pixels, rounding to the nearest pixel; at density 2.5, 320 dp gives
        // 800.5, which truncates to 800 px.
        val maxWidth = (320 * density + 0.5f).toInt()

        // At density 2.5 the circle is 220 px and the icon 100 px, leaving a 60 px ring of fill
        // around the centred icon.
        val circleSize = (88 * density + 0.5f).toInt()
        val iconSize = (40 * density + 0.5f).toInt()
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconContainer.addView(iconView, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        // The container is decorative; the text fields carry the accessibility meaning.
        iconContainer.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Hidden until `setIcon` receives a non-null drawable.
        iconContainer.visibility = GONE
        addView(iconContainer, LayoutParams(circleSize, circleSize))

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.ftui_text_primary))
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        titleView.textAlignment = TEXT_ALIGNMENT_CENTER
        titleView.maxWidth = maxWidth
        // A GONE child takes no space in a `LinearLayout`, so its top margin also disappears while
        // no title is set.
        titleView.visibility = GONE
        ViewCompat.setAccessibilityHeading(titleView, true)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = res.getDimensionPixelSize(R.dimen.ftui_space_lg)
        })

        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        messageView.setTextColor(ContextCompat.getColor(context, R.color.ftui_text_secondary))
        messageView.setLineSpacing(0f, 1.15f)
        messageView.gravity = Gravity.CENTER_HORIZONTAL
        messageView.textAlignment = TEXT_ALIGNMENT_CENTER
        messageView.maxWidth = maxWidth
        messageView.visibility = GONE
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = res.getDimensionPixelSize(R.dimen.ftui_space_sm)
        })

        actionPill.pillStyle = 0
        actionPill.pillSize = 2
        // Shown only after `setAction` gets both a non-empty label and a non-null action.
        actionPill.visibility = GONE
        // The listener is installed once here; later `setAction` calls change only the label, the
        // visibility and `onAction`.
        actionPill.setOnClickListener(ClickDispatcher4(18, this))
        addView(actionPill, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = res.getDimensionPixelSize(R.dimen.ftui_space_xl)
        })

        // Runs once during construction, so the circle already has its neutral-tone background
        // before any setter is called.
        updateColors()
    }

    fun setTitle(title: CharSequence?) {
        // Null and empty text are treated alike: the text is cleared and the view is removed from
        // the layout.
        if (title.isNullOrEmpty()) {
            titleView.text = null
            titleView.visibility = GONE
        } else {
            titleView.text = title
            titleView.visibility = VISIBLE
        }
    }

    fun setText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            messageView.text = null
            messageView.visibility = GONE
        } else {
            messageView.text = text
            messageView.visibility = VISIBLE
        }
    }

    /**
     * Colours are recomputed at once, so a tone change shows without any other call.
     */
    fun setTone(tone: Severity) {
        currentTone = tone
        updateColors()
    }

    /** The icon drawable; pass null to hide the illustration circle. */
    fun setIcon(drawable: Drawable?) {
        // Reset to true on every call, so each new icon is tinted in the tone colour.
        iconTinted = true
        hasIcon = drawable != null
        iconView.setImageDrawable(drawable)
        // The circle's visibility follows the drawable alone; a tone set earlier is kept for the
        // next icon.
        iconContainer.visibility = if (hasIcon) VISIBLE else GONE
        updateColors()
    }

    /** Sets the icon from a drawable resource; 0 hides the illustration circle. */
    fun setIconRes(resId: Int) {
        // Resource id 0 means "no icon" and takes the same path as `setIcon(null)`.
        setIcon(if (resId == 0) null else ContextCompat.getDrawable(context, resId))
    }

    /** The same as [setIconRes], under the name some screens call. */
    fun setIconResource(resId: Int) = setIconRes(resId)

    /** Shows an optional action pill below the message. */
    fun setAction(label: CharSequence?, action: Action?) {
        // The callback is stored even when the label is empty, but the pill then stays hidden, so
        // it cannot be clicked.
        onAction = action
        if (label.isNullOrEmpty() || action == null) {
            actionPill.text = null
            actionPill.visibility = GONE
        } else {
            actionPill.text = label
            actionPill.visibility = VISIBLE
        }
    }

    /**
     * A new oval drawable is built on each call, so the background never shares a mutable drawable
     * with an earlier state.
     */
    private fun updateColors() {
        val ctx = context
        val fill = AppUtils.getBlendedColor(currentTone, ctx)
        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(fill)
        iconContainer.background = circle
        // When there is no icon, the tint list is cleared rather than left from an earlier tone.
        if (hasIcon && iconTinted) {
            ImageViewCompat.setImageTintList(
                iconView,
                ColorStateList.valueOf(AppUtils.getAccentColor(currentTone, ctx)),
            )
        } else {
            ImageViewCompat.setImageTintList(iconView, null)
        }
    }
}
