/*
 * A custom View that records finger strokes and draws them together with strokes received as JSON.
 * Touch events build currentStroke point by point; on lift it moves into strokes and is handed to
 * onStrokeComplete. Incoming strokes go through addNormalizedStroke, which scales 0..1 coordinates
 * by the current view size and passes pixel JSON to addStrokeFromJson. strokeToJson does the
 * reverse, dividing by a given size so the other side can rescale. onDraw fills the background
 * unless transparentBg is set, then paints finished strokes in list order and the unfinished
 * stroke last, on top.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.json.JSONArray
import org.json.JSONObject

class WhiteboardView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * One drawn line: its colour, width and points in view pixels; remote strokes came from the
     * other side of the call. path follows the points after each rebuildPath.
     */
    class Stroke(
        val color: Int,
        val width: Float,
        val points: ArrayList<Pair<Float, Float>>,
        val remote: Boolean,
    ) {
        /**
         * Derived from points, so any change to points must be followed by rebuildPath or the
         * drawn line lags behind.
         */
        val path = Path()

        init {
            rebuildPath()
        }

        /** Redraws path through all points, in order. */
        fun rebuildPath() {
            path.reset()
            // With no points the path stays reset and draws nothing.
            if (points.isEmpty()) return
            path.moveTo(points[0].first, points[0].second)
            for (i in 1 until points.size) path.lineTo(points[i].first, points[i].second)
        }
    }

    var penColor: Int = Color.parseColor("#FF3B30")
    var penWidth: Float = 8f

    /**
     * List order is drawing order, so later strokes paint over earlier ones.
     */
    private val strokes = mutableListOf<Stroke>()
    private var currentStroke: Stroke? = null
    /**
     * Called only for local strokes that reach at least two points; remote strokes never trigger
     * it.
     */
    var onStrokeComplete: ((Stroke) -> Unit)? = null

    /**
     * A single Paint is shared, so onDraw must set colour and width again before each path.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    var acceptTouch = true
    var transparentBg = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so no stroke starts and later events of the
        // gesture are not delivered here.
        if (!acceptTouch) return false
        val x = event.x
        val y = event.y

        // Compares the raw action, so secondary-pointer events, which carry index bits, match no
        // branch and are consumed with no effect.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                currentStroke = Stroke(
                    color = penColor,
                    width = penWidth,
                    points = arrayListOf(x to y),
                    remote = false
                ).apply { rebuildPath() }
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                currentStroke?.let {
                    val lastPoint = it.points.last()
                    val dx = x - lastPoint.first
                    val dy = y - lastPoint.second
                    // Adds a point only when it lies more than 3 px from the last one: from
                    // (10,10), (13,10) gives 9 and is dropped, while (13,11) gives 10 and is kept.
                    if (dx * dx + dy * dy > 9f) {
                        it.points.add(x to y)
                        it.rebuildPath()
                        invalidate()
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentStroke?.let {
                    // A tap without movement leaves one point and is discarded; ACTION_CANCEL
                    // commits the stroke just as a lift does.
                    if (it.points.size >= 2) {
                        strokes.add(it)
                        onStrokeComplete?.invoke(it)
                    }
                    currentStroke = null
                    invalidate()
                }
            }
        }
        // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
        return true
    }

    fun addStrokeFromJson(json: JSONObject) {
        try {
            // A missing colour means white, and an unparsable string makes parseColor throw, which
            // drops the whole stroke in the catch below.
            val color = Color.parseColor(json.optString("color", "#FFFFFF"))
            val width = json.optDouble("width", 8.0).toFloat()
            val pointsArr = json.optJSONArray("points") ?: return
            val points = ArrayList<Pair<Float, Float>>()

            for (i in 0 until pointsArr.length()) {
                // A non-object entry throws here and drops the stroke; a missing x or y gives NaN
                // rather than an error.
                val p = pointsArr.getJSONObject(i)
                points.add(p.optDouble("x").toFloat() to p.optDouble("y").toFloat())
            }
            // Fewer than two points are ignored, the same rule as for local strokes.
            if (points.size >= 2) {
                strokes.add(Stroke(color = color, width = width, points = points, remote = true))
                invalidate()
            }
        } catch (e: Exception) {}
    }

    /**
     * Multiplies by the current size, e.g. x 0.5 on a 1080 px wide view gives 540; before layout,
     * width and height are 0, so every point lands at the origin.
     */
    fun addNormalizedStroke(json: JSONObject) {
        try {
            val pointsArr = json.optJSONArray("points") ?: return
            val absolute = JSONArray()
            for (i in 0 until pointsArr.length()) {
                // Unlike addStrokeFromJson, entries that are not objects are skipped, not fatal.
                val point = pointsArr.optJSONObject(i) ?: continue
                absolute.put(JSONObject().apply {
                    put("x", point.optDouble("x") * width)
                    put("y", point.optDouble("y") * height)
                })
            }
            val payload = JSONObject().apply {
                put("color", json.optString("color", "#FFFFFF"))
                put("width", json.optDouble("width", 8.0))
                put("points", absolute)
            }
            addStrokeFromJson(payload)
        } catch (e: Exception) {}
    }

    /**
     * Only wipes this view's lists; onStrokeComplete is not called, so nothing reports the clear.
     */
    fun clear() {
        strokes.clear()
        currentStroke = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!transparentBg) canvas.drawColor(Color.parseColor("#0A0A0F"))

        strokes.forEach { stroke ->
            paint.color = stroke.color
            paint.strokeWidth = stroke.width
            canvas.drawPath(stroke.path, paint)
        }

        currentStroke?.let { stroke ->
            paint.color = stroke.color
            paint.strokeWidth = stroke.width
            canvas.drawPath(stroke.path, paint)
        }
    }

    companion object {
        /**
         * coerceAtLeast(1) avoids division by zero; (540, 960) on 1080×1920 becomes (0.5, 0.5).
         * The width stays in pixels, and masking with 0xFFFFFF drops alpha, so the colour is
         * written as six uppercase hex digits and read back as opaque.
         */
        @JvmStatic fun strokeToJson(stroke: Stroke, width: Int, height: Int): String {
            val pointsArray = JSONArray()
            val w = width.coerceAtLeast(1)
            val h = height.coerceAtLeast(1)
            for ((px, py) in stroke.points) {
                pointsArray.put(JSONObject().apply {
                    put("x", px / w)
                    put("y", py / h)
                })
            }
            return JSONObject().apply {
                put("color", String.format("#%06X", 0xFFFFFF and stroke.color))
                put("width", stroke.width)
                put("points", pointsArray)
            }.toString()
        }
    }
}
