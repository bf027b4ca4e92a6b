/*
 * Paints a soft shadow for an arc or pie wedge using a radial gradient whose colors and stops come
 * from ShadowPainter's shared static arrays. draw reads the bounds and angles from the ArcShape
 * and picks the color order by sweep sign. It then derives the stops from the shadow size i and
 * draws under the matrix between save and restore.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowOperation extends CanvasDrawable {
    public final ArcShape shadowState;

    public ArcShadowOperation(ArcShape arcShape) {
        this.shadowState = arcShape;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int i, Canvas canvas) {
        float f = this.shadowState.startAngle;
        float f2 = this.shadowState.sweepAngle;
        ArcShape arcShapeState = this.shadowState;
        RectF rectF = new RectF(arcShapeState.left, arcShapeState.top, arcShapeState.right, arcShapeState.bottom);
        Paint paint = shadowPainter.fillPaint;
        boolean negativeSweep = f2 < 0.0f;
        Path path = shadowPainter.path;
        // A negative sweep keeps the original bounds, with alpha rising toward the rim. Otherwise
        // the wedge path is built first and the bounds grow by i on every side.
        if (negativeSweep) {
            int[] iArr = ShadowPainter.shadowColorsLong;
            iArr[0] = 0;
            iArr[1] = shadowPainter.alphaNone;
            iArr[2] = shadowPainter.alphaMedium;
            iArr[3] = shadowPainter.alphaStrong;
        } else {
            // The wedge path uses the bounds before they are enlarged below.
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, f, f2);
            path.close();
            float f3 = -i;
            rectF.inset(f3, f3);
            int[] iArr2 = ShadowPainter.shadowColorsLong;
            iArr2[0] = 0;
            iArr2[1] = shadowPainter.alphaStrong;
            iArr2[2] = shadowPainter.alphaMedium;
            iArr2[3] = shadowPainter.alphaNone;
        }
        // This is the gradient radius. A zero or negative width draws nothing.
        float fWidth = rectF.width() / 2.0f;
        if (0.0f >= fWidth) {
            return;
        }
        // For example, an enlarged width of 100 with i of 10 gives radius 50, inner stop 0.8 and
        // middle stop 0.9.
        float innerStop = 1.0f - (i / fWidth);
        float[] fArr2 = ShadowPainter.shadowStopsLong;
        fArr2[1] = innerStop;
        fArr2[2] = ((1.0f - innerStop) / 2.0f) + innerStop;
        paint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), fWidth, ShadowPainter.shadowColorsLong, ShadowPainter.shadowStopsLong, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // The gradient is circular, so y is scaled by height/width to stretch it over an
        // elliptical arc.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!negativeSweep) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowPainter.clearPaint);
        }
        canvas.drawArc(rectF, f, f2, true, paint);
        canvas.restore();
    }
}
