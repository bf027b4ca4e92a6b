/*
 * Draws a tile map with a live position marker, built on one coordinate pipeline: latitude and
 * longitude go through lngToWorldX and mercatorY into world pixels of the current zoom, then
 * screenX and screenY turn them into view pixels around the centre held in worldX and worldY. New
 * fixes arrive through animateTo, which eases the drawn position with a ValueAnimator and may
 * re-centre each frame while following is on. Gestures, flings (computeScroll) and zoom changes
 * write the public fields directly, and each path ends in clampCenter. onDraw paints the layers in
 * order: background, tiles from MapTileCache (requesting any that are missing), trails, route and
 * target, then the position.
 */
package me.velrator.friendstime

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.OverScroller

import app.core.Action
import app.core.ContextSupplier
import app.core.MapGestureListener
import app.core.MapTileCache
import app.core.ScaleListener
import app.core.TrackSegment

/**
 * Tile map of the live location screens: one shared position (dot or avatar, accuracy circle,
 * heading, transport emoji), its fading trail, an optional target pin with the projected route,
 * and pan, fling and step-wise pinch zoom. The centre is kept in world pixels of the current zoom
 * ([worldX], [worldY]; 256 per tile), which the gesture listeners move directly.
 */
class FtMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Converts the dp sizes used for strokes, radii and text into pixels.
     */
    private val density = resources.displayMetrics.density

    /** Screen pixels per world pixel. */
    @JvmField var scale: Float = Math.max(1f, density / 1.5f)
    /**
     * Kept in 3..the source's maximum by setZoom and zoomAt; moveTo assigns it directly from its
     * fitting loop.
     */
    @JvmField var zoom: Int = 15
    /**
     * After clampCenter, this lies in [0, worldSize) and worldY lies in [0, worldSize].
     */
    @JvmField var worldX: Double = 0.0
    @JvmField var worldY: Double = 0.0
    /** True once the map has a centre; gestures are ignored before that. */
    @JvmField var ready: Boolean = false
    @JvmField val scroller = OverScroller(context)
    /**
     * Previous scroller position, so computeScroll applies only the difference; it must equal the
     * scroller's start when a fling begins, or the first step jumps.
     */
    @JvmField var lastScrollX: Int = 0
    @JvmField var lastScrollY: Int = 0
    /** Pinch factor collected towards the next zoom step (see ScaleListener). */
    @JvmField var mapScaleFactor: Float = 1f

    /** While true the map re-centres on each new position; the first user pan clears it. */
    @JvmField var firstFix: Boolean = true
    @JvmField var followPending: Boolean = false
    @JvmField var followEnabled: Boolean = true
    /**
     * Set by onTouchEvent; once true, the first-fix branch of animateTo no longer re-centres a map
     * that is already ready.
     */
    @JvmField var userMoved: Boolean = false

    /**
     * NaN until the first animateTo. Until then drawPosition draws nothing and animateTo takes its
     * first-fix branch.
     */
    @JvmField var latitude: Double = Double.NaN
    @JvmField var longitude: Double = Double.NaN
    @JvmField var accuracy: Double = Double.NaN
    /** Accuracy radius as drawn; eases towards [accuracy]. */
    @JvmField var shownAccuracy: Double = Double.NaN
    /**
     * Cancelled before each new ease. A cancelled ease leaves latitude partway, and that becomes
     * the start of the next one.
     */
    @JvmField var animation: ValueAnimator? = null

    /**
     * NaN hides the target pin, since drawRoute draws it only for a valid coordinate.
     */
    @JvmField var targetLat: Double = Double.NaN
    @JvmField var targetLng: Double = Double.NaN

    /** Past positions {lat, lng}, oldest first. */
    @JvmField val locations = ArrayList<DoubleArray>()
    /**
     * Both lists hold {lat, lng} points and are drawn at full opacity as polylines after the
     * segments.
     */
    @JvmField val fadePoints = ArrayList<DoubleArray>()
    @JvmField val trailPoints = ArrayList<DoubleArray>()
    /** Fading trail as [TrackSegment]s (see setFadeTrail). */
    @JvmField val trailSegments = ArrayList<Any?>()
    /** Route to the target as {lat, lng} points. */
    @JvmField val projectedTrail = ArrayList<DoubleArray>()

    private var onUserMovedAction: Action? = null
    private var interactive = false
    /**
     * Holds an already resolved source name; setZoom and zoomAt resolve it again before asking for
     * the maximum zoom.
     */
    private var style = "standard"
    private var showAccuracy = true
    private var markerImage: Bitmap? = null
    /**
     * Key into TRANSPORT_EMOJI; a key not in the map shows no emoji.
     */
    private var markerMode = ""
    private var markerHeading = -1
    private var shareId: Int? = null

    private val tileCallback = ContextSupplier(0, this)
    private val tileRect = RectF()
    /**
     * Bitmap filtering smooths tiles stretched by scale.
     */
    private val tilePaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val backgroundPaint = Paint().apply { color = 0xFFE8ECEF.toInt() }
    private val tileBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFD5DBE0.toInt(); this.style = Paint.Style.STROKE; strokeWidth = density
    }
    private val accent = 0xFF2F6BFF.toInt()
    private val accuracyFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x222F6BFF }
    private val accuracyStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x992F6BFF.toInt(); this.style = Paint.Style.STROKE; strokeWidth = 1.5f * density
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accent }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE; this.style = Paint.Style.STROKE; strokeWidth = 3f * density
    }
    private val trailPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accent; this.style = Paint.Style.STROKE; strokeWidth = 4f * density
        strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
    }
    private val routePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xCC1E88E5.toInt(); this.style = Paint.Style.STROKE; strokeWidth = 5f * density
        strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
    }
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE53935.toInt() }
    private val emojiPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER; textSize = 14f * density
    }
    private val path = Path()

    /**
     * Both detectors receive every touch in onTouchEvent while the view is interactive.
     */
    private val gestureDetector = GestureDetector(context, MapGestureListener(this, 0))
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener(0, this))

    fun getOnUserMoved(): Action? = onUserMovedAction

    fun setOnUserMoved(action: Action?) {
        onUserMovedAction = action
    }

    /**
     * When false, onTouchEvent hands touches to the default View handling and the detectors see
     * nothing.
     */
    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    /**
     * Null falls back to "standard"; the cache maps the name to a source.
     */
    fun setStyle(style: String?) {
        this.style = MapTileCache.resolveSource(style ?: "standard")
        invalidate()
    }

    fun setShowAccuracy(show: Boolean) {
        showAccuracy = show
        invalidate()
    }

    /** Turns following on or off; turning it on re-centres on the next position. */
    fun setFollowPoint(follow: Boolean) {
        followEnabled = follow
        if (follow) {
            userMoved = false
            firstFix = true
        }
        invalidate()
    }

    /**
     * Rescales the centre so the same place stays in view. For example, going from zoom 15 to 16
     * gives factor 2, and worldX 1000 becomes 2000 because the world doubles in size.
     */
    fun setZoom(zoom: Int) {
        val max = MapTileCache.getMaxZoom(MapTileCache.resolveSource(style))
        val target = zoom.coerceIn(3, max)
        if (target == this.zoom) return
        val factor = Math.pow(2.0, (target - this.zoom).toDouble())
        worldX *= factor
        worldY *= factor
        this.zoom = target
        clampCenter()
        invalidate()
    }

    fun setMarkerImage(bitmap: Bitmap?) {
        markerImage = bitmap
        invalidate()
    }

    /** Transport mode shown as an emoji next to the marker ("" for none). */
    fun setMarkerMode(mode: String?) {
        markerMode = mode ?: ""
        invalidate()
    }

    /** Heading in degrees 0..359, or -1 for none. */
    fun setMarkerHeading(heading: Int) {
        markerHeading = heading
        invalidate()
    }

    /**
     * Clipping to the outline rounds the corners of everything drawn, tiles and markers included.
     */
    fun setCornerRadiusDp(radiusDp: Float) {
        val r = radiusDp * density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, r)
            }
        }
        clipToOutline = true
    }

    /** Replaces the fading trail with the given segments (TrackSegment, faded by age). */
    fun setFadeTrail(segments: List<*>?) {
        // Takes the entries as given; drawTrail skips any that are not TrackSegment.
        trailSegments.clear()
        if (segments != null) trailSegments.addAll(segments)
        invalidate()
    }

    /**
     * Sets the route drawn towards the target from {lat, lng} points; with [fit] the view is
     * framed to show all of them.
     */
    fun setProjectedTrail(points: List<*>?, fit: Boolean) {
        projectedTrail.clear()
        // Entries that are not a DoubleArray with at least two values are dropped silently.
        points?.forEach { if (it is DoubleArray && it.size >= 2) projectedTrail.add(it) }
        if (fit && projectedTrail.isNotEmpty()) moveTo(projectedTrail, true)
        invalidate()
    }

    /**
     * Moves the view to a point ({lat, lng}) or, with [fit], to the bounds of a list of points
     * (choosing the zoom that shows them all).
     */
    fun moveTo(where: Any?, fit: Boolean) {
        val points = ArrayList<DoubleArray>()
        when (where) {
            is DoubleArray -> if (where.size >= 2) points.add(where)
            is Array<*> -> where.forEach { if (it is DoubleArray && it.size >= 2) points.add(it) }
            is List<*> -> where.forEach { if (it is DoubleArray && it.size >= 2) points.add(it) }
        }
        // Latitudes beyond ±85° and NaN values are dropped; if nothing is left, the view does not
        // move.
        val valid = points.filter { isValidCoordinate(it[0], it[1]) }
        if (valid.isEmpty()) return
        if (!fit || valid.size == 1) {
            centerOn(valid[0][0], valid[0][1])
            return
        }
        val minLat = valid.minOf { it[0] }; val maxLat = valid.maxOf { it[0] }
        val minLng = valid.minOf { it[1] }; val maxLng = valid.maxOf { it[1] }
        // Before layout the size is 0, so a 512-pixel view is assumed.
        val w = if (width > 0) width else 512
        val h = if (height > 0) height else 512
        // The highest zoom at which the box, with a margin, still fits the view.
        var z = MapTileCache.getMaxZoom(MapTileCache.resolveSource(style))
        // Example: a box 0.1° wide, a 1080-pixel view and scale 2. At zoom 15 the span is 4660 px;
        // at 14 it is 2330, at 13 it is 1165, and at 12 it is 582, which is at most 864. The loop
        // stops at 12, and never goes below 3.
        while (z > 3) {
            val world = 256.0 * Math.pow(2.0, z.toDouble())
            val spanX = (maxLng - minLng) / 360.0 * world * scale
            val spanY = (mercatorY(minLat) - mercatorY(maxLat)) * world * scale
            if (spanX <= w * 0.8 && spanY <= h * 0.8) break
            z--
        }
        // Set before centerOn so the centre is computed in the new zoom's world; the old worldX is
        // overwritten, not rescaled.
        zoom = z
        centerOn((minLat + maxLat) / 2.0, (minLng + maxLng) / 2.0)
    }

    /** Centres the view on a point at the current zoom. */
    fun centerOn(lat: Double, lng: Double) {
        if (!isValidCoordinate(lat, lng)) return
        worldX = lngToWorldX(lng)
        worldY = mercatorY(lat) * worldSize()
        // The first valid centre makes the map draw tiles and markers and lets zoomAt work.
        ready = true
        clampCenter()
        invalidate()
    }

    /**
     * Shows a new position of the share, easing the marker from the last one. While following,
     * the view moves along.
     */
    fun animateTo(lat: Double, lng: Double, accuracyM: Number?, shareId: Int?) {
        if (!isValidCoordinate(lat, lng)) return
        this.shareId = shareId
        val acc = accuracyM?.toDouble() ?: 0.0
        // First fix, or a map without a centre: snaps without easing, and centres when not ready
        // yet or when following and untouched.
        if (!ready || latitude.isNaN()) {
            latitude = lat; longitude = lng; accuracy = acc; shownAccuracy = acc
            locations.add(doubleArrayOf(lat, lng))
            if (!ready || (followEnabled && !userMoved)) centerOn(lat, lng)
            invalidate()
            return
        }
        // Starts from the position as currently drawn, so a fix that arrives mid-ease continues
        // from where the marker is on screen.
        val fromLat = latitude; val fromLng = longitude; val fromAcc = if (shownAccuracy.isNaN()) acc else shownAccuracy
        accuracy = acc
        // Every accepted fix is appended, including the first.
        locations.add(doubleArrayOf(lat, lng))
        animation?.cancel()
        animation = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600L
            addUpdateListener { a ->
                val t = a.animatedValue as Float
                latitude = fromLat + (lat - fromLat) * t
                longitude = fromLng + (lng - fromLng) * t
                shownAccuracy = fromAcc + (acc - fromAcc) * t
                // centerOn invalidates as well, so both branches redraw each frame. Following
                // happens only while firstFix is true.
                if (followEnabled && firstFix) centerOn(latitude, longitude) else invalidate()
            }
            start()
        }
    }

    /**
     * Example: zoom 15 gives 256 × 32768 = 8388608 world pixels across.
     */
    fun worldSize(): Double = 256.0 * Math.pow(2.0, zoom.toDouble())

    /**
     * Inverse of mercatorY: y at half the world size gives n = 0, which is latitude 0.
     */
    fun worldYToLat(y: Double): Double {
        val n = Math.PI - 2.0 * Math.PI * (y / worldSize())
        return Math.toDegrees(Math.atan(Math.sinh(n)))
    }

    /** Keeps y inside the world and wraps x around it. */
    fun clampCenter() {
        val size = worldSize()
        if (worldY < 0.0) worldY = 0.0
        if (worldY > size) worldY = size
        // A double modulo, because Kotlin's % keeps the dividend's sign. Example: size 1024 and
        // worldX -100 give 924.
        worldX = (worldX % size + size) % size
    }

    /**
     * Longitude -180 maps to 0 and 180 maps to worldSize.
     */
    private fun lngToWorldX(lng: Double) = worldSize() * ((lng + 180.0) / 360.0)

    private fun screenX(lng: Double): Float {
        val size = worldSize()
        var dx = lngToWorldX(lng) - worldX
        // Uses the copy of the point nearest the centre, so points across the antimeridian draw
        // beside it. Example: size 1024 and dx 900 become -124.
        if (dx > size / 2) dx -= size else if (dx < -size / 2) dx += size
        return (dx * scale + width / 2.0).toFloat()
    }

    /**
     * No wrap is needed here because worldY is clamped, not wrapped.
     */
    private fun screenY(lat: Double): Float =
        ((mercatorY(lat) * worldSize() - worldY) * scale + height / 2.0).toFloat()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!interactive) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Keeps a scrolling parent from taking over the pan once a finger is down.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        // Any touch, even a tap, counts as a user move once firstFix is false and following is on.
        if (!firstFix && followEnabled) userMoved = true
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val x = scroller.currX; val y = scroller.currY
            // Scroller offsets are screen pixels, so dividing by scale turns them into world
            // pixels.
            worldX += (x - lastScrollX) / scale
            worldY += (y - lastScrollY) / scale
            lastScrollX = x; lastScrollY = y
            clampCenter()
            // Schedules the next frame until the scroller reports it has finished.
            postInvalidateOnAnimation()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width; val h = height
        if (w <= 0 || h <= 0) return
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), backgroundPaint)
        // Without a centre only the background is painted.
        if (!ready) return
        drawTiles(canvas, w, h)
        drawTrail(canvas)
        drawRoute(canvas)
        drawPosition(canvas)
    }

    /**
     * Example: w = 1080 and scale 2 give halfX = 270. With worldX = 1000, columns run from
     * floor(730/256) = 2 to floor(1270/256) = 4. Columns may fall outside 0..tiles-1 and are
     * wrapped only for fetching.
     */
    private fun drawTiles(canvas: Canvas, w: Int, h: Int) {
        val source = MapTileCache.resolveSource(style)
        val tiles = 1 shl zoom
        val halfX = w / 2.0 / scale; val halfY = h / 2.0 / scale
        val firstX = Math.floor((worldX - halfX) / 256.0).toInt()
        val lastX = Math.floor((worldX + halfX) / 256.0).toInt()
        val firstY = Math.max(0, Math.floor((worldY - halfY) / 256.0).toInt())
        val lastY = Math.min(tiles - 1, Math.floor((worldY + halfY) / 256.0).toInt())
        // With more than 64 visible tiles, no tiles are drawn and only the background shows.
        if ((lastX - firstX + 1) * (lastY - firstY + 1) > 64) return
        val size = 256f * scale
        for (row in firstY..lastY) {
            for (col in firstX..lastX) {
                val sx = ((col * 256.0 - worldX) * scale + w / 2.0).toFloat()
                val sy = ((row * 256.0 - worldY) * scale + h / 2.0).toFloat()
                // Half a pixel of overlap hides seams between neighbouring tiles caused by
                // rounding.
                tileRect.set(sx, sy, sx + size + 0.5f, sy + size + 0.5f)
                val tx = (col % tiles + tiles) % tiles
                val bmp = MapTileCache.getCachedBitmap(zoom, tx, row, source)
                if (bmp != null && !bmp.isRecycled) {
                    canvas.drawBitmap(bmp, null, tileRect, tilePaint)
                } else {
                    // A missing tile shows an outlined empty square while it is requested, with
                    // tileCallback passed along.
                    canvas.drawRect(tileRect, tileBorderPaint)
                    MapTileCache.INSTANCE.requestTile(context, source, zoom, tx, row, tileCallback, false)
                }
            }
        }
    }

    private fun drawTrail(canvas: Canvas) {
        for (s in trailSegments) {
            if (s !is TrackSegment) continue
            // Segment alpha 0..1 becomes 0..255; it is reset afterwards because the paint is
            // shared with the polylines.
            trailPaint.alpha = (s.alpha * 255).toInt().coerceIn(0, 255)
            canvas.drawLine(screenX(s.startLng), screenY(s.startLat), screenX(s.endLng), screenY(s.endLat), trailPaint)
        }
        trailPaint.alpha = 255
        drawPolyline(canvas, trailPoints, trailPaint)
        drawPolyline(canvas, fadePoints, trailPaint)
    }

    private fun drawRoute(canvas: Canvas) {
        drawPolyline(canvas, projectedTrail, routePaint)
        if (isValidCoordinate(targetLat, targetLng)) {
            val x = screenX(targetLng); val y = screenY(targetLat)
            canvas.drawCircle(x, y, 7f * density, targetPaint)
            canvas.drawCircle(x, y, 7f * density, ringPaint)
        }
    }

    /**
     * Fewer than two points draw nothing. Points are {lat, lng}, so p[1] gives x, and the shared
     * path avoids an allocation per frame.
     */
    private fun drawPolyline(canvas: Canvas, points: List<DoubleArray>, paint: Paint) {
        if (points.size < 2) return
        path.reset()
        points.forEachIndexed { i, p ->
            if (i == 0) path.moveTo(screenX(p[1]), screenY(p[0])) else path.lineTo(screenX(p[1]), screenY(p[0]))
        }
        canvas.drawPath(path, paint)
    }

    private fun drawPosition(canvas: Canvas) {
        if (!isValidCoordinate(latitude, longitude)) return
        val x = screenX(longitude); val y = screenY(latitude)
        if (showAccuracy && !shownAccuracy.isNaN() && shownAccuracy > 0) {
            // Metres per world pixel at this latitude.
            val mpp = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2.0, zoom.toDouble())
            val r = (shownAccuracy / mpp * scale).toFloat()
            // Circles smaller than 4 dp are skipped because the marker would cover them.
            if (r > 4f * density) {
                canvas.drawCircle(x, y, r, accuracyFill)
                canvas.drawCircle(x, y, r, accuracyStroke)
            }
        }
        // 0 points north and angles grow clockwise, since x adds sin and y subtracts cos. The base
        // corners sit at ±2.6 rad and 0.45 of the length, and the marker drawn afterwards covers
        // the base.
        if (markerHeading in 0..359) {
            val len = 22f * density
            val a = Math.toRadians(markerHeading.toDouble())
            path.reset()
            path.moveTo(x + (Math.sin(a) * len).toFloat(), y - (Math.cos(a) * len).toFloat())
            path.lineTo(x + (Math.sin(a + 2.6) * len * 0.45).toFloat(), y - (Math.cos(a + 2.6) * len * 0.45).toFloat())
            path.lineTo(x + (Math.sin(a - 2.6) * len * 0.45).toFloat(), y - (Math.cos(a - 2.6) * len * 0.45).toFloat())
            path.close()
            canvas.drawPath(path, dotPaint)
        }
        val img = markerImage
        // A recycled image keeps the 18 dp radius but is drawn as a plain dot.
        val radius = if (img != null) 18f * density else 8f * density
        if (img != null && !img.isRecycled) {
            val shader = BitmapShader(img, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val m = Matrix()
            // Centre-crops: the shorter side fills the diameter. Example: a 100×200 image with
            // radius 54 px gives s = 1.08.
            val s = 2 * radius / Math.min(img.width, img.height)
            m.setScale(s, s)
            m.postTranslate(x - img.width * s / 2, y - img.height * s / 2)
            shader.setLocalMatrix(m)
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
            canvas.drawCircle(x, y, radius, p)
        } else {
            canvas.drawCircle(x, y, radius, dotPaint)
        }
        canvas.drawCircle(x, y, radius, ringPaint)
        val emoji = TRANSPORT_EMOJI[markerMode]
        if (emoji != null) canvas.drawText(emoji, x + radius + 8f * density, y - radius, emojiPaint)
    }

    companion object {
        /** Emoji shown next to the marker for each moving activity. */
        @JvmField
        val TRANSPORT_EMOJI: Map<String, String> = mapOf(
            "walk" to "\uD83D\uDEB6", "run" to "\uD83C\uDFC3", "bike" to "\uD83D\uDEB4",
            "car" to "\uD83D\uDE97", "train" to "\uD83D\uDE86"
        )

        /** Zooms one step in (delta 1) or out (-1), keeping the focus point in place. */
        @JvmStatic
        fun zoomAt(view: FtMapView, x: Float, y: Float, delta: Int) {
            // fx and fy are the focus point's offset from the centre in world pixels. Example:
            // worldX 1000, fx 100 and delta +1 give (1100 × 2) − 100 = 2100, so the point that was
            // at 1100, now at 2200, stays under the finger.
            if (!view.ready) return
            val max = MapTileCache.getMaxZoom(MapTileCache.resolveSource(view.style))
            val target = (view.zoom + delta).coerceIn(3, max)
            if (target == view.zoom) return
            val fx = (x - view.width / 2f) / view.scale
            val fy = (y - view.height / 2f) / view.scale
            val factor = Math.pow(2.0, (target - view.zoom).toDouble())
            view.worldX = (view.worldX + fx) * factor - fx
            view.worldY = (view.worldY + fy) * factor - fy
            view.zoom = target
            view.clampCenter()
            view.invalidate()
        }

        @JvmStatic
        fun mercatorY(lat: Double): Double {
            // Gives a value from 0 at the top to 1 at the bottom. At latitude 0, tan 0 + 1/cos 0 =
            // 1 and log 1 = 0, so the result is 0.5.
            val r = Math.toRadians(lat)
            return (1.0 - Math.log(Math.tan(r) + 1.0 / Math.cos(r)) / Math.PI) / 2.0
        }

        /**
         * The ±85° bound keeps mercatorY finite, since tan grows without limit towards ±90°.
         */
        @JvmStatic
        fun isValidCoordinate(lat: Double, lng: Double): Boolean =
            !lat.isNaN() && !lng.isNaN() && lat in -85.0..85.0 && lng in -180.0..180.0
    }
}
