/*
 * Draws a ring stroked with a sweep gradient of two to eight colors. Each bounds change recomputes
 * the stroke width and rebuilds the shader around the new center. draw then strokes a circle inset
 * by half the stroke, so the ring stays inside the bounds. Alpha and color filter go to the same
 * paint.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import kotlin.ranges.RangesKt;

public final class SweepRingDrawable extends Drawable {
    public int[] colors;
    public final Paint paint;
    public final Matrix matrix;
    /**
     * Multiplier for the lower and upper limits of the stroke width.
     */
    public final float strokeScale;

    public SweepRingDrawable(int[] iArr, float f) {
        this.strokeScale = f;
        // Fewer than two colors fall back to AvatarUtils.DEFAULT_COLORS, and more than eight are
        // cut to the first eight. Otherwise the passed array itself is stored.
        this.colors = iArr.length < 2 ? AvatarUtils.DEFAULT_COLORS : iArr.length > 8 ? Arrays.copyOf(iArr, 8) : iArr;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        this.matrix = new Matrix();
    }

    public final void updateStrokeAndShader(Rect rect) {
        // Empty bounds keep the previous stroke width and shader.
        if (rect.isEmpty()) {
            return;
        }
        float preferredStrokeWidth = Math.min(rect.width(), rect.height()) * 0.065f;
        // The stroke is 6.5% of the shorter side, held between 2 and 5 times strokeScale. For
        // example, 100px bounds give 6.5, which clamps to 5 when strokeScale is 1.
        float strokeWidth = RangesKt.coerceIn(preferredStrokeWidth, 2.0f * this.strokeScale, 5.0f * this.strokeScale);
        this.paint.setStrokeWidth(strokeWidth);
        float centerX = rect.exactCenterX();
        float centerY = rect.exactCenterY();
        int[] iArr = this.colors;
        if (iArr.length == 0) {
            ViewActionDispatcher.throwNoSuchElement("Array is empty.");
            return;
        }
        int first = iArr[0];
        if (iArr.length == 0) {
            ViewActionDispatcher.throwNoSuchElement("Array is empty.");
            return;
        }
        // Close the gradient loop so the ring has no seam
        if (first != iArr[iArr.length - 1]) {
            // For example, the colors red, blue become red, blue, red.
            int[] closed = Arrays.copyOf(iArr, iArr.length + 1);
            closed[iArr.length] = iArr[0];
            iArr = closed;
        }
        // Null positions spread the colors evenly around the circle.
        SweepGradient shader = new SweepGradient(centerX, centerY, iArr, null);
        Matrix matrix = this.matrix;
        // A sweep gradient starts at the 3 o'clock position; rotating by -90 degrees about the
        // center moves its start to the top.
        matrix.setRotate(-90.0f, centerX, centerY);
        shader.setLocalMatrix(matrix);
        this.paint.setShader(shader);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.getClass();
        Rect it = getBounds();
        it.getClass();
        if (it.isEmpty()) {
            return;
        }
        // Subtracting half the stroke puts the stroke's outer edge on the shorter side of the
        // bounds.
        float radius = (Math.min(it.width(), it.height()) / 2.0f) - (this.paint.getStrokeWidth() / 2.0f);
        canvas.drawCircle(it.exactCenterX(), it.exactCenterY(), radius, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        rect.getClass();
        super.onBoundsChange(rect);
        updateStrokeAndShader(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
