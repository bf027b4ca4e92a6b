/*
 * Draws a play button centred in its bounds: a filled circle with a triangle pointing right on top
 * of it. The circle radius is worked out from the bounds and the radius given at construction.
 * Alpha and colour filter are applied to the two paints separately.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class PlayIconDrawable extends Drawable {
    public final Paint circlePaint;
    public final float radius;
    public final Path trianglePath;
    public final Paint trianglePaint;

    public PlayIconDrawable(float radius) {
        this.radius = radius;
        this.circlePaint = HashUtils.createPaint(1, -0x74000000);
        this.trianglePaint = HashUtils.createPaint(1, -1);
        this.trianglePath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.getClass();
        Rect bounds = getBounds();
        bounds.getClass();
        // Empty bounds (zero width or height) draw nothing.
        if (bounds.width() > 0 && bounds.height() > 0) {
            float centerX = bounds.exactCenterX();
            float centerY = bounds.exactCenterY();
            // The first argument is a fifth of the shorter side; 16 and 30 times the constructor
            // radius go in as the other two arguments.
            float coerceReal =
                    AppUtils6.coerceFloat(
                            Math.min(bounds.width(), bounds.height()) * 0.2f,
                            this.radius * 16.0f,
                            30.0f * this.radius);
            canvas.drawCircle(centerX, centerY, coerceReal, this.circlePaint);
            // The triangle half-height is 0.48 of the circle radius. For a radius of 40 that gives
            // 19.2, so the left edge sits 10.56 left of centre and the tip 19.2 right of it, 29.76
            // wide in all.
            float f3 = 0.48f * coerceReal;
            Path path = this.trianglePath;
            // The one Path is reused across draws, so it must be reset or each frame would add
            // another triangle to it.
            path.reset();
            float f4 = centerX - 0.55f * f3;
            path.moveTo(f4, centerY - f3);
            path.lineTo(centerX + f3, centerY);
            path.lineTo(f4, centerY + f3);
            path.close();
            canvas.drawPath(path, this.trianglePaint);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the drawable only partly covers its bounds.
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        // The circle gets 55% of the requested alpha and the triangle all of it; for 255 the
        // circle gets 140.
        this.circlePaint.setAlpha((int) (0.55f * i));
        this.trianglePaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the triangle is filtered; the circle keeps its colour.
        this.trianglePaint.setColorFilter(colorFilter);
    }
}
