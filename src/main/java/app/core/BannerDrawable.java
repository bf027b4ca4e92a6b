package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The season's accent strip under the home header (SeasonProvider.updateBackground): a thin
 * band along the bottom edge running from fillColor to strokeColor. label is the season theme
 * (blank or "calm" draws nothing), suffix a variant mark of the theme; cache keeps the gradient
 * built for the current bounds and colours (SeasonProvider clears it when they change).
 */
public final class BannerDrawable extends Drawable {
    public final float density;
    public String label;
    public int fillColor;
    public int strokeColor;
    public String suffix = "";
    public Shader cache;
    private Rect cacheBounds;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerDrawable(float density) {
        this.density = density;
    }

    @Override
    public void draw(Canvas canvas) {
        String theme = this.label;
        Rect bounds = getBounds();
        if (theme == null || theme.trim().isEmpty() || "calm".equals(theme) || bounds.isEmpty()) {
            return;
        }
        float band = 3.0f * density;
        if (cache == null || cacheBounds == null || !cacheBounds.equals(bounds)) {
            cache = new LinearGradient(bounds.left, 0f, bounds.right, 0f, fillColor, strokeColor, Shader.TileMode.CLAMP);
            cacheBounds = new Rect(bounds);
        }
        paint.setShader(cache);
        canvas.drawRect(bounds.left, bounds.bottom - band, bounds.right, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
