/*
 * One gesture listener class serves five kinds of targets, and kind chooses which type the stored
 * callback is cast to: 0 FtMapView, 1 MapController, 2 ImprintZoomView, 3 ProfileCoverCropActivity
 * and 4 VideoPlayerActivity. Each callback switches on kind, changes the target's own fields
 * directly (centre, matrix, scroller or player position), then redraws it. Kinds that a callback
 * does not handle fall back to the SimpleOnGestureListener default. The target must have the type
 * its kind names, or the cast throws ClassCastException. Double tap zooms or seeks, scroll pans,
 * fling scrolls the FtMapView, and a confirmed single tap on the MapController hits marker
 * clusters or reports the tapped coordinates.
 */
package app.core;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.ImprintZoomView;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Fixed at construction; each callback switches on it to pick both the cast and the behaviour.
     */
    public final int kind;
    /**
     * Stored as KeyEvent.Callback and cast to the type that kind names at each use.
     */
    public final KeyEvent.Callback target;

    public MapGestureListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent motionEvent) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                // A double tap zooms in by one step, centred on the tap point.
                FtMapView.zoomAt((FtMapView) callback, motionEvent.getX(), motionEvent.getY(), 1);
                return true;
            case 1:
                ((MapController) callback).zoomBy(motionEvent.getX(), motionEvent.getY(), 1);
                return true;
            case 2:
                ImprintZoomView imprintZoomView = (ImprintZoomView) callback;
                Matrix matrix = imprintZoomView.matrix;
                // Without a bitmap, false is returned so the double tap is not consumed.
                if (imprintZoomView.bitmap == null) {
                    return false;
                }
                // The current scale is read back from the matrix; index 0 is its x scale factor.
                float[] fArr = imprintZoomView.matrixValues;
                matrix.getValues(fArr);
                float f = fArr[0];
                float f2 = imprintZoomView.scale;
                // Toggles the zoom: a scale more than 5% above the fit scale resets to fit,
                // otherwise the view zooms in. For example, with fit scale 0.5 and current scale
                // 0.5, the target is min(1.5, 4.0) = 1.5, so the matrix is post-scaled by 3 about
                // the tap point.
                if (f > f2 * 1.05f) {
                    imprintZoomView.fitBitmap();
                } else {
                    float fMin = f2 * 3.0f;
                    float f3 = 8.0f * f2;
                    if (fMin > f3) {
                        fMin = f3;
                    }
                    // Guards against dividing by a zero or negative current scale; a factor of 1
                    // leaves the matrix unchanged.
                    float f4 = f > 0.0f ? fMin / f : 1.0f;
                    matrix.postScale(f4, f4, motionEvent.getX(), motionEvent.getY());
                    // Bounds are enforced after scaling so the zoomed image cannot drift out of
                    // place.
                    ImprintZoomView.keepInBounds(imprintZoomView);
                }
                imprintZoomView.invalidate();
                return true;
            case 4:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) callback;
                Player player = videoPlayerActivity.player;
                // With no player, false is returned and the tap is not consumed.
                if (player == null) {
                    return false;
                }
                // Any exception from the player or the view is swallowed, and the double tap still
                // counts as handled.
                try {
                    View view = videoPlayerActivity.playerView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    // The left half of the view seeks back 10 s and the right half seeks forward
                    // 10 s. For example, at 4000 ms a left tap gives -6000, which is clamped to 0.
                    float width = view.getWidth() / 2.0f;
                    long currentPosition = player.getCurrentPosition();
                    long duration = player.getDuration();
                    if (motionEvent.getX() < width) {
                        long j = currentPosition - 10000;
                        if (j < 0) {
                            j = 0;
                        }
                        player.seekTo(j);
                    } else {
                        long j2 = currentPosition + 10000;
                        // The forward seek is clamped to the duration only when that duration is
                        // known and positive; otherwise the raw target is passed.
                        if (duration > 0 && j2 > duration) {
                            j2 = duration;
                        }
                        player.seekTo(j2);
                    }
                    View view2 = videoPlayerActivity.playerView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    view2.performHapticFeedback(3);
                } catch (Throwable th) {
                }
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        // Kinds 0 to 2 report every down event as handled; other kinds use the default.
        switch (this.kind) {
            case 0:
                ((FtMapView) this.target).scroller.forceFinished(true);
                return true;
            case 1:
                return true;
            case 2:
                return true;
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.kind) {
            case 0:
                FtMapView ftMapView = (FtMapView) this.target;
                // Before the map is ready, the fling is consumed but ignored.
                if (!ftMapView.ready) {
                    return true;
                }
                // The fling starts from 0,0 with both last-scroll positions reset, negated
                // velocities and an unbounded range, so the scroller's positions are relative to
                // this start.
                ftMapView.lastScrollX = 0;
                ftMapView.lastScrollY = 0;
                ftMapView.scroller.fling(0, 0, -(int) f, -(int) f2, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                // The first user move clears firstFix once and fires onUserMoved if it is set;
                // later gestures skip this.
                if (ftMapView.firstFix) {
                    ftMapView.firstFix = false;
                    Action onUserMoved = ftMapView.getOnUserMoved();
                    if (onUserMoved != null) {
                        onUserMoved.invoke();
                    }
                }
                // Requests the next animation frame so the fling keeps advancing.
                ftMapView.postInvalidateOnAnimation();
                return true;
            default:
                return super.onFling(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                FtMapView ftMapView = (FtMapView) callback;
                if (!ftMapView.ready) {
                    return true;
                }
                double d = ftMapView.worldX;
                float f3 = ftMapView.scale;
                // Scroll distances are in screen pixels, computed as previous minus current
                // position, and dividing by scale turns them into world units. For example,
                // dragging 20 px left gives a distance of 20, and at scale 2 worldX grows by 10.
                ftMapView.worldX = d + (f / f3);
                ftMapView.worldY += f2 / f3;
                ftMapView.clampCenter();
                if (ftMapView.firstFix) {
                    ftMapView.firstFix = false;
                    Action onUserMoved = ftMapView.getOnUserMoved();
                    if (onUserMoved != null) {
                        onUserMoved.invoke();
                    }
                }
                ftMapView.invalidate();
                return true;
            case 1:
                MapController mapController = (MapController) callback;
                // Without a centre, the scroll is consumed but ignored.
                if (!mapController.hasCenter) {
                    return true;
                }
                // Uses the same pixel-to-world conversion as kind 0, here dividing by tileScale.
                mapController.centerX += f / mapController.tileScale;
                mapController.centerY += f2 / mapController.tileScale;
                mapController.clampCenter();
                mapController.invalidate();
                return true;
            case 2:
                ImprintZoomView imprintZoomView = (ImprintZoomView) callback;
                // Panning is skipped, returning false, while a pinch is in progress, so that
                // translation and scaling are not applied to the matrix together.
                if (imprintZoomView.bitmap == null || imprintZoomView.scaleDetector.isInProgress()) {
                    return false;
                }
                // Translating by the negated distances makes the image follow the finger.
                imprintZoomView.matrix.postTranslate(-f, -f2);
                ImprintZoomView.keepInBounds(imprintZoomView);
                imprintZoomView.invalidate();
                return true;
            case 3:
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) callback;
                Matrix matrix = profileCoverCropActivity.matrix;
                ScaleGestureDetector scaleGestureDetector = profileCoverCropActivity.scaleDetector;
                if (scaleGestureDetector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scaleDetector");
                    throw null;
                }
                // As with the zoom view, a scroll during a pinch is not consumed.
                if (scaleGestureDetector.isInProgress()) {
                    return false;
                }
                matrix.postTranslate(-f, -f2);
                // The matrix is clamped first, then set on the image view so the new position
                // shows.
                ProfileCoverCropActivity.clampMatrix(profileCoverCropActivity);
                ImageView imageView = profileCoverCropActivity.imageView;
                if (imageView != null) {
                    imageView.setImageMatrix(matrix);
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("image");
                throw null;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (this.kind == 1) {
            MapController mapController = (MapController) this.target;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float f = mapController.density;
            // The base hit radius is 26 dp in pixels, and multi-item clusters get 8 dp more. For
            // example, at density 2 a single marker is hit within 52 px and a cluster within 68
            // px.
            float f2 = 26.0f * f;
            Iterator it = mapController.clusters.iterator();
            MarkerCluster markerCluster = null;
            float f3 = Float.MAX_VALUE;
            // Nearest cluster within tap radius; clusters of several markers get a wider radius
            while (it.hasNext()) {
                Object next = it.next();
                MarkerCluster markerCluster2 = (MarkerCluster) next;
                float fHypot = (float) Math.hypot(markerCluster2.x - x, markerCluster2.y - y);
                if (fHypot <= (markerCluster2.items.size() > 1 ? 8.0f * f : 0.0f) + f2 && fHypot < f3) {
                    markerCluster = markerCluster2;
                    f3 = fHypot;
                }
            }
            if (markerCluster != null) {
                ArrayList arrayList = markerCluster.items;
                // Zooming is tried only for multi-item clusters, and only while zoom is below the
                // source's maximum zoom minus one.
                if (arrayList.size() > 1) {
                    int i2 = mapController.zoom;
                    MapTileCache mapTileManager = MapTileCache.INSTANCE;
                    if (i2 < MapTileCache.getMaxZoom(MapTileCache.resolveSource(mapController.tileStyle)) - 1) {
                        MapItem mapMarker = (MapItem) arrayList.get(0);
                        // Zoom in when the cluster holds markers at distinct positions
                        for (Object obj : arrayList) {
                            MapItem mapMarker2 = (MapItem) obj;
                            // Items more than 0.0005 degrees of latitude or longitude away from
                            // the first item count as distinct. A two-step zoom at the cluster's
                            // screen position then ends the tap.
                            if (Math.abs(mapMarker2.lat - mapMarker.lat) > 5.0E-4d || Math.abs(mapMarker2.lon - mapMarker.lon) > 5.0E-4d) {
                                mapController.zoomBy(markerCluster.x, markerCluster.y, 2);
                                return true;
                            }
                        }
                    }
                }
                // Otherwise the listener gets a new list holding the items, so it cannot change
                // the cluster's own list. The tap counts as handled even with no listener.
                ResultCallback2 onMarkersTap = mapController.getOnMarkersTap();
                if (onMarkersTap != null) {
                    onMarkersTap.invoke(new ArrayList(arrayList));
                }
                return true;
            }
            ResultCallback4 onMapTap = mapController.getOnMapTap();
            // A tap on empty map returns false when there is no map-tap listener or no centre yet.
            if (onMapTap == null || !mapController.hasCenter) {
                return false;
            }
            float x2 = motionEvent.getX();
            float y2 = motionEvent.getY();
            double dWorldSize = mapController.worldSize();
            double d = mapController.centerX;
            // The tap's offset from the view centre, divided by tileScale and added to the centre,
            // gives world pixels. The y value is clamped to 0 through worldSize.
            double width = x2 - (mapController.getWidth() / 2.0d);
            double d2 = mapController.tileScale;
            double dCoerceDouble = AppUtils6.coerceDouble((y2 - (mapController.getHeight() / 2.0d)) / d2 + mapController.centerY, 0.0d, dWorldSize);
            // Inverse Web Mercator: world pixels to latitude and longitude in degrees
            double d4 = 3.141592653589793d - dCoerceDouble * 6.283185307179586d / mapController.worldSize();
            // (e^d - e^-d)/2 is sinh, so latitude = atan(sinh(π - 2πy/W)) in degrees. For example,
            // y = W/2 gives 0, and y = 0 gives about 85.05.
            double dAtan = Math.atan((Math.exp(d4) - Math.exp(-d4)) * 0.5d) * 57.29577951308232d;
            // The double modulo wraps x into [0, W) even when it is negative. For example, x = W/2
            // gives 0, and x = -W/4 wraps to 3W/4, giving 270 - 180 = 90 degrees.
            double longitude = ((width / d2 + d) % dWorldSize + dWorldSize) % dWorldSize / dWorldSize * 360.0d - 180.0d;
            onMapTap.invoke(dAtan, longitude);
            return true;
        } else {
            // Every kind other than 1 uses the default single-tap handling.
            return super.onSingleTapConfirmed(motionEvent);
        }
    }
}
