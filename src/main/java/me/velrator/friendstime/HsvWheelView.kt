/*
 * Draws an HSV colour wheel in which the angle around the centre picks the hue and the distance
 * from it picks the saturation, while brightness is held apart. onSizeChanged renders the wheel
 * into a bitmap one pixel at a time at full brightness; onDraw centres that bitmap and draws a
 * thumb at the current hue and saturation. Touch drags update hue and saturation, and setValue
 * updates brightness; both report the combined colour to the listener. setColor loads all three
 * values from a colour without notifying anyone.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.core.ViewUtils

import kotlin.math.atan2
import kotlin.math.min

class HsvWheelView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 4f; color = 0xFFFFFFFF.toInt()
    }
    private val thumbBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 2f; color = 0xFF000000.toInt()
    }

    /**
     * Starting colour: hue 195°, full saturation, brightness 0.85.
     */
    @JvmField var hue = 195f
    @JvmField var saturation = 1f
    @JvmField var brightness = 0.85f
    /**
     * Stays null until the view first gets a non-zero size; until then onDraw draws nothing.
     */
    var wheelBitmap: Bitmap? = null
        private set
    private var onColorChanged: ((Int) -> Unit)? = null

    fun getValue(): Float = brightness
    /**
     * Brightness is clamped to 0.1..1, so setValue(0f) stores 0.1; the listener then gets the full
     * colour.
     */
    fun setValue(v: Float) { brightness = ViewUtils.coerceFloat(v, 0.1f, 1f); onColorChanged?.invoke(Color.HSVToColor(floatArrayOf(hue, saturation, brightness))); invalidate() }

    /**
     * Alpha is ignored, and brightness is not clamped here, so black loads a brightness of 0.
     */
    fun setColor(argb: Int) {
        val hsv = FloatArray(3); Color.colorToHSV(argb, hsv)
        hue = hsv[0]; saturation = hsv[1]; brightness = hsv[2]; invalidate()
    }
    fun setOnColorChangedListener(listener: (Int) -> Unit) { onColorChanged = listener }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        // The bitmap is a square on the shorter side, and the wheel is inset 6 px from its edge.
        val diameter = min(w, h)
        val radius = diameter / 2f
        val maxRadius = radius - 6f
        val bmp = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        val r = maxRadius
        val hsvArr = floatArrayOf(0f, 1f, 1f)
        val pixels = IntArray(diameter * diameter)
        // Hue follows the angle around the centre, saturation the distance from it
        for (y in 0 until diameter) for (x in 0 until diameter) {
            val dx = x - radius; val dy = y - radius
            val dist = kotlin.math.hypot(dx, dy)
            // Pixels outside the wheel stay fully transparent.
            if (dist > r) { pixels[y * diameter + x] = 0; continue }
            // Screen y grows downward, so atan2 gives -180..180; a pixel straight above the centre
            // gives -90, which becomes 270.
            val angleDeg = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
            val sat = ViewUtils.coerceFloat(dist / r, 0f, 1f)
            hsvArr[0] = if (angleDeg < 0) angleDeg + 360f else angleDeg
            hsvArr[1] = sat
            // Drawn at full brightness, so the brightness value never darkens the bitmap itself.
            hsvArr[2] = 1f
            pixels[y * diameter + x] = Color.HSVToColor(hsvArr)
        }
        // This runs on every size change, with one HSV conversion per pixel: 600 × 600 px is
        // 360,000.
        bmp.setPixels(pixels, 0, diameter, 0, 0, diameter, diameter)
        wheelBitmap = bmp
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Keeps a parent such as a scroll container from taking over the gesture while
                    // the thumb is dragged.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Same centring and inset as onDraw, so touch and thumb positions agree.
                val size = min(width, height).toFloat()
                val left = (width - size) / 2f
                val top = (height - size) / 2f
                val radius = size / 2f
                val maxRadius = radius - 6f
                val dx = event.x - (left + radius); val dy = event.y - (top + radius)
                val dist = kotlin.math.hypot(dx, dy)
                // Touches outside the wheel snap to its edge: with maxRadius 294, a touch 400 px
                // out gives saturation 1.
                val cl = if (dist > maxRadius) maxRadius else dist
                val angle = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
                hue = if (angle < 0) angle + 360f else angle
                saturation = ViewUtils.coerceFloat(cl / maxRadius, 0f, 1f)
                onColorChanged?.invoke(Color.HSVToColor(floatArrayOf(hue, saturation, brightness)))
                invalidate(); return true
            }
            MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                super.performClick(); return true
            }
            MotionEvent.ACTION_CANCEL -> { parent?.requestDisallowInterceptTouchEvent(false); return super.onTouchEvent(event) }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean { super.performClick(); return true }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = wheelBitmap ?: return
        val size = min(width, height).toFloat()
        val offset = (width - size) / 2f
        val top = (height - size) / 2f
        canvas.drawBitmap(bmp, offset, top, bitmapPaint)
        val radius = size / 2f
        val angle = Math.toRadians(hue.toDouble())
        // Reverses the touch mapping: hue becomes the angle and saturation the fraction of the
        // inset radius.
        val distance = (saturation * (radius - 6f)).toDouble()
        val tx = offset + radius + (kotlin.math.cos(angle) * distance).toFloat()
        val ty = top + radius + (kotlin.math.sin(angle) * distance).toFloat()
        canvas.drawCircle(tx, ty, 14f, thumbBorderPaint)
        canvas.drawCircle(tx, ty, 14f, thumbPaint)
    }
}
