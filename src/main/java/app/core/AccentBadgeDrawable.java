package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The small season mark on the header icon (an overlay drawable that SeasonProvider.positionBadge
 * places at the icon's top corner): a solid dot with a light ring while label (the season's
 * name) is not blank; a blank label ("calm" or no name) hides it.
 */
public final class AccentBadgeDrawable extends Drawable {
    public final float density;
    public String label = "";
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AccentBadgeDrawable(float density) {
        this.density = density;
        fill.setColor(0xFFFF9800);
        ring.setColor(0xFFFFFFFF);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(1.5f * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (label == null || label.trim().isEmpty() || bounds.isEmpty()) {
            return;
        }
        float radius = Math.min(bounds.width(), bounds.height()) / 2.0f - ring.getStrokeWidth();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fill);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, ring);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        ring.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        ring.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
