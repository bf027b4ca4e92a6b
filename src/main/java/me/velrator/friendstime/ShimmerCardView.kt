/*
 * Overlays a translucent white band that sweeps horizontally across this FrameLayout's children.
 * onSizeChanged records the size and builds a gradient shader 55% as wide as the view. An animator
 * made by startShimmer moves shimmerProgress from 0 to 1 every 1200 ms and invalidates, and
 * dispatchDraw shifts the shader by that progress after the children are drawn. Attach and
 * visibility callbacks start the animator; detaching or hiding cancels it and sets it to null, so
 * a later start can build a new one. In power-save mode no animator is made and no band is drawn.
 */
package me.velrator.friendstime

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.core.MotionUtils

class ShimmerCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    /**
     * Anti-aliased (flag 1); SRC_ATOP composites the band only where the destination already has
     * alpha, so it tints what the children drew.
     */
    val shimmerPaint: Paint = Paint(1).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    val edgeColor: Int = 0x00FFFFFF
    /**
     * White at alpha 0x66 marks the peak of the band; edgeColor is the same white fully
     * transparent, so the band fades out on both sides.
     */
    val centerColor: Int = 0x66FFFFFF
    /**
     * -1 until the first animator frame: dx is then -3 × width, which puts the band far left of
     * the view.
     */
    var shimmerProgress: Float = -1f
    var shimmerAnimator: ValueAnimator? = null

    init {
        // Clears the will-not-draw flag that ViewGroups set by default, so the view goes through
        // the full draw path.
        setWillNotDraw(false)
    }

    fun startShimmer() {
        // Stops repeated calls from the attach and visibility callbacks from stacking animators.
        if (shimmerAnimator != null) return
        if (MotionUtils.isPowerSaveEnabled(context)) {
            shimmerAnimator?.cancel()
            shimmerAnimator = null
            // Redraw so dispatchDraw, finding no animator while power save is on, leaves the band
            // out.
            invalidate()
            return
        }
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                shimmerProgress = animation.animatedValue as Float
                invalidate()
            }
        }
        animator.start()
        shimmerAnimator = animator
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the band lies on top of them.
        super.dispatchDraw(canvas)
        // Zero width means onSizeChanged has not run and there is no shader yet.
        if (viewWidth <= 0) return
        if (shimmerAnimator == null && MotionUtils.isPowerSaveEnabled(context)) {
            return
        }
        val span = viewWidth.toFloat()
        // Example with width 400 and progress 0.75: dx = -400 + 600 = 200. The rect runs from -200
        // to 200 in shifted space, which is the whole view, and the shader's band (-220..0) lands
        // at -20..200 with its peak at 90.
        val dx = -span + (shimmerProgress * 2f * span)
        canvas.save()
        canvas.translate(dx, 0f)
        canvas.drawRect(-dx, 0f, viewWidth.toFloat() - dx, viewHeight.toFloat(), shimmerPaint)
        canvas.restore()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startShimmer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // An infinite animator would keep invalidating a detached view; setting it to null lets
        // startShimmer build a new one on re-attach.
        shimmerAnimator?.cancel()
        shimmerAnimator = null
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = width
        viewHeight = height
        if (width <= 0) return
        // For width 400 the gradient runs from -220 to 0 with the peak at -110; CLAMP keeps the
        // transparent edge colour on both sides.
        shimmerPaint.shader = LinearGradient(
            -width * 0.55f,
            0f,
            0f,
            0f,
            intArrayOf(edgeColor, centerColor, edgeColor),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Ignored until attached; onAttachedToWindow starts the shimmer itself.
        if (!isAttachedToWindow) return
        // isShown also checks every ancestor, because changedView may be a parent of this view.
        if (isShown && windowVisibility == View.VISIBLE) {
            startShimmer()
        } else {
            shimmerAnimator?.cancel()
            shimmerAnimator = null
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (!isAttachedToWindow) return
        if (visibility == View.VISIBLE && isShown) {
            startShimmer()
        } else {
            shimmerAnimator?.cancel()
            shimmerAnimator = null
        }
    }
}
