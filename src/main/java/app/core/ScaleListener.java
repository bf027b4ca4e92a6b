/*
 * Pinch-gesture listener whose kind decides both the type that target is cast to and how each
 * scale event is applied. Kind 0 drives an FtMapView, 1 a MapController, 2 an ImprintZoomView, 3
 * the camera of an InAppCameraActivity, 4 a ProfileCoverCropActivity, and any other value a
 * PlacedSticker, so a mismatched pair fails with ClassCastException on the first event. The two
 * map kinds collect the per-event factors from the start of the gesture and turn them into whole
 * zoom steps, while the others apply scaling continuously within a clamp, reading and writing
 * state through the target's public fields.
 */
package app.core;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.ImprintZoomView;
import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * Selects the branch in both callbacks and the cast applied to target.
     */
    public final int kind;
    public final Object target;

    public ScaleListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // For the map kinds, the accumulated factor restarts at 1 with each new gesture, and
        // returning true lets the detector go on to deliver onScale events. Other kinds use the
        // superclass default, which also returns true.
        switch (this.kind) {
            case 0:
                ((FtMapView) this.target).mapScaleFactor = 1.0f;
                return true;
            case 1:
                ((MapController) this.target).scaleFactor = 1.0f;
                return true;
            default:
                return super.onScaleBegin(detector);
        }
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector d) {
        boolean handled;
        switch (this.kind) {
            case 0:
                FtMapView ftMapView = (FtMapView) this.target;
                // The product of per-event factors is the total pinch since the gesture began or
                // since the last step. For example, factors of 1.2 and then 1.3 give 1.56, which
                // is at least 1.5, so the map zooms in one step.
                ftMapView.mapScaleFactor = d.getScaleFactor() * ftMapView.mapScaleFactor;
                if (ftMapView.mapScaleFactor >= 1.5f) {
                    FtMapView.zoomAt(ftMapView, d.getFocusX(), d.getFocusY(), 1);
                    // Resetting after each step lets a continued pinch trigger further steps
                    // instead of firing on every event.
                    ftMapView.mapScaleFactor = 1.0f;
                } else if (ftMapView.mapScaleFactor <= 0.67f) {
                    FtMapView.zoomAt(ftMapView, d.getFocusX(), d.getFocusY(), -1);
                    ftMapView.mapScaleFactor = 1.0f;
                }
                return true;
            case 1:
                MapController mapController = (MapController) this.target;
                // Same stepping rule as kind 0, applied through the controller's own zoomBy
                // method.
                mapController.scaleFactor = d.getScaleFactor() * mapController.scaleFactor;
                if (mapController.scaleFactor >= 1.5f) {
                    mapController.zoomBy(d.getFocusX(), d.getFocusY(), 1);
                    mapController.scaleFactor = 1.0f;
                } else if (mapController.scaleFactor <= 0.67f) {
                    mapController.zoomBy(d.getFocusX(), d.getFocusY(), -1);
                    mapController.scaleFactor = 1.0f;
                }
                return true;
            case 2:
                ImprintZoomView imprintZoomView = (ImprintZoomView) this.target;
                if (imprintZoomView.bitmap == null) {
                    // Returning false tells the detector not to reset its reference span, so the
                    // pinch keeps accumulating until an event is handled.
                    handled = false;
                } else {
                    Matrix matrix = imprintZoomView.matrix;
                    float[] values = imprintZoomView.matrixValues;
                    matrix.getValues(values);
                    // Index 0 of the matrix values is the horizontal scale. A non-positive value
                    // cannot serve as a divisor, so the event is left unhandled.
                    float f = values[0];
                    if (f <= 0.0f) {
                        handled = false;
                    } else {
                        // Keep the scale between the base scale and eight times it.
                        float newScale = AppUtils6.coerceIn(d.getScaleFactor() * f, imprintZoomView.scale, 8.0f * imprintZoomView.scale);
                        // Posting the ratio newScale / f leaves the matrix at exactly newScale.
                        // For example, with a base scale of 1, a current scale of 7.5 and a factor
                        // of 1.2, the product 9 is clamped to 8 and the ratio is about 1.067.
                        float f2 = newScale / f;
                        matrix.postScale(f2, f2, d.getFocusX(), d.getFocusY());
                        ImprintZoomView.keepInBounds(imprintZoomView);
                        // Called after the matrix changes so the view redraws with it.
                        imprintZoomView.invalidate();
                        handled = true;
                    }
                }
                return handled;
            case 3:
                InAppCameraActivity inAppCameraActivity = (InAppCameraActivity) this.target;
                Camera camera = inAppCameraActivity.camera;
                // Each lookup allows null, so before a camera is bound the ratio defaults to 1 and
                // no zoom is set, yet the event still counts as handled.
                CameraInfo cameraInfo = camera == null ? null : camera.getCameraInfo();
                LiveData<ZoomState> zoomState = cameraInfo == null ? null : cameraInfo.getZoomState();
                ZoomState value = zoomState == null ? null : zoomState.getValue();
                float zoomRatio = value == null ? 1.0f : value.getZoomRatio();
                Camera camera2 = inAppCameraActivity.camera;
                CameraControl cameraControl = camera2 == null ? null : camera2.getCameraControl();
                if (cameraControl != null) {
                    // The product is clamped to 1..8, so a ratio of 2 pinched by 1.5 requests 3
                    // and a ratio of 7 pinched by 1.5 requests 8.
                    cameraControl.setZoomRatio(AppUtils6.coerceIn(zoomRatio * d.getScaleFactor(), 1.0f, 8.0f));
                }
                return true;
            case 4:
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) this.target;
                // A fresh array is allocated on every event to read the current matrix.
                float[] values2 = new float[9];
                Matrix matrix2 = profileCoverCropActivity.matrix;
                matrix2.getValues(values2);
                float f3 = values2[0];
                float scaleFactor = d.getScaleFactor() * f3;
                // When the raw product leaves the range, the factor is replaced by the one that
                // lands exactly on the bound. For example, with minScale 1, a current scale of 1.2
                // and a pinch of 0.5, the product 0.6 is too small, so the factor becomes 1 / 1.2,
                // about 0.833.
                float factor = scaleFactor < profileCoverCropActivity.minScale ? profileCoverCropActivity.minScale / f3 : scaleFactor > profileCoverCropActivity.maxScale ? profileCoverCropActivity.maxScale / f3 : d.getScaleFactor();
                matrix2.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                // The matrix is clamped after scaling about the focus point and before it is
                // handed to the ImageView.
                ProfileCoverCropActivity.clampMatrix(profileCoverCropActivity);
                ImageView imageView = profileCoverCropActivity.imageView;
                imageView.setImageMatrix(matrix2);
                return true;
            // Every kind outside 0..4 lands here.
            default:
                PlacedSticker placedSticker = (PlacedSticker) this.target;
                // The sticker scale is kept within 0.3..4, so 3.5 pinched by 1.2 gives 4.2, which
                // becomes 4.
                placedSticker.scale = AppUtils6.coerceIn(placedSticker.scale * d.getScaleFactor(), 0.3f, 4.0f);
                View stickerView = placedSticker.view;
                // The same value goes to both axes, so the sticker keeps its aspect ratio.
                stickerView.setScaleX(placedSticker.scale);
                stickerView.setScaleY(placedSticker.scale);
                return true;
        }
    }
}
