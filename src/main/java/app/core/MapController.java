/*
 * Custom view that draws a Web Mercator map from cached raster tiles, with route polylines,
 * clustered markers, the user's position with an accuracy circle, and a source attribution. Its
 * state is a zoom level and a center in world units, where the whole map at zoom z is 256·2^z
 * units wide and one unit is drawn as tileScale screen pixels. setMarkers, setRoutes,
 * showUserLocation, centerOn, fitToMarkers and zoomBy change that state and call invalidate, and
 * onDraw then projects everything through lonToX and latToY. Missing tiles are requested from the
 * shared MapTileCache with tileCallback, and touches go to a scale detector and a tap detector.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class MapController extends View {

    /**
     * World units per tile edge; tile indices come from dividing world coordinates by this,
     * independent of screen density.
     */
    private static final int TILE_SIZE = 256;

    public ResultCallback2 onMarkersTap;
    public ResultCallback4 onMapTap;
    /**
     * centerX and centerY are in world units at the current zoom; they must be rescaled whenever
     * zoom changes, as zoomBy and onDraw do.
     */
    public double centerX;
    public double centerY;
    /**
     * Stays false until a centering method or fitToMarkers runs; until then onDraw paints only the
     * background and attribution.
     */
    public boolean hasCenter;
    /**
     * Set when fitToMarkers ran before the view had a size, so onSizeChanged repeats the fit.
     */
    public boolean needsLayout;
    /**
     * Compared with MapItem.id in onDraw to choose the highlight colour.
     */
    public int selectedIndex;
    public float accuracyMeters;

    public boolean interactive = true;

    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Screen size of one tile: density 3 gives max(1, 2)·256 = 512 px, and any density up to 1.5
     * keeps 256 px.
     */
    public final float tileSize = Math.max(1.0F, density / 1.5F) * 256.0F;
    public final float tileScale = this.tileSize / 256.0F;

    /**
     * Starts at 3, the lowest level every clamp in this class allows.
     */
    public int zoom = 3;

    public final ArrayList<MapItem> markers = new ArrayList<>();
    // Canlı konum; NaN ise çizilmez.
    public double userLat = Double.NaN;
    public double userLon = Double.NaN;

    /**
     * Rebuilt on every onDraw from on-screen marker positions, so it reflects the last drawn
     * frame.
     */
    public final ArrayList<MarkerCluster> clusters = new ArrayList<>();

    public final String tileStyle = "standard";

    public final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint backgroundPaint;
    public final Paint tileBorderPaint;
    public final Paint markerPaint;
    public final Paint clusterFillPaint;
    public final Paint clusterCirclePaint;
    public final Paint shadowPaint;
    public final Paint labelPaint;
    // Canlı konum doğruluk dairesi.
    public final Paint accuracyFillPaint;
    public final Paint accuracyStrokePaint;

    public final float attributionTextSize;
    public final Paint attributionTextPaint;
    public final Paint attributionBgPaint;

    /**
     * Reused for every tile so the tile loop allocates no RectF per tile.
     */
    public final RectF tempRect = new RectF();
    /**
     * Passed to MapTileCache.requestTile for each tile that was not yet cached.
     */
    public final ContextSupplier tileCallback;
    /**
     * Holds only routes that passed the filter in setRoutes, each with at least two valid points.
     */
    public final ArrayList<List<double[]>> routes;

    public final Path routePath = new Path();
    public final Paint routeStrokePaint;
    public final Paint routeDashPaint;

    public float scaleFactor;

    public final GestureDetector tapDetector;
    public final ScaleGestureDetector scaleDetector;

    public MapController(Context context) {
        super(context, null);

        Paint background = new Paint();
        background.setColor(0xFFE8ECEF);
        backgroundPaint = background;

        Paint border = HashHelper.newPaint(Paint.ANTI_ALIAS_FLAG, 0xFFD5DBE0);
        Paint.Style stroke = Paint.Style.STROKE;
        border.setStyle(stroke);
        border.setStrokeWidth(density);
        tileBorderPaint = border;

        int markerColor = ContextCompat.getColor(context, 2131099694);
        int selectedColor = ContextCompat.getColor(context, 2131099696);
        markerPaint = HashHelper.newPaint(Paint.ANTI_ALIAS_FLAG, markerColor);
        clusterFillPaint = HashHelper.newPaint(Paint.ANTI_ALIAS_FLAG, selectedColor);
        // -1 is opaque white, used for the rings behind markers, clusters and the user dot.
        clusterCirclePaint = HashHelper.newPaint(Paint.ANTI_ALIAS_FLAG, -1);
        shadowPaint = HashHelper.newPaint(Paint.ANTI_ALIAS_FLAG, 0x40000000);

        Paint label = HashHelper.newPaint(Paint.ANTI_ALIAS_FLAG, -1);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextSize(12.0F * density);
        labelPaint = label;

        Paint accuracyFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The accuracy paints reuse the selected colour's RGB with their own alpha: 0x22 (about
        // 13% opaque) for the fill and 0x99 (60%) for the outline.
        int selectedRgb = selectedColor & 0xffffff;
        accuracyFill.setColor(0x22000000 | selectedRgb);
        accuracyFillPaint = accuracyFill;

        Paint accuracyStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        accuracyStroke.setColor(selectedRgb | 0x99000000);
        accuracyStroke.setStyle(stroke);
        accuracyStroke.setStrokeWidth(1.5F * density);
        accuracyStrokePaint = accuracyStroke;

        // Scales with the user's font setting; drawAttribution resets the paint to this size
        // before each measurement.
        attributionTextSize = getResources().getDisplayMetrics().scaledDensity * 10.0F;
        Paint attributionText = new Paint(Paint.ANTI_ALIAS_FLAG);
        attributionText.setColor(0xFF334155);
        attributionText.setTextSize(attributionTextSize);
        attributionTextPaint = attributionText;

        Paint attributionBg = new Paint();
        attributionBg.setColor(0xCCFFFFFF);
        attributionBgPaint = attributionBg;

        tileCallback = new ContextSupplier(1, this);
        routes = new ArrayList<>();

        Paint routeStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        routeStroke.setColor(0xD9FFFFFF);
        routeStroke.setStyle(stroke);
        float routeWidth = 6.0F * density;
        routeStroke.setStrokeWidth(routeWidth);
        Paint.Cap cap = Paint.Cap.ROUND;
        routeStroke.setStrokeCap(cap);
        Paint.Join join = Paint.Join.ROUND;
        routeStroke.setStrokeJoin(join);
        routeStrokePaint = routeStroke;

        Paint routeDash = new Paint(Paint.ANTI_ALIAS_FLAG);
        routeDash.setColor(markerColor);
        routeDash.setStyle(stroke);
        routeDash.setStrokeWidth(3.0F * density);
        routeDash.setStrokeCap(cap);
        routeDash.setStrokeJoin(join);
        // Dashes are 8 dp long with gaps equal to the 6 dp width of the white underlay stroke.
        routeDash.setPathEffect(new DashPathEffect(new float[]{density * 8.0F, routeWidth}, 0.0F));
        routeDashPaint = routeDash;

        scaleFactor = 1.0F;
        // Both listeners get this view, through which they can read and change the map state.
        tapDetector = new GestureDetector(context, new MapGestureListener(this, 1));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(1, this));
    }

    /** A world coordinate (in tile pixels at this zoom) on the screen, as lonToX and latToY place it. */
    public static double toScreen(double world, double center, double scale, double halfSize) {
        // Example: world 1280, center 1024, scale 2, half size 540 gives (256)·2 + 540 = 1052;
        // unlike lonToX it applies no wrapping.
        return (world - center) * scale + halfSize;
    }

    // Web Mercator: enlemi [0, 1] aralığındaki dünya y koordinatına çevirir.
    public static double mercatorY(double lat) {
        double latRad = lat * Math.PI / 180.0;
        // Latitude 0 gives tan 0 + 1/cos 0 = 1, log 1 = 0, so y = 0.5; northern latitudes give
        // smaller values and southern ones larger.
        return (1.0 - Math.log(Math.tan(latRad) + 1.0 / Math.cos(latRad)) / Math.PI) / 2.0;
    }

    /**
     * Replaces the marker list with the valid entries only, then refits the view to them and
     * redraws.
     */
    public static void setMarkers(MapController view, List list) {
        ArrayList<MapItem> markers = view.markers;
        markers.clear();

        for (MapItem item : (List<MapItem>) list) {
            if (isValidCoordinate(item.lat, item.lon)) {
                markers.add(item);
            }
        }

        view.fitToMarkers();
        view.invalidate();
    }

    /**
     * Limiting latitude to ±85 keeps mercatorY finite, since at ±90 the cosine is zero and the
     * formula diverges.
     */
    public static boolean isValidCoordinate(double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) return false;
        return lat >= -85.0 && lat <= 85.0 && lng >= -180.0 && lng <= 180.0;
    }

    public final void centerOn(int desiredZoom, double lat, double lng) {
        // Invalid coordinates leave zoom, center and hasCenter unchanged.
        if (!isValidCoordinate(lat, lng)) return;

        MapTileCache cache = MapTileCache.INSTANCE;
        zoom = RangesKt.coerceIn(desiredZoom, 3, cache.getMaxZoom(cache.resolveSource(tileStyle)));
        // zoom must be assigned before worldSize() is read here; at zoom 3 the world is 2048
        // units, so longitude 0 and latitude 0 give center (1024, 1024).
        centerX = worldSize() * ((lng + 180.0) / 360.0);
        centerY = worldSize() * mercatorY(lat);
        hasCenter = true;
        clampCenter();
        invalidate();
    }

    // y dünya sınırlarına kırpılır, x dünya genişliğinde sarılır.
    public final void clampCenter()
    {
        double worldSize = worldSize();

        if (centerY < 0.0)
        {
            centerY = 0.0;
        }
        if (centerY > worldSize)
        {
            centerY = worldSize;
        }

        // Double modulo wraps negatives too: with world 2048, centerX -100 becomes (-100 + 2048) %
        // 2048 = 1948.
        centerX = (centerX % worldSize + worldSize) % worldSize;
    }

    /**
     * Draws the tile source's attribution text right-aligned on a translucent white box in the
     * bottom-right corner.
     */
    public final void drawAttribution(Canvas canvas, int width, int height, String source) {
        MapTileCache cache = MapTileCache.INSTANCE;

        String label = cache.getAttribution(source);

        // This one attribution string is swapped for a string resource.
        if (label.equals("\u00a9 OpenStreetMap")) {
            label = getContext().getString(2131962574);
        }

        // An empty attribution draws nothing.
        if (label.length() == 0) return;

        float padding = density * 3.0F;
        float floatWidth = width;
        float doublePadding = padding * 2.0F;
        float maxTextWidth = floatWidth - doublePadding;

        if (maxTextWidth <= 0.0F) return;

        Paint txt = attributionTextPaint;
        float savedTextSize = attributionTextSize;
        // Earlier calls may have shrunk the shared paint, so the base size is restored before
        // measuring.
        txt.setTextSize(savedTextSize);

        float measured = txt.measureText(label);

        // Sığmayan metin önce küçültülür, yine sığmazsa kırpılır.
        if (measured > maxTextWidth) {
            // Shrinks to at most 70%: base 30, room 200 and measured 300 give max(21, 20) = 21;
            // only if the text still overflows is it cut to the characters breakText fits.
            txt.setTextSize(Math.max(0.7F * savedTextSize, savedTextSize * maxTextWidth / measured));
            measured = txt.measureText(label);

            if (measured > maxTextWidth) {
                int scaledCount = RangesKt.coerceIn(txt.breakText(label, true, maxTextWidth, null), 0, label.length());

                label = label.substring(0, scaledCount);

                measured = txt.measureText(label);
            }
        }

        float savedWidth = txt.getTextSize();
        float left = floatWidth - measured;
        float bottom = height;

        // The box reaches two paddings left of the text and stands one text size plus two paddings
        // above the bottom edge.
        canvas.drawRect(left - doublePadding, bottom - savedWidth - doublePadding, floatWidth, bottom, attributionBgPaint);
        // The text ends one padding from the right edge; its baseline sits one padding plus half
        // the descent above the bottom.
        canvas.drawText(label, left - padding, bottom - padding - txt.descent() / 2.0F, txt);
    }

    /**
     * Chooses zoom and center so that every marker plus the user's position fits inside the view
     * with a 40 dp margin per side.
     */
    public final void fitToMarkers() {
        // Without a size no span limit can be computed, so the fit is deferred to onSizeChanged.
        if (getWidth() <= 0 || getHeight() <= 0) {
            needsLayout = true;
            return;
        }

        needsLayout = false;

        ArrayList<double[]> points = new ArrayList<>();
        Iterator<MapItem> iterator = this.markers.iterator();

        while (iterator.hasNext()) {
            MapItem item = iterator.next();
            points.add(new double[]{item.lat, item.lon});
        }

        if (isValidCoordinate(this.userLat, this.userLon)) {
            points.add(new double[]{this.userLat, this.userLon});
        }

        // With no points the view falls back to zoom 3 centered on latitude 30, longitude 10.
        if (points.isEmpty()) {
            centerOn(3, 30.0, 10.0);
            return;
        }

        // A single point has no span, so it is shown at zoom 12 instead.
        if (points.size() == 1) {
            centerOn(12, points.get(0)[0], points.get(0)[1]);
            return;
        }

        // Normalized coordinates lie in [0, 1], so these reversed seeds are replaced by the first
        // point.
        double maxX = 0.0;
        double minX = 1.0;
        double minY = 1.0;
        double maxY = 0.0;
        Iterator<double[]> pointIterator = points.iterator();

        while (pointIterator.hasNext()) {
            double[] point = pointIterator.next();

            double x = (point[1] + 180.0) / 360.0;
            double merc = mercatorY(point[0]);

            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, merc);
            maxY = Math.max(maxY, merc);
        }

        float margin = 2.0F * (density * 40.0F);
        float availableWidth = getWidth() - margin;

        if (availableWidth < 40.0F) availableWidth = 40.0F;

        // Span limits are in world units: 1000 px of room at tileScale 2 allows 500 units.
        float spanLimitX = availableWidth / tileScale;
        float availableHeight = getHeight() - margin;

        if (availableHeight < 40.0F) availableHeight = 40.0F;

        float spanLimitY = availableHeight / tileScale;
        MapTileCache cache = MapTileCache.INSTANCE;

        // Tüm noktaların sığdığı en büyük yakınlaştırma seçilir.
        int targetZoom;
        // Counts down from min(15, source max) and stops at the first zoom where both spans fit;
        // if none fits above 3 the loop ends at 3. Example: x span 0.01 with limit 500 fails at
        // zoom 8 (655 units) and fits at zoom 7 (327.7).
        for (targetZoom = Math.min(15, cache.getMaxZoom(cache.resolveSource(tileStyle))); targetZoom > 3; targetZoom--) {
            double fullWidthPx = Math.pow(2.0, targetZoom) * TILE_SIZE;

            if ((maxX - minX) * fullWidthPx <= spanLimitX && (maxY - minY) * fullWidthPx <= spanLimitY) {
                break;
            }
        }

        // The center is placed at the middle of the normalized bounding box, scaled to the chosen
        // zoom's world size.
        zoom = targetZoom;
        double worldSize = this.worldSize();
        this.centerX = (minX + maxX) / 2.0 * worldSize;
        this.centerY = (minY + maxY) / 2.0 * worldSize;
        this.hasCenter = true;
        this.clampCenter();
        invalidate();
    }

    public final float lonToX(double lng) {
        double worldSize = worldSize();
        double x = worldSize() * ((lng + 180.0) / 360.0) - centerX;
        double half = worldSize / 2.0;

        // Picks the copy of the longitude nearest the center: world 2048, center 2000 and
        // longitude -179 give about -1994, wrapped to 54 units right of center.
        if (x > half) {
            x -= worldSize;
        } else if (x < -half) {
            x += worldSize;
        }

        // World offsets become screen pixels through tileScale, measured from the view's
        // horizontal middle.
        return (float) ((x * tileScale) + (getWidth() / 2.0));
    }

    /**
     * No wrapping is needed vertically because clampCenter keeps centerY inside the world.
     */
    public final float latToY(double lat) {
        return (float) (
                (worldSize() * mercatorY(lat) - centerY) * tileScale
                        + getHeight() / 2.0
        );
    }

    public final boolean getInteractive() {
        return interactive;
    }

    public final ResultCallback4 getOnMapTap() {
        return onMapTap;
    }

    public final ResultCallback2 getOnMarkersTap() {
        return onMarkersTap;
    }

    /**
     * An invalid position hides the user dot and accuracy circle; a valid one updates them and
     * centers at zoom 12 only when no center exists yet.
     */
    public final void showUserLocation(double lat, double lng, float accuracyMeters) {
        if (!isValidCoordinate(lat, lng)) {
            userLat = Double.NaN;
            userLon = Double.NaN;
            invalidate();
            return;
        }

        userLat = lat;
        userLon = lng;
        this.accuracyMeters = accuracyMeters;

        if (!hasCenter) {
            centerOn(12, lat, lng);
        }

        invalidate();
    }

    /**
     * 256·2^zoom, for example 2048 at zoom 3.
     */
    public final double worldSize()
    {
        return TILE_SIZE * Math.pow(2.0, zoom);
    }

    // Odak noktası ekranda sabit kalacak şekilde yakınlaştırır.
    public final void zoomBy(float x, float y, int delta) {
        // Without a center there is no view to zoom from.
        if (!hasCenter) return;

        MapTileCache cache = MapTileCache.INSTANCE;
        // A clamp that leaves the zoom unchanged returns early, keeping the center untouched.
        int targetZoom = RangesKt.coerceIn(this.zoom + delta, 3, cache.getMaxZoom(cache.resolveSource(this.tileStyle)));
        if (targetZoom == this.zoom) return;

        // focalX stays in screen pixels and is converted to world units below, while focalY is
        // converted here; both end up as world offsets from the center.
        float focalX = x - getWidth() / 2.0f;
        float focalY = (y - getHeight() / 2.0f) / tileScale;

        double scaleFactor = Math.pow(2.0, targetZoom - zoom);
        double offsetX = focalX / tileScale;
        // The world point under the focus is center + offset; scaling it by 2^Δ and subtracting
        // the same offset keeps it under the finger. Example: zoom 3→4, center 1024, offset 100
        // gives 1124·2 − 100 = 2148.
        centerX = (centerX + offsetX) * scaleFactor - offsetX;
        double offsetY = focalY;
        centerY = (centerY + offsetY) * scaleFactor - offsetY;
        zoom = targetZoom;

        clampCenter();
        invalidate();
    }

    /**
     * Layers are drawn in order: background, tiles, accuracy circle, routes, marker clusters, user
     * dot, attribution, so later ones cover earlier ones.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (width <= 0 || height <= 0) return;

        float floatWidth = width;
        float floatHeight = height;
        canvas.drawRect(0.0f, 0.0f, floatWidth, floatHeight, backgroundPaint);

        MapTileCache cache = MapTileCache.INSTANCE;

        String source = cache.resolveSource(tileStyle);

        if (!hasCenter) {
            drawAttribution(canvas, width, height, source);
            return;
        }

        int maxZoom = cache.getMaxZoom(source);

        // If the source now allows a lower max zoom, the center is rescaled to that level before
        // any tile is picked.
        if (zoom > maxZoom) {
            double zoomScale = Math.pow(2.0, maxZoom - zoom);
            centerX *= zoomScale;
            centerY *= zoomScale;
            zoom = maxZoom;
            clampCenter();
        }

        int tileCount = 1 << zoom;

        double halfWidth = width / 2.0;
        double scale = tileScale;
        double halfSpanX = halfWidth / scale;
        double halfHeight = height / 2.0;
        double halfSpanY = halfHeight / scale;
        // Column indices may fall outside the world and are wrapped per tile; row indices are
        // clamped to [0, tileCount − 1].
        int firstX = (int) Math.floor((centerX - halfSpanX) / 256.0);
        int lastX = (int) Math.floor((centerX + halfSpanX) / 256.0);
        int firstY = Math.max(0, (int) Math.floor((centerY - halfSpanY) / 256.0));
        int lastY = Math.min(tileCount - 1, (int) Math.floor((centerY + halfSpanY) / 256.0));

        // Görünen karolar çizilir; önbellekte olmayan karo için çerçeve çizilip yükleme istenir.
        if ((lastX - firstX + 1) * (lastY - firstY + 1) <= 64 && firstY <= lastY) {
            // Runs only for a non-empty row range of at most 64 tiles; a 1080×1920 view at
            // tileScale 2 spans at most 4×5 = 20.
            for (int row = firstY; row <= lastY; row++) {
                for (int column = firstX; column <= lastX; column++) {
                    float screenX = (float) toScreen(column * 256.0, centerX, scale, halfWidth);
                    float screenY = (float) toScreen(row * 256.0, centerY, scale, halfHeight);

                    float size = tileSize;
                    RectF rect = tempRect;
                    // The extra half pixel overlaps neighbours so no seams show between tiles.
                    rect.set(screenX, screenY, screenX + size + 0.5f, size + screenY + 0.5f);

                    // Wraps the column so that tiles repeat east and west of the world edge.
                    int tileX = (column % tileCount + tileCount) % tileCount;

                    Bitmap bitmap = MapTileCache.getCachedBitmap(zoom, tileX, row, source);

                    if (bitmap != null && !bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, null, rect, tilePaint);
                    } else {
                        canvas.drawRect(rect, tileBorderPaint);
                        // An uncached or recycled bitmap leaves an outlined empty square in its
                        // place.
                        cache.requestTile(getContext(), source, zoom, tileX, row, tileCallback, false);
                    }
                }
            }
        }

        if (isValidCoordinate(userLat, userLon)) {
            float userScreenX = lonToX(userLon);
            float userScreenY = latToY(userLat);

            if (accuracyMeters > 0.0f) {
                // Web Mercator çözünürlüğü: (156543.03 m/px) * cos(lat) / 2^zoom; ekranda ölçek
                // tileScale ile büyüyor. Doğruluk yarıçapı buna göre piksele çevrilir.
                double metersPerPixel = Math.cos(this.userLat * Math.PI / 180.0) * 156543.03392 / Math.pow(2.0, zoom) / scale;

                // At latitude 0 and zoom 12 with tileScale 2, one pixel is about 156543/4096/2 ≈
                // 19.1 m, so 100 m of accuracy gives a radius of about 5.2 px.
                float radiusPx = (float) (accuracyMeters / metersPerPixel);

                // Çok küçük (<6dp) ya da ekranı çok aşan daire çizilmez.
                if (radiusPx > 6.0f * density) {
                    // A radius three times the larger view side or more is skipped.
                    if (radiusPx < Math.max(width, height) * 3.0f) {
                        canvas.drawCircle(userScreenX, userScreenY, radiusPx, accuracyFillPaint);
                        canvas.drawCircle(userScreenX, userScreenY, radiusPx, accuracyStrokePaint);
                    }
                }
            }
        }

        if (!this.routes.isEmpty()) {
            final double worldW = worldSize();

            for (List<double[]> route : routes) {
                // One shared Path is reset per route and drawn twice: the white underlay first,
                // the dashed line on top.
                routePath.reset();

                // Ardışık noktalar arası boylam farkı sarılır; rota dünya kenarında sıçramaz.
                double prevX = 0.0;
                float pw = 0.0f;
                int index = 0;

                for (double[] pt : route) {
                    float y = latToY(pt[0]);
                    double x = (pt[1] + 180.0) / 360.0 * worldSize();
                    float screenX;

                    if (index == 0) {
                        // Only the first point uses lonToX; later points step from the previous
                        // screen x by the wrapped difference, so a route crossing ±180° continues
                        // past the edge instead of jumping back.
                        screenX = lonToX(pt[1]);
                    } else {
                        double dx = x - prevX;

                        if (dx > worldW / 2.0) {
                            dx -= worldW;
                        } else if (dx < -worldW / 2.0) {
                            dx += worldW;
                        }

                        screenX = pw + (float) (dx * scale);
                    }

                    if (index == 0) {
                        routePath.moveTo(screenX, y);
                    } else {
                        routePath.lineTo(screenX, y);
                    }

                    pw = screenX;
                    index++;
                    prevX = x;
                }

                canvas.drawPath(routePath, routeStrokePaint);
                canvas.drawPath(routePath, routeDashPaint);
            }
        }

        // Clusters are rebuilt from scratch on each frame, because their screen positions change
        // with every pan and zoom.
        clusters.clear();

        float recordRadius = 34.0f * density;

        // Ekrandaki birbirine yakın işaretçiler tek kümede toplanır.
        for (MapItem item : markers) {
            float entryX = lonToX(item.lon);
            float entryY = latToY(item.lat);

            float minEdge = -recordRadius;
            // Only markers within one cluster radius beyond the view edges take part.
            if (!(entryX < minEdge) && !(entryY < minEdge) && !(entryX > floatWidth + recordRadius) && !(entryY > floatHeight + recordRadius)) {
                MarkerCluster found = null;

                for (MarkerCluster cluster : clusters) {
                    // A marker joins the first cluster within 34 dp on both axes, a square test,
                    // so the result depends on marker order.
                    if (Math.abs(cluster.x - entryX) < recordRadius && Math.abs(cluster.y - entryY) < recordRadius) {
                        found = cluster;
                        break;
                    }
                }

                if (found == null) {
                    clusters.add(new MarkerCluster(entryX, entryY, CollectionsKt.arrayListOf(new MapItem[]{item})));
                } else {
                    ArrayList fill = found.items;
                    int count = fill.size();
                    float oldCount = count;
                    float newCount = count + 1;
                    // The cluster moves to the running mean of its members: (100, 100) with one
                    // item plus (120, 100) becomes (110, 100).
                    found.x = (found.x * oldCount + entryX) / newCount;
                    found.y = (found.y * oldCount + entryY) / newCount;

                    fill.add(item);
                }
            }
        }

        for (MarkerCluster cluster : clusters) {
            ArrayList entries = cluster.items;
            // A lone marker is a shadow, a white ring and a 7 dp dot, highlighted when its id
            // matches selectedIndex.
            if (entries.size() == 1) {
                boolean selected = ((MapItem) entries.get(0)).id == selectedIndex;

                canvas.drawCircle(cluster.x, 1.5f * density + cluster.y, density * 10.5f, shadowPaint);
                canvas.drawCircle(cluster.x, cluster.y, 10.0f * density, clusterCirclePaint);

                Paint mPaint = markerPaint;
                if (selected) {
                    mPaint = clusterFillPaint;
                }

                canvas.drawCircle(cluster.x, cluster.y, 7.0f * density, mPaint);
                continue;
            }

            // Radius grows 0.9 dp per item up to eight items: two items give 14.8 dp, eight or
            // more 20.2 dp.
            float outerRadius = (Math.min(8, entries.size()) * 0.9f + 13.0f) * density;

            boolean selected = false;
            for (int i = 0; i < entries.size(); i++) {
                if (((MapItem) entries.get(i)).id == this.selectedIndex) {
                    selected = true;
                    break;
                }
            }

            canvas.drawCircle(cluster.x, density * 1.5f + cluster.y, density * 0.5f + outerRadius, shadowPaint);

            canvas.drawCircle(cluster.x, cluster.y, outerRadius, clusterCirclePaint);

            Paint fillPaint = clusterFillPaint;

            if (!selected) {
                fillPaint = markerPaint;
            }

            canvas.drawCircle(cluster.x, cluster.y, outerRadius - 2.5f * density, fillPaint);

            // Counts above 99 are shown as "99+" to stay inside the circle.
            String countLabel = entries.size() > 99 ? "99+" : String.valueOf(entries.size());

            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();

            // Offsetting by half of ascent plus descent centers the digits vertically on the
            // cluster.
            canvas.drawText(countLabel, cluster.x, cluster.y - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, labelPaint);
        }

        // The user dot is drawn after the markers so it stays on top of them.
        if (isValidCoordinate(userLat, userLon)) {
            float userX = lonToX(userLon);
            float userY = latToY(userLat);
            canvas.drawCircle(userX, density * 1.5f + userY, 11.5f * density, shadowPaint);
            canvas.drawCircle(userX, userY, density * 11.0f, clusterCirclePaint);
            canvas.drawCircle(userX, userY, density * 8.0f, clusterFillPaint);
        }

        drawAttribution(canvas, width, height, source);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A fit runs only when one was deferred or no center exists yet; otherwise a resize keeps
        // the current view.
        if (!needsLayout && hasCenter) return;
        fitToMarkers();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!interactive) {
            return super.onTouchEvent(event);
        } else {
            // On ACTION_DOWN the parent is asked not to intercept, so drags inside scrolling
            // containers reach the map.
            if (event.getActionMasked() == 0) {
                ViewParent parent = this.getParent();

                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }

            // Ölçekleme sürerken dokunuş hareket algılayıcısına iletilmez.
            ScaleGestureDetector detector = scaleDetector;
            // The scale detector sees every event; the tap detector is skipped while a pinch is in
            // progress.
            detector.onTouchEvent(event);

            if (!detector.isInProgress()) {
                tapDetector.onTouchEvent(event);
            }

            int action = event.getActionMasked();
            // ACTION_UP or ACTION_CANCEL hands interception back to the parent.
            if (action == 1 || action == 3) {
                ViewParent viewParent = this.getParent();

                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
            }

            // Consuming every event keeps the whole gesture in this view.
            return true;
        }
    }

    /**
     * Converts dp to pixels; clipping to the rounded outline is enabled only for a positive
     * radius.
     */
    public final void setCornerRadiusDp(float radiusDp) {
        float radiusPx = radiusDp * this.density;
        setOutlineProvider(new RoundedOutlineProvider(radiusPx, 2));
        setClipToOutline(radiusPx > 0);
    }

    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public final void setOnMapTap(ResultCallback4 onMapTap) {
        this.onMapTap = onMapTap;
    }

    public final void setOnMarkersTap(ResultCallback2 onMarkersTap) {
        this.onMarkersTap = onMarkersTap;
    }

    /**
     * Replaces all routes; points with fewer than two values or invalid coordinates are dropped,
     * and a route left with under two points is discarded.
     */
    public final void setRoutes(List<? extends List<double[]>> paths) {
        ArrayList<List<double[]>> routes = this.routes;
        routes.clear();

        Iterator<? extends List<double[]>> iterator = paths.iterator();

        while (iterator.hasNext()) {
            List<double[]> path = iterator.next();
            ArrayList<double[]> validPath = new ArrayList<>();

            for (double[] coord : path) {
                if (coord.length >= 2 && isValidCoordinate(coord[0], coord[1])) {
                    validPath.add(coord);
                }
            }

            if (validPath.size() >= 2) {
                routes.add(validPath);
            }
        }
        invalidate();
    }

    /**
     * Highlights whichever marker or cluster contains an item whose id equals this value.
     */
    public final void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }
}
