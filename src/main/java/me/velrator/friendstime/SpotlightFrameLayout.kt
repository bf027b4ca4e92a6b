package me.velrator.friendstime

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import app.core.Action

/**
 * Root of the first-steps overlay (overlay_ftue_spotlight): dims the screen except for a rounded
 * hole over the highlighted target, and reports a tap inside that hole through
 * [setOnHighlightTap]. Taps elsewhere go to the overlay's own click listener.
 */
class SpotlightFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val scrimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xB3000000.toInt() }
    private val scrimPath = Path()
    private val hole = RectF()
    private var hasHole = false
    private var onHighlightTap: Action? = null

    init {
        setWillNotDraw(false)
        isClickable = true
    }

    fun setOnHighlightTap(action: Action?) {
        onHighlightTap = action
    }

    /** Cuts the hole around [rect] (in this layout's coordinates), padded by 8dp. */
    fun setHighlight(rect: RectF?) {
        hasHole = rect != null
        if (rect != null) hole.set(rect.left - 8 * density, rect.top - 8 * density, rect.right + 8 * density, rect.bottom + 8 * density)
        invalidate()
    }

    /** Cuts the hole around [target], wherever it is on screen. */
    fun setHighlightView(target: View?) {
        if (target == null) {
            setHighlight(null)
            return
        }
        val mine = IntArray(2)
        val its = IntArray(2)
        getLocationInWindow(mine)
        target.getLocationInWindow(its)
        val left = (its[0] - mine[0]).toFloat()
        val top = (its[1] - mine[1]).toFloat()
        setHighlight(RectF(left, top, left + target.width, top + target.height))
    }

    override fun dispatchDraw(canvas: Canvas) {
        scrimPath.reset()
        scrimPath.fillType = Path.FillType.EVEN_ODD
        scrimPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        if (hasHole) scrimPath.addRoundRect(hole, 12 * density, 12 * density, Path.Direction.CW)
        canvas.drawPath(scrimPath, scrimPaint)
        super.dispatchDraw(canvas)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return hasHole && ev.actionMasked == MotionEvent.ACTION_UP && hole.contains(ev.x, ev.y) && onHighlightTap != null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (hasHole && hole.contains(event.x, event.y)) {
            if (event.actionMasked == MotionEvent.ACTION_UP) onHighlightTap?.invoke()
            return true
        }
        return super.onTouchEvent(event)
    }
}
