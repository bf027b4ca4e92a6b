package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat

import app.core.Action
import ft.AlertDialogHelper
import app.ui.AppUtils
import app.core.ColorHelper
import app.core.NoticeClickListener
import app.core.Severity

/**
 * Inline banner with an optional emoji, a title and text, an optional action button and an
 * optional dismiss icon button ([FtuiIconButton]). The surface is either a tonal fill (opaque
 * mode) or a translucent surface (glass mode).
 */
class FtuiNotice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private val emojiView = AppCompatTextView(context)
    private val textColumn = LinearLayout(context)
    private val titleView = AppCompatTextView(context)
    private val textView  = AppCompatTextView(context)
    private val actionButton = AppCompatTextView(context)
    private val dismissButton = FtuiIconButton(context)

    /** The notice's tone; setting it rebuilds the style like [setTone]. */
    var tone: Severity = Severity.INFO
        @JvmName("setToneValue") set(value) {
            field = value
            applyStyle()
        }

    // Variable for glassmorphism management.
    private var glass = false

    /**
     * Set by setAction and setDismissAction; never read inside this class.
     */
    @JvmField var actionVariant: Action? = null
    @JvmField var dismissVariant: Action? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val res = resources
        val pad = res.getDimensionPixelSize(R.dimen.ftui_space_inset)

        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        emojiView.includeFontPadding = false
        // Vertical padding matches the text column's, so the emoji lines up with the first line of
        // text.
        emojiView.setPaddingRelative(0, pad, 0, pad)
        emojiView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        emojiView.visibility = GONE
        addView(emojiView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginEnd = res.getDimensionPixelSize(R.dimen.ftui_space_5)
        })

        textColumn.orientation = VERTICAL
        // The text column carries the vertical padding because the notice's own top and bottom
        // padding is always 0 in updatePadding. This lets the buttons, at minimum touch size, use
        // the full height.
        textColumn.setPaddingRelative(0, pad, 0, pad)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.visibility = GONE
        textColumn.addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = res.getDimensionPixelSize(R.dimen.ftui_space_1)
        })
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textColumn.addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(textColumn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        val minTouch = res.getDimensionPixelSize(R.dimen.ftui_min_touch_target)
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        actionButton.typeface = Typeface.DEFAULT_BOLD
        actionButton.gravity = Gravity.CENTER
        // Both dimensions are at least the minimum touch target, even for a very short label.
        actionButton.minHeight = minTouch
        actionButton.minWidth = minTouch
        actionButton.setPaddingRelative(pad, 0, pad, 0)
        actionButton.maxLines = 1
        actionButton.isClickable = true
        actionButton.isFocusable = true
        actionButton.visibility = GONE
        // Both buttons share one listener type. The second argument is 0 here and 1 for the
        // dismiss button, so handling can tell them apart.
        actionButton.setOnClickListener(NoticeClickListener(this, 0))
        addView(actionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        dismissButton.setImageResource(R.drawable.ic_close)
        dismissButton.visibility = GONE
        dismissButton.setOnClickListener(NoticeClickListener(this, 1))
        addView(dismissButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // Initial state is opaque with the INFO tone. Padding is computed with both buttons
        // hidden, and the setters recompute it when they show or hide a button.
        applyStyle()
        updatePadding()
    }

    private fun updatePadding() {
        val res = resources
        val hPad = res.getDimensionPixelSize(R.dimen.ftui_space_4)
        val hasAction = actionButton.visibility == View.VISIBLE
        val hasDismiss = dismissButton.visibility == View.VISIBLE
        val hasAnyAction = hasAction || hasDismiss
        // Tighten the end padding when an action is present.
        val endPad = if (hasAnyAction) res.getDimensionPixelSize(R.dimen.ftui_space_3) else hPad
        setPaddingRelative(hPad, 0, endPad, 0)
        // textColumn has weight 1f; leave a gap only when something follows it.
        (textColumn.layoutParams as LayoutParams).marginEnd =
            if (hasAnyAction) res.getDimensionPixelSize(R.dimen.ftui_space_2) else 0
        // Reassigning the same params object makes the parent lay out again, so the changed
        // marginEnd takes effect.
        textColumn.layoutParams = textColumn.layoutParams
    }

    private fun applyStyle() {
        val res = resources
        val radius = res.getDimension(R.dimen.ftui_notice_corner_radius)
        val primaryFg: Int   // action button accent text color, differs between glass and opaque modes
        if (glass) {
            background = GradientDrawable().apply {
                shape        = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setColor(ContextCompat.getColor(context, R.color.ftui_surface_translucent))
            }
            val stroke1 = ContextCompat.getColor(context, R.color.ftui_surface_stroke_1)
            titleView.setTextColor(stroke1)
            textView.setTextColor(stroke1)
            // In glass mode the accent is resolved against a light-UI-mode context.
            val accent = AppUtils.getAccentColor(
                tone,
                AlertDialogHelper.withLightUiMode(context)
            )
            primaryFg = accent
            // In glass mode the close icon uses the same stroke colour as the text.
            dismissButton.iconTint = stroke1
        } else {
            background = GradientDrawable().apply {
                shape        = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setColor(AppUtils.getBlendedColor(tone, context))
            }
            primaryFg = AppUtils.getAccentColor(tone, context)
            val onSurface = ContextCompat.getColor(context, R.color.ftui_on_surface)
            titleView.setTextColor(onSurface)
            textView.setTextColor(onSurface)
            // Opaque mode clears the icon tint.
            dismissButton.iconTint = null
        }
        actionButton.setTextColor(primaryFg)

        // Ripple on the action button, bounded by a rounded-rectangle mask.
        val ripple = ColorStateList.valueOf(ColorHelper.withAlpha(0.16f, primaryFg))
        // The ripple mask has its own corner radius, separate from the notice corners, and its
        // mask colour is never drawn.
        val rippleRadius = res.getDimension(R.dimen.ftui_corner_l)
        actionButton.background = RippleDrawable(ripple, null, GradientDrawable().apply {
            shape        = GradientDrawable.RECTANGLE
            cornerRadius = rippleRadius
            setColor(Color.BLACK)
        })
    }

    /**
     * Configures the secondary [actionButton]. Hidden when [text] is null/empty or [action]
     * is null. [action] is stored in [actionVariant].
     */
    fun setAction(text: String?, action: Action?) {
        // The action is stored even when the button stays hidden, for example when the text is
        // empty.
        actionVariant = action
        if (text.isNullOrEmpty() || action == null) {
            actionButton.text = null
            actionButton.visibility = GONE
        } else {
            actionButton.text = text
            actionButton.visibility = VISIBLE
        }
        // Button visibility changed, so the end padding and text-column margin must be recomputed.
        updatePadding()
    }

    /**
     * Configures the dismiss icon button. Hidden when [contentDescription] is null/empty.
     * [action] is stored in [dismissVariant].
     */
    fun setDismissAction(contentDescription: CharSequence?, action: Action?) {
        dismissVariant = action
        if (contentDescription.isNullOrEmpty()) {
            dismissButton.contentDescription = null
            TooltipCompat.setTooltipText(dismissButton, null)
            dismissButton.visibility = GONE
        } else {
            dismissButton.contentDescription = contentDescription
            TooltipCompat.setTooltipText(dismissButton, contentDescription)
            dismissButton.visibility = VISIBLE
        }
        updatePadding()
    }

    /**
     * Shows the dismiss icon button without a dismiss action. Hidden when [contentDescription]
     * is null/empty.
     */
    fun setDismissible(contentDescription: CharSequence?) {
        // The button is shown with no action stored, so dismissVariant becomes null.
        setDismissAction(contentDescription, null)
    }

    fun setTitle(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            titleView.text = null
            titleView.visibility = GONE
        } else {
            titleView.text = text
            titleView.visibility = VISIBLE
        }
    }

    /**
     * Unlike the title, the text view is never hidden. Null or empty text just leaves it blank.
     */
    fun setText(text: CharSequence?) { textView.text = text }

    /** Sets the leading emoji glyph; hidden when [emoji] is null or empty. */
    fun setEmoji(emoji: String?) {
        if (emoji.isNullOrEmpty()) {
            emojiView.text = null
            emojiView.visibility = GONE
        } else {
            emojiView.text = emoji
            emojiView.visibility = VISIBLE
        }
    }

    /**
     * Switches between the glass and the opaque surface and re-runs [applyStyle].
     */
    fun setGlass(value: Boolean) { glass = value; applyStyle() }

    /**
     * The whole style is rebuilt, so background, text colours, dismiss tint and ripple all switch
     * to the new tone.
     */
    fun setTone(value: Severity) {
        tone = value
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
