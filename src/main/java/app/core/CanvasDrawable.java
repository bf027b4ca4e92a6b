/*
 * Base for drawables that paint onto a Canvas with a matrix and a ShadowPainter; subclasses
 * implement draw and share one static identity matrix.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class CanvasDrawable {
    public static final Matrix identityMatrix = new Matrix();

    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, ShadowPainter shadowPainter, int i, Canvas canvas);
}
