/*
 * Draws a crop frame over other content. The whole view is dimmed, a rectangle of the current
 * aspect ratio is cleared in the middle and outlined, split into thirds by a faint grid, and
 * marked with thicker corner ticks. The rectangle is kept in cropRect, which updateCropRect
 * recomputes from the view size on every size change and whenever aspect is set after layout, then
 * requests a redraw. cropRect is a public field, so callers can read the frame's position in view
 * pixels.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Crop-Frame mit abgedunkeltem Rest (fixes Seitenverhältnis, keine freie Skalierung).
 */
class CoverCropOverlayView(
	context: Context,
	attrs: AttributeSet?
) : View(context, attrs, 0) {

	val dimPaint = Paint().apply {
		color = 0xB3000000.toInt()
		isAntiAlias = false
	}

	val clearPaint = Paint().apply {
		// CLEAR erases pixels to transparent. Because init makes the view draw into its own
		// software layer, this removes only the dimming and lets the content beneath show through.
		xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
		isAntiAlias = true
	}

	val framePaint = Paint().apply {
		color = 0xFFFFFFFF.toInt()
		style = Paint.Style.STROKE
		strokeWidth = dp(2f)
		isAntiAlias = true
	}

	val cornerPaint = Paint().apply {
		color = 0xFFFFFFFF.toInt()
		style = Paint.Style.STROKE
		strokeWidth = dp(4f)
		isAntiAlias = true
	}

	val gridPaint = Paint().apply {
		color = 0x40FFFFFF.toInt()
		style = Paint.Style.STROKE
		strokeWidth = dp(1f)
		isAntiAlias = true
	}

	/**
	 * Remains empty until the first onSizeChanged call or an aspect change after layout fills it.
	 */
	@JvmField val cropRect = RectF()
	/**
	 * Converted to pixels once at construction. It is the side margin of the frame in the normal
	 * case.
	 */
	val padding = dp(20f)

	var aspect: Float = 16f / 9f
		set(value) {
			// Non-positive ratios fall back to 16:9, so setting 0f stores about 1.78. If the view
			// has no size yet, the value is only stored, and onSizeChanged applies it later.
			field = if (value > 0f) value else 16f / 9f
			if (width > 0 && height > 0) {
				updateCropRect(width, height)
			}
		}

	init {
		setLayerType(LAYER_TYPE_SOFTWARE, null)
	}

	fun dp(value: Float): Float = value * resources.displayMetrics.density

	/**
	 * Take a 1080×1920 view at density 3, so padding is 60. At 16:9, cellWidth is 960 and
	 * cellHeight is 540, which is within 85% of the height (1632); the rect becomes 60,690 to
	 * 1020,1230. At 9:16, cellHeight would be about 1707, which is over 1632. The frame then
	 * shrinks to 70% height (1344) and width 756, centered at 162,288 to 918,1632. That fallback
	 * width is always smaller than the padded width, so the margins still hold.
	 */
	fun updateCropRect(viewWidth: Int, viewHeight: Int) {
		val w = viewWidth.toFloat()
		val h = viewHeight.toFloat()
		// A view narrower than twice the padding gives a zero-width, zero-height frame instead of
		// a negative one.
		val cellWidth = (w - padding * 2f).coerceAtLeast(0f)
		val cellHeight = cellWidth / aspect
		if (cellHeight > h * 0.85f) {
			val maxHeight = h * 0.7f
			val cellWidth = maxHeight * aspect
			val left = (w - cellWidth) / 2f
			val top = (h - maxHeight) / 2f
			cropRect.set(left, top, left + cellWidth, top + maxHeight)
		} else {
			val top = (h - cellHeight) / 2f
			cropRect.set(padding, top, padding + cellWidth, top + cellHeight)
		}
		invalidate()
	}

	/**
	 * The order matters: the clear must follow the dimming, and the outlines must come after the
	 * clear, otherwise the clear would erase them.
	 */
	override fun onDraw(canvas: Canvas) {
		canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
		canvas.drawRect(cropRect, clearPaint)
		canvas.drawRect(cropRect, framePaint)

		// The two vertical and two horizontal lines split the frame into a three-by-three grid.
		val thirdWidth = cropRect.width() / 3f
		val thirdHeight = cropRect.height() / 3f
		canvas.drawLine(cropRect.left + thirdWidth, cropRect.top, cropRect.left + thirdWidth, cropRect.bottom, gridPaint)
		canvas.drawLine(
			cropRect.left + thirdWidth * 2f, cropRect.top,
			cropRect.left + thirdWidth * 2f, cropRect.bottom, gridPaint
		)
		canvas.drawLine(cropRect.left, cropRect.top + thirdHeight, cropRect.right, cropRect.top + thirdHeight, gridPaint)
		canvas.drawLine(
			cropRect.left, cropRect.top + thirdHeight * 2f,
			cropRect.right, cropRect.top + thirdHeight * 2f, gridPaint
		)

		// Each corner gets two 20 dp strokes meeting at the corner point, drawn thicker than the
		// frame outline.
		val corner = dp(20f)
		canvas.drawLine(cropRect.left, cropRect.top, cropRect.left + corner, cropRect.top, cornerPaint)
		canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.top + corner, cornerPaint)
		canvas.drawLine(cropRect.right - corner, cropRect.top, cropRect.right, cropRect.top, cornerPaint)
		canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.top + corner, cornerPaint)
		canvas.drawLine(cropRect.left, cropRect.bottom - corner, cropRect.left, cropRect.bottom, cornerPaint)
		canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.left + corner, cropRect.bottom, cornerPaint)
		canvas.drawLine(cropRect.right - corner, cropRect.bottom, cropRect.right, cropRect.bottom, cornerPaint)
		canvas.drawLine(cropRect.right, cropRect.bottom - corner, cropRect.right, cropRect.bottom, cornerPaint)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// This is the first point at which the view knows its size, so cropRect is filled here
		// after layout and after every resize.
		updateCropRect(w, h)
	}
}
