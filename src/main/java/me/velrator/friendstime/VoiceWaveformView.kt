package me.velrator.friendstime

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.max

/**
 * Amplitude bars drawn from the trailing edge leftwards: the newest sample is the rightmost
 * bar. Samples that no longer fit the width are dropped from the front; while [paused] the
 * bars are dimmed.
 */
class VoiceWaveformView(context: Context, attrs: AttributeSet) : View(context, attrs) {
  private val density = resources.displayMetrics.density
  private val barWidth = 3f * density
  private val barGap = 2f * density
  private val barRadius = barWidth / 2f
  private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.session_green)
  }
  private val barRect = RectF()
  /**
   * 48 is used only until onSizeChanged computes the real capacity.
   */
  @JvmField var maxBars = 48
  @JvmField val amplitudes = ArrayList<Float>(160)

  fun setBarColor(color: Int) { barPaint.color = color; invalidate() }

  var paused = false
    set(value) { if (field != value) { field = value; invalidate() } }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val w = width.toFloat(); val h = height.toFloat()
    if (w <= 0f || h <= 0f || amplitudes.isEmpty()) return

    val centerY = h / 2f
    // This keeps even an amplitude of 0 at least one bar width tall, so it draws as a round nub.
    val minBar = maxOf(barWidth, 2f * density) // a silent sample still draws a round nub
    val maxBar = h - 2f * density
    // When paused, the bars are drawn at 110 of 255 alpha.
    val alpha = if (paused) 110 else 255
    barPaint.alpha = alpha

    // newest at the trailing edge, older ones to the left of it.
    var x = w - barWidth
    var i = amplitudes.size - 1
    // Drawing stops once a bar lies fully off the left edge, so stored samples beyond the width
    // are not drawn.
    while (i >= 0 && x + barWidth > 0f) {
      val amp = amplitudes[i]
      // The clamp keeps amplitudes above 1 from exceeding maxBar.
      val barHalf = minOf(minBar + (maxBar - minBar) * amp, maxBar) / 2f
      barRect.set(x, centerY - barHalf, x + barWidth, centerY + barHalf)
      canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint)
      x -= barWidth + barGap
      i--
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w > 0) {
      // For example, at 500 px wide and density 2 the step is 10 px, so 50 bars fit. The oldest
      // samples are dropped first.
      maxBars = max(1, (w / (barWidth + barGap)).toInt())
      while (amplitudes.size > maxBars) amplitudes.removeAt(0)
    }
  }
}
