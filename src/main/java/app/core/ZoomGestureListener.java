/*
 * A pinch-zoom listener for an ImageView with two modes. Mode 0 scales the view itself through a
 * shared MutableFloat. Any other mode post-scales a shared Matrix around the gesture focus and
 * applies it as the image matrix. target holds that shared state, so it must be a MutableFloat for
 * mode 0 and a Matrix otherwise.
 */
package app.core;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int mode;
    public final Object target;
    public final ImageView imageView;

    public ZoomGestureListener(int mode, ImageView imageView, Object obj) {
        this.mode = mode;
        this.target = obj;
        this.imageView = imageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            case 0:
                scaleGestureDetector.getClass();
                MutableFloat mutableFloat = (MutableFloat) this.target;
                // The scale accumulates across events and is kept between 1 and 4; for example,
                // 3.5 times a factor of 1.5 gives 5.25, which becomes 4.
                mutableFloat.value = AppUtils6.coerceFloat(mutableFloat.value * scaleGestureDetector.getScaleFactor(), 1.0f, 4.0f);
                this.imageView.setScaleX(mutableFloat.value);
                this.imageView.setScaleY(mutableFloat.value);
                // At or below 1.01 the pan offset is cleared, so an unzoomed view has no leftover
                // translation.
                if (mutableFloat.value <= 1.01f) {
                    this.imageView.setTranslationX(0.0f);
                    this.imageView.setTranslationY(0.0f);
                }
                return true;
            default:
                scaleGestureDetector.getClass();
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                float[] fArr = new float[9];
                Matrix matrix = (Matrix) this.target;
                matrix.getValues(fArr);
                // keep the resulting scale between 1x and 6x
                float f = fArr[0] * scaleFactor;
                // fArr[0] is the current x scale. At scale 5 with a factor of 1.5 the result would
                // be 7.5, so the factor becomes 6 / 5 = 1.2. At scale 1.2 with a factor of 0.5 it
                // becomes 1 / 1.2.
                if (f < 1.0f) {
                    scaleFactor = 1.0f / fArr[0];
                }
                if (f > 6.0f) {
                    scaleFactor = 6.0f / fArr[0];
                }
                matrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                this.imageView.setImageMatrix(matrix);
                return true;
        }
    }
}
