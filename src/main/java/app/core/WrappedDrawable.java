/*
 * Drawable that passes drawing, intrinsic size and alpha on to another drawable, while its own
 * bounds stay in charge: each draw and each bounds change copies this drawable's bounds onto the
 * wrapped one. Color filters and tints set on it are accepted but not passed on, so the wrapped
 * drawable's colors stay as they are.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class WrappedDrawable extends Drawable {
    public final Drawable wrapped;

    public WrappedDrawable(Drawable drawable) {
        this.wrapped = drawable;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.getClass();
        Rect bounds = getBounds();
        Drawable drawable = this.wrapped;
        // Bounds are applied again before every draw, which keeps the wrapped drawable in step
        // even if something changed its bounds in between.
        drawable.setBounds(bounds);
        drawable.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        // Intrinsic sizes come from the wrapped drawable, so layouts size this wrapper like the
        // drawable it holds.
        return this.wrapped.getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // Returns a fixed opacity value without asking the wrapped drawable.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        rect.getClass();
        this.wrapped.setBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        this.wrapped.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintList(ColorStateList colorStateList) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintMode(PorterDuff.Mode mode) {
    }
}
