/*
 * Collects freehand strokes from touch input and draws them. Finished strokes are kept in a list,
 * while the stroke being drawn lives in the current path and paint until the finger lifts. A down
 * event starts a path with its own paint, built from the current color and width. Moves extend
 * that path, and up or cancel commits it to the list and empties the redo stack. undo and redo
 * move strokes between the list and that stack, and clear keeps a copy of the list so that undo on
 * an empty canvas can bring it back.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import app.core.StrokeEntry

/**
 * Freehand drawing surface. Strokes are kept as path/paint pairs and can be
 * rendered offscreen with renderToBitmap() for the composite.
 */
class StoryDrawingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Setting it also sets isClickable and isFocusable. While it is false, onTouchEvent returns
     * false, so touches go to the views behind.
     */
    var drawingEnabled: Boolean = false
        set(value) { field = value; isClickable = value; isFocusable = value }

    var strokeColor: Int = Color.WHITE
    /**
     * The default scales with screen density: on a density-2 screen, 12 gives 24 px. A change only
     * affects later strokes, because each stroke copies the width into its own Paint at
     * ACTION_DOWN.
     */
    var strokeWidthPx: Float = 12f * resources.displayMetrics.density

    private val strokes = ArrayList<StrokeEntry>()
    /**
     * Copy taken by the last clear() that found strokes to remove. A clear on an empty canvas
     * leaves an older copy in place.
     */
    private var clearedStrokes: List<StrokeEntry>? = null
    /** Strokes taken back by undo(), newest last; redo() puts them back. A new stroke empties it. */
    private val undoneStrokes = ArrayList<StrokeEntry>()
    private var currentPath: Path? = null
    private var currentPaint: Paint? = null

    /**
     * A stroke still in progress already makes the view non-empty.
     */
    val isEmpty: Boolean get() = strokes.isEmpty() && currentPath == null

    fun clear() {
        if (strokes.isNotEmpty()) clearedStrokes = strokes.toList()
        strokes.clear(); currentPath = null; currentPaint = null
        invalidate()
    }

    /**
     * Desfaz o último traço. Com o canvas vazio, restaura os traços
     * apagados pelo último clear().
     */
    fun undo() {
        val backup = clearedStrokes
        // Restoring only happens when the list is empty. If a stroke is drawn after clear(), undo
        // first removes that stroke, and the next undo restores the copy.
        if (strokes.isEmpty() && backup != null) {
            strokes.addAll(backup)
            clearedStrokes = null
            invalidate()
        } else if (strokes.isNotEmpty()) {
            undoneStrokes.add(strokes.removeAt(strokes.size - 1))
            invalidate()
        }
    }

    /** Puts back the stroke most recently taken back by undo(). */
    fun redo() {
        if (undoneStrokes.isEmpty()) return
        strokes.add(undoneStrokes.removeAt(undoneStrokes.size - 1))
        invalidate()
    }

    /** Offscreen render for the composite (no UI hierarchy involved). */
    fun renderToBitmap(): Bitmap? {
        // Returns null before layout or when nothing is drawn. Only committed strokes are painted
        // into the bitmap, not the one in progress.
        if (width <= 0 || height <= 0 || isEmpty) return null
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (s in strokes) canvas.drawPath(s.path, s.paint)
        return bmp
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (s in strokes) canvas.drawPath(s.path, s.paint)
        // The stroke in progress is drawn last, so it appears above the finished ones.
        val p = currentPath; val cp = currentPaint
        if (p != null && cp != null) canvas.drawPath(p, cp)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!drawingEnabled) return false
        val x = event.x; val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val p = Path().apply { moveTo(x, y) }
                currentPath = p
                currentPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                    color = strokeColor
                    style = Paint.Style.STROKE
                    strokeJoin = Paint.Join.ROUND
                    strokeCap = Paint.Cap.ROUND
                    strokeWidth = strokeWidthPx
                }
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(x, y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val p = currentPath; val cp = currentPaint
                // Committing a stroke empties the redo stack, so redo after a new stroke has
                // nothing to bring back.
                if (p != null && cp != null) { strokes.add(StrokeEntry(p, cp)); undoneStrokes.clear() }
                currentPath = null; currentPaint = null
            }
            else -> {}
        }
        // Returning true for every event while drawing is enabled, including the down event, keeps
        // the following move and up events coming to this view.
        invalidate()
        return true
    }

    fun setColor(c: Int) {
        strokeColor = c
    }

    fun setSize(px: Float) {
        strokeWidthPx = px
    }
}
