/*
 * Appends an elliptical arc to a path in the path's own untransformed space. The path is pulled
 * back through the inverse of the given matrix, the arc inside the stored left/top/right/bottom
 * box is added from startAngle over sweepAngle, and the path is mapped forward again.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends MatrixPathTransform {

    public final float bottom;
    public float sweepAngle;
    public static final RectF tmpRect = new RectF();
    public float startAngle;

    public final float left;

    public final float right;
    public final float top;

    public ArcShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void transform(Matrix matrix, Path path) {
        Matrix invertedMatrix = this.matrix;
        matrix.invert(invertedMatrix);
        path.transform(invertedMatrix);
        float f = this.left;
        RectF rect = tmpRect;
        rect.set(f, this.top, this.right, this.bottom);
        // forceMoveTo false joins the arc to the current point with a line, so no new contour
        // starts.
        path.arcTo(rect, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
