/*
 * Fills a rounded rectangle, inset by half the stroke width, with equal-height horizontal bands
 * taken from colors top to bottom and clipped to the rounded shape. It then strokes the same
 * outline outside the clip. One alpha and one color filter are shared by both paints, and each
 * change invalidates the drawable.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Zeichnet horizontale Farbstreifen in ein abgerundetes Rechteck und darüber
 * eine Rahmenlinie.
 */
public final class StripeBorderDrawable extends Drawable {
    public final int[] colors;

    /** Border line weight (px). */
    public final float strokeWidth;

    /** Corner radius (px). */
    public final float radius;
    public final Paint fillPaint;

    /** Outline stroke. */
    public final Paint strokePaint;
    public final Path path;
    public final RectF bounds;
    /**
     * Range 0 to 255, starting opaque; applied to both paints on each draw rather than kept in
     * them.
     */
    public int alpha;

    public StripeBorderDrawable(int[] colors, float radius, int strokeColor, float strokeWidth) {
        this.colors = colors;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.fillPaint = new Paint(1);

        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        this.strokePaint = paint;

        this.path = new Path();
        this.bounds = new RectF();
        this.alpha = 255;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        if (!rect.isEmpty()) {
            int length = this.colors.length;
            // An empty colors array draws nothing at all, not even the outline.
            if (length == 0) return;
            this.bounds.set(rect);
            float half = this.strokeWidth / 2.0f;
            // The stroke is centered on the path; insetting by half its width keeps it inside the
            // bounds, e.g. width 4 on 0 to 100 gives 2 to 98.
            this.bounds.inset(half, half);
            this.path.reset();
            this.path.addRoundRect(this.bounds, this.radius, this.radius, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(this.path);

            // One horizontal band per color, clipped to the rounded shape.
            float stripe = this.bounds.height() / length;
            int idx = 0;
            while (idx < length) {
                int color = this.colors[idx];
                Paint paint = this.fillPaint;
                paint.setColor(color);
                // setColor also sets the paint's alpha from the color, so the drawable's alpha is
                // applied after it on every band.
                paint.setAlpha(this.alpha);
                float l = this.bounds.left;
                // E.g. a shape 90 px high with three colors gives 30 px bands; the second runs
                // from top + 30 to top + 60.6.
                float t = this.bounds.top + (idx * stripe);
                float r = this.bounds.right;
                float b = this.bounds.top + ((idx + 1) * stripe) + 0.6f; // overlap so adjacent bands leave no gap
                canvas.drawRect(l, t, r, b, paint);
                idx++;
            }

            // The clip is removed before the outline is drawn, so the outer half of the stroke is
            // not cut off.
            canvas.restoreToCount(save);
            this.strokePaint.setAlpha(this.alpha);
            canvas.drawRoundRect(this.bounds, this.radius, this.radius, this.strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
