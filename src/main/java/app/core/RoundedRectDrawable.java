/*
 * Draws a shape drawable over a highlight rectangle set through setHighlightBounds, shifted to
 * that rectangle's corner and scaled about its center by scaleX and scaleY. The shape comes from a
 * resource when it loads as a GradientDrawable; otherwise a fallback rounded rectangle is built.
 * With no rectangle set nothing is drawn, and each change of the rectangle invalidates the
 * drawable.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import kotlin.math.MathKt;

public final class RoundedRectDrawable extends Drawable {
    public final RectF bounds;
    public boolean hasBounds;
    public float scaleX;
    public float scaleY;
    public final GradientDrawable shape;
    public final int shapeType;

    public RoundedRectDrawable(Context context, int shapeType) {
        this.shapeType = shapeType;
        this.bounds = new RectF();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        GradientDrawable gradientDrawable = null;
        try {
            Drawable drawable = ContextCompat.getDrawable(context, 2131231151);
            if (drawable != null) {
                // mutate gives this instance its own state, so the setBounds calls in draw don't
                // touch other drawables loaded from the same resource.
                drawable = drawable.mutate();
            }
            if (drawable instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) drawable;
            }
        } catch (Throwable ignored) {
        }
        // Any failure while loading, or a resource of another type, leads to this fallback being
        // built.
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(4000.0f);
        }
        this.shape = gradientDrawable;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return -3;
    }

    /**
     * Alpha and color filters are ignored, so they never affect how the shape is drawn.
     */
    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final void setHighlightBounds(RectF rectF) {
        if (rectF == null) {
            // Clearing invalidates only if a rectangle was shown, which avoids a redraw that would
            // change nothing.
            if (this.hasBounds) {
                this.hasBounds = false;
                invalidateSelf();
                return;
            }
            return;
        }
        // The values are copied into the owned RectF, so later edits to the caller's rectangle
        // have no effect.
        this.bounds.set(rectF);
        this.hasBounds = true;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.getClass();
        if (this.hasBounds) {
            RectF rectF = this.bounds;
            float width = rectF.width();
            float height = rectF.height();
            if (width < 1.0f || height < 1.0f) {
                return;
            }
            // The size is rounded to whole pixels: 10.4 by 20.6 gives shape bounds of 10 by 21 at
            // the origin, which the translate below then moves into place.
            int roundFloatToInt = Math.max(MathKt.roundToInt(width), 1);
            int roundFloatToInt2 = Math.max(MathKt.roundToInt(height), 1);
            GradientDrawable gradientDrawable = this.shape;
            gradientDrawable.setBounds(0, 0, roundFloatToInt, roundFloatToInt2);
            int save = canvas.save();
            canvas.translate(rectF.left, rectF.top);
            float f2 = this.scaleX;
            float f3 = this.scaleY;
            if (f2 != 1.0f || f3 != 1.0f) {
                // The pivot is the rectangle's center after translation, so 40 by 20 pivots at
                // (20, 10) and the center stays fixed while scaling.
                canvas.scale(f2, f3, width / 2.0f, height / 2.0f);
            }
            gradientDrawable.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
