/*
 * Stateful drawable that draws a bitmap inset within its bounds and, while checked or selected, a
 * circular stroke around it. onStateChange updates the selected flag and invalidates only when
 * that flag changes, and draw reads the flag on the next pass. Alpha applies to both paints, while
 * colour filters and tints are ignored.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import kotlin.collections.ArraysKt;

public final class RoundedAvatarDrawable extends Drawable {
    public final Bitmap bitmap;
    public final int size;
    public final Paint bitmapPaint;
    public final Paint borderPaint;
    /**
     * Stroke width of the ring; it also sets how far the bitmap is inset from the bounds.
     */
    public final float borderWidth;
    public final RectF imageRect;
    /**
     * Mutable flag written by onStateChange and read by draw.
     */
    public boolean selected;

    public RoundedAvatarDrawable(Bitmap bitmap, int size, int strokeColor, float strokeWidth) {
        this.bitmap = bitmap;
        this.size = size;
        this.borderWidth = strokeWidth;
        Paint paint = new Paint(3);
        this.bitmapPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(strokeWidth);
        paint2.setColor(strokeColor);
        this.borderPaint = paint2;
        this.imageRect = new RectF();
    }

    public final int getIntrinsicWidth() {
        return this.size;
    }

    public final int getIntrinsicHeight() {
        return this.size;
    }

    public final void draw(Canvas canvas) {
        canvas.getClass();
        Rect bounds = getBounds();
        bounds.getClass();
        // Empty bounds draw nothing at all.
        if (!bounds.isEmpty()) {
            // The inset is 1.5 stroke widths on each side, which leaves room for the ring. With
            // borderWidth 4 and bounds 0..100 the bitmap fills 6..94.
            float inset = this.borderWidth * 1.5f;
            float left = ((float) bounds.left) + inset;
            float top = ((float) bounds.top) + inset;
            float right = ((float) bounds.right) - inset;
            float bottom = ((float) bounds.bottom) - inset;
            RectF rect = this.imageRect;
            rect.set(left, top, right, bottom);
            // A null source rect draws the whole bitmap scaled into imageRect.
            canvas.drawBitmap(this.bitmap, (Rect) null, rect, this.bitmapPaint);
            if (this.selected) {
                // Half the shorter side minus half the stroke keeps the stroke inside the bounds.
                // For example, 100x80 bounds and a stroke of 4 give 40 - 2 = 38.
                float radius = (((float) Math.min(bounds.width(), bounds.height())) / 2.0f) - (this.borderWidth / 2.0f);
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, this.borderPaint);
            }
        }
    }

    public final void setAlpha(int i) {
        this.bitmapPaint.setAlpha(i);
        this.borderPaint.setAlpha(i);
        // Redraws so the new alpha shows.
        invalidateSelf();
    }

    /**
     * Empty, so colour filters set on this drawable have no effect, and the same goes for the tint
     * setters below.
     */
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final void setTintList(ColorStateList colorStateList) {
    }

    public final void setTintMode(PorterDuff.Mode mode) {
    }

    /**
     * Declares the drawable state-dependent, so its look can follow the state set.
     */
    public final boolean isStateful() {
        return true;
    }

    public final boolean onStateChange(int[] stateSet) {
        stateSet.getClass();
        // state_checked or state_selected
        boolean checked = ArraysKt.contains(stateSet, 16842912) || ArraysKt.contains(stateSet, 16842913);
        // Returns false when the flag is unchanged, which avoids a redundant redraw.
        if (checked == this.selected) {
            return false;
        }
        this.selected = checked;
        invalidateSelf();
        return true;
    }

    public final int getOpacity() {
        return -3;
    }
}
