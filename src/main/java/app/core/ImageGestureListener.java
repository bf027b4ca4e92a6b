package app.core;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import ft.ShowRouteMessage;

/**
 * Double tap on a zoomable picture drawn through its image matrix (the avatar viewer of
 * LongClickHandler3 kind 8): a zoomed-in picture goes back to the fitted one (ShowRouteMessage
 * kind 8); otherwise it zooms to three times the fit about the tap point, at most six times, the
 * pinch's limit (ZoomGestureListener), and never below the fit.
 */
public final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageView imageView;
    public final int kind;
    public final Matrix matrix;

    public ImageGestureListener(ImageView imageView, int kind, Matrix matrix) {
        this.imageView = imageView;
        this.kind = kind;
        this.matrix = matrix;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return false;
        }
        // The fit scale as ShowRouteMessage kind 8 computes it; sizes below 1 count as 1.
        float fit = Math.min(imageView.getWidth() / (float) Math.max(drawable.getIntrinsicWidth(), 1), imageView.getHeight() / (float) Math.max(drawable.getIntrinsicHeight(), 1));
        float[] values = new float[9];
        matrix.getValues(values);
        float current = values[0];
        if (current > fit * 1.05f) {
            new ShowRouteMessage(imageView, matrix, 8).run();
        } else {
            float target = Math.max(Math.min(fit * 3.0f, 6.0f), fit);
            float factor = current > 0.0f ? target / current : 1.0f;
            matrix.postScale(factor, factor, e.getX(), e.getY());
            imageView.setImageMatrix(matrix);
        }
        return true;
    }
}
