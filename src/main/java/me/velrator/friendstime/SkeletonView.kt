package me.velrator.friendstime

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

/**
 * Placeholder block shown in place of text or media while a screen loads: a rounded, softly
 * pulsing surface. Its size comes from the layout params the caller gives it.
 */
class SkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var pulse: ObjectAnimator? = null

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 6f * resources.displayMetrics.density
            setColor(ContextCompat.getColor(context, R.color.ftui_surface_container_highest))
        }
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pulse?.cancel()
        pulse = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.45f).apply {
            duration = 800L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun onDetachedFromWindow() {
        pulse?.cancel()
        pulse = null
        alpha = 1f
        super.onDetachedFromWindow()
    }
}
