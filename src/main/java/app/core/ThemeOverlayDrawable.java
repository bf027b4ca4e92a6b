package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The season's effect layer over the home header (SeasonProvider.applyThemeAnimation): the
 * season's symbols fall, rise or twinkle across the bounds while the effect runs. text names the
 * motion ("fall", "rise", "twinkle"; null is off), items the symbols, elapsedMillis the time into
 * the run and progress its visibility (1 shown, 0 gone). A blank symbol is drawn as a small dot.
 */
public final class ThemeOverlayDrawable extends Drawable {
    /** Particles drawn at once. */
    private static final int COUNT = 14;

    public final float density;
    public String text;
    public List items;
    public long elapsedMillis;
    public float progress;
    public boolean dark;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public ThemeOverlayDrawable(float density) {
        this.density = density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16.0f * density);
    }

    @Override
    public void draw(Canvas canvas) {
        String motion = this.text;
        List symbols = this.items;
        Rect bounds = getBounds();
        if (motion == null || symbols == null || symbols.isEmpty() || bounds.isEmpty() || progress <= 0f) {
            return;
        }
        int width = bounds.width();
        int height = bounds.height();
        float seconds = elapsedMillis / 1000.0f;
        int baseAlpha = (int) (alpha * Math.min(1f, progress) * (dark ? 0.85f : 0.7f));
        dotPaint.setColor(dark ? 0xFFFFFFFF : 0xFF90A4AE);
        for (int i = 0; i < COUNT; i++) {
            // Fixed per-particle spread from the index, so the picture is steady between frames.
            float seedX = fraction(i * 0.6180339f + 0.11f);
            float seedY = fraction(i * 0.7548776f + 0.37f);
            float speed = 0.06f + 0.05f * fraction(i * 0.5698403f);
            float x = bounds.left + seedX * width;
            float y;
            int particleAlpha = baseAlpha;
            if ("rise".equals(motion)) {
                y = bounds.bottom - fraction(seedY + seconds * speed) * height;
            } else if ("twinkle".equals(motion)) {
                y = bounds.top + seedY * height;
                // Each particle pulses on its own phase.
                double wave = Math.sin(seconds * 2.4 + i * 1.3);
                particleAlpha = (int) (baseAlpha * (0.5 + 0.5 * wave));
            } else {
                y = bounds.top + fraction(seedY + seconds * speed) * height;
                // A slight sideways sway while falling.
                x += (float) Math.sin(seconds * 1.5 + i) * 6.0f * density;
            }
            if (particleAlpha <= 0) {
                continue;
            }
            String symbol = String.valueOf(symbols.get(i % symbols.size()));
            if (symbol.trim().isEmpty()) {
                dotPaint.setAlpha(particleAlpha);
                canvas.drawCircle(x, y, 2.5f * density, dotPaint);
            } else {
                textPaint.setAlpha(particleAlpha);
                canvas.drawText(symbol, x, y, textPaint);
            }
        }
    }

    private static float fraction(float value) {
        return value - (float) Math.floor(value);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        dotPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
