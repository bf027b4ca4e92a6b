/*
 * Draws an elevation shadow beside a line that runs from a fixed start point to the end point of a
 * LinePathOperation. It fills a rectangle with a three-color gradient in a coordinate frame
 * rotated along the line.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Zeichnet den Schatten entlang einer Linie als linearen Farbverlauf.
 */
public final class GradientLineDrawer extends CanvasDrawable {
    public final LinePathOperation operation;
    public final float startX;
    public final float startY;

    public GradientLineDrawer(LinePathOperation operation, float startX, float startY) {
        this.operation = operation;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void draw(Matrix matrix, ShadowPainter shadow, int elevation, Canvas canvas) {
        float endX = this.operation.endX;
        float startY = this.startY;
        float endY = this.operation.endY;
        float startX = this.startX;
        // The rectangle length is the line length; for example, a line from (0,0) to (3,4) gives
        // 5.
        float length = (float) Math.hypot(endX - startX, endY - startY);
        RectF rect = new RectF(0.0f, 0.0f, length, 0.0f);
        // The inherited matrix is reset to the caller's matrix, moved to the start point and
        // rotated, so the rectangle's x axis runs along the line.
        Matrix transform = this.matrix;
        transform.set(matrix);
        transform.preTranslate(startX, startY);
        transform.preRotate(getAngleDegrees());
        shadow.getClass();
        // Grows the zero-height rectangle to elevation height and shifts it up, so with elevation
        // 4 it spans y from -4 to 0, on one side of the line.
        rect.bottom += elevation;
        rect.offset(0.0f, -elevation);
        // Fills the shared static color array from this painter's colors before building the
        // shader; the gradient runs from the rectangle's top to its bottom using the shared stops.
        int[] colors = ShadowPainter.shadowColorsLong;
        colors[0] = shadow.alphaNone;
        colors[1] = shadow.alphaMedium;
        colors[2] = shadow.alphaStrong;
        final Shader linearGradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, ShadowPainter.shadowStopsLong, Shader.TileMode.CLAMP);
        Paint paint = shadow.fillPaintCopy;
        paint.setShader(linearGradient);
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

	/** Drehwinkel der Linie in Grad. */
    public float getAngleDegrees() {
        // Uses atan of the slope, so the result lies in -90..90 degrees, and a line and its
        // reversed direction give the same angle; with equal x values, float division yields an
        // infinite slope, which gives ±90.
        return (float) Math.toDegrees(Math.atan((this.operation.endY - this.startY) / (this.operation.endX - this.startX)));
    }

}
