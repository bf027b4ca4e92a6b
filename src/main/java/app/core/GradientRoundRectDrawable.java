/*
 * Draws a rounded rectangle outlined by a stroke of a given colour and width. The fill uses a
 * gradient when one is given and a fixed fallback colour otherwise. draw recomputes the shape from
 * the current bounds each time, so the gradient stretches with the drawable. The two paints and
 * the rectangle are created once in the constructor and reused on every draw.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import me.velrator.friendstime.LinktreePreviewView;

public final class GradientRoundRectDrawable extends Drawable {

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        Rect bounds = getBounds();
        bounds.getClass();
        // Bounds with zero width or height draw nothing.
        if (bounds.width() > 0 && bounds.height() > 0) {
            float stroke = this.strokeWidth;
            // A stroke is centred on its path, so the rect is inset by half the stroke width to
            // keep the outline inside the bounds. For example, bounds 0..100 with stroke 4 give a
            // rect of 2..98, and its stroke spans 0..100.
            float halfStroke = stroke / 2.0f;
            float left = bounds.left + halfStroke;
            float top = bounds.top + halfStroke;
            float right = bounds.right - halfStroke;
            float bottom = bounds.bottom - halfStroke;
            RectF rectF = this.rect;
            rectF.set(left, top, right, bottom);
            Paint paint = this.fillPaint;
            Gradient gradient = this.gradient;
            if (gradient != null) {
                float[] points = LinktreePreviewView.HEXAGON_POINTS;
                // The shader is rebuilt from the inset rect on each draw, so it follows bound
                // changes.
                paint.setShader(AppUtils6.gradientFromStops(gradient, rectF.left, rectF.top, rectF.right, rectF.bottom));
            } else {
                // The shader must be cleared here, because a shader set by an earlier draw would
                // override the paint colour.
                paint.setShader(null);
                paint.setColor(this.fallbackColor);
            }
            float radius = this.cornerRadius;
            // The fill is drawn first and the stroke second, with the same rect and radius, so the
            // outline sits over the fill's edge.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            Paint paint2 = this.strokePaint;
            // Colour and width are re-applied on every draw. setAlpha changes only fillPaint, so
            // the stroke keeps the alpha of strokeColor.
            paint2.setColor(this.strokeColor);
            paint2.setStrokeWidth(stroke);
            canvas.drawRoundRect(rectF, radius, radius, paint2);
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the rounded corners leave some pixels of the bounds
        // uncovered.
        return -3;
    }

    @Override
    public final void setAlpha(int i) {
        this.fillPaint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The colour filter is applied to both the fill and the stroke paint.
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public final float cornerRadius;
    public final int fallbackColor;
    public final Paint fillPaint;
    public final Gradient gradient;
    public final RectF rect;
    public final int strokeColor;
    public final Paint strokePaint;
    public final float strokeWidth;

    public GradientRoundRectDrawable(Gradient gradient, float cornerRadius, int strokeColor, float strokeWidth) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved corners and edges.
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        this.gradient = gradient;
        this.fallbackColor = -15920873;
        this.cornerRadius = cornerRadius;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.fillPaint = paint;
        this.strokePaint = paint2;
        this.rect = new RectF();
    }
}
