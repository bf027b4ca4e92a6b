package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round icon badge: a filled circle over the bounds with an optional icon centred on it (60% of
 * the smaller side). The update bar uses the plain translucent white circle; the navigation's
 * create item wraps its tinted icon.
 */
public final class IconDrawable extends Drawable {
    public final Drawable icon;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A translucent white circle (as a placeholder icon on a coloured card). */
    public IconDrawable(Context context) {
        this.icon = null;
        circlePaint.setColor(0x40FFFFFF);
    }

    /** The icon centred on a faint circle of its own tint-neutral grey. */
    public IconDrawable(Drawable icon) {
        this.icon = icon;
        circlePaint.setColor(0x1F808080);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0f) return;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), size / 2f, circlePaint);
        if (icon != null) {
            int half = Math.round(size * 0.3f);
            int cx = b.centerX();
            int cy = b.centerY();
            icon.setBounds(cx - half, cy - half, cx + half, cy + half);
            icon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return icon != null ? icon.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return icon != null ? icon.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        if (icon != null) icon.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (icon != null) icon.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
