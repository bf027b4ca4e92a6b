/*
 * The small bar chart of an earnings card (EarningsViewHolder finds it in the card layout): one
 * rounded bar per value in values, scaled to the largest value; nothing is drawn while values is
 * empty.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class EarningsChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF4CAF50.toInt()
    }
    private val bar = RectF()

    /** The amounts to draw, oldest first. */
    var values: List<Number> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = values
        if (data.isEmpty()) return
        val max = data.maxOf { it.toFloat() }.takeIf { it > 0f } ?: return
        val gap = 4f * density
        val left0 = paddingLeft.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val usableH = bottom - paddingTop
        val barW = ((width - paddingLeft - paddingRight) - gap * (data.size - 1)) / data.size
        if (barW <= 0f || usableH <= 0f) return
        val radius = minOf(barW / 2f, 4f * density)
        data.forEachIndexed { i, v ->
            val h = usableH * (v.toFloat().coerceAtLeast(0f) / max)
            val left = left0 + i * (barW + gap)
            bar.set(left, bottom - h, left + barW, bottom)
            canvas.drawRoundRect(bar, radius, radius, barPaint)
        }
    }
}
