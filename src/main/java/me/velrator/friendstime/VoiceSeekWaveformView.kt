package me.velrator.friendstime

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Seekable waveform of deterministic pseudo-random bars (see [setSeed]). Taps and drags
 * report the position (0..1) via [onSeek].
 */
class VoiceSeekWaveformView(context: Context, attrs: AttributeSet) : View(context, attrs) {
  private val density = resources.displayMetrics.density
  private val barWidth = 3f * density
  private val barGap = 2.5f * density
  private val barRadius = barWidth / 2f

  private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.accent_teal)
  }
  private val unplayedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.waveform_unplayed)
  }
  private val barRect = RectF()

  private var amplitudes: FloatArray = FloatArray(0)
  private var playProgress = 0f
  var seeking = false
  var onSeek: ((Float) -> Unit)? = null

  /** Sets the colors of the played and the unplayed bars. */
  fun setColors(played: Int, unplayed: Int) {
    playedPaint.color = played
    unplayedPaint.color = unplayed
    invalidate()
  }

  /** Deterministic pseudo-random bars derived from [seed]. */
  fun setSeed(seed: Long) {
    // The bar count is fixed at 44 regardless of width. onDraw subsamples when fewer bars fit.
    val n = 44
    val out = FloatArray(n)
    // The seed is mixed first, and a zero state is replaced with a fixed constant, so equal seeds
    // always give equal bars.
    var s = seed * 0x5DEECE66DL + 0xBL
    if (s == 0L) s = 0x12345678L
    for (i in 0 until n) {
      // This is a 64-bit linear congruential step. Long overflow wraps, and that wrap is part of
      // the sequence.
      s = s * 6364136223846793005L + 1442695040888963407L
      // Bits 33..48 give r in 0..1. With r = 0 the bar is 0.18 and with r = 1 it is 1.0.
      val r = ((s ushr 33).toInt() and 0xFFFF) / 65535f
      out[i] = 0.18f + r * 0.82f // never fully flat
    }
    amplitudes = out
    invalidate()
  }

  fun setPlayProgress(frac: Float) {
    // Playback updates are ignored while the user drags, so the head does not jump back under the
    // finger.
    if (seeking) return
    playProgress = frac.coerceIn(0f, 1f)
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val w = width.toFloat()
    val h = height.toFloat()
    if (w <= 0f || h <= 0f || amplitudes.isEmpty()) return

    val centerY = h / 2f
    val minBar = 3f * density
    val maxBar = h - 2f * density
    val step = barWidth + barGap
    // For example, at 300 px wide and density 2 the step is 11 px, so 27 bars fit. Bar i then
    // takes sample i*44/27. At least one bar is always drawn.
    val count = max(1, min(amplitudes.size, (w / step).toInt()))
    val totalWidth = count * step - barGap
    // This centres the row of bars horizontally.
    var x = (w - totalWidth) / 2f
    val headX = w * playProgress

    repeat(count) { i ->
      val amp = amplitudes[((i * amplitudes.size) / count).coerceIn(0, amplitudes.size - 1)]
      val barHalf = (minBar + (maxBar - minBar) * amp) / 2f
      barRect.set(x, centerY - barHalf, x + barWidth, centerY + barHalf)
      canvas.drawRoundRect(barRect, barRadius, barRadius,
        if (x + barWidth / 2f <= headX) playedPaint else unplayedPaint)
      x += step
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Anything other than EXACTLY, including AT_MOST, gets the fixed defaults of 120 x 28 dp.
    val defaultH = (28f * density).roundToInt()
    val defaultW = (120f * density).roundToInt()
    val wMode = MeasureSpec.getMode(widthMeasureSpec)
    val hMode = MeasureSpec.getMode(heightMeasureSpec)
    setMeasuredDimension(
      if (wMode == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec) else defaultW,
      if (hMode == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else defaultH,
    )
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        seeking = true
        // This keeps a scrolling parent from taking over the drag.
        parent?.requestDisallowInterceptTouchEvent(true)
        seekToX(event.x)
      }
      MotionEvent.ACTION_MOVE -> seekToX(event.x)
      MotionEvent.ACTION_UP -> {
        seekToX(event.x)
        seeking = false
        parent?.requestDisallowInterceptTouchEvent(false)
        // onSeek fires on every move, and once more on release with the final position.
        onSeek?.invoke(playProgress)
        performClick()
      }
      // On cancel, onSeek is not called, but playProgress keeps the last dragged value.
      MotionEvent.ACTION_CANCEL -> { seeking = false; parent?.requestDisallowInterceptTouchEvent(false) }
    }
    return true
  }

  /**
   * Overridden so taps also reach accessibility services.
   */
  override fun performClick(): Boolean { super.performClick(); return true }

  fun seekToX(x: Float) {
    val w = width.toFloat()
    if (w <= 0f) return
    playProgress = (x / w).coerceIn(0f, 1f)
    onSeek?.invoke(playProgress)
    invalidate()
  }
}
