/*
 * Draws a rounded preview card from a generated placeholder picture. The picture is tinted by a
 * color matrix and softened by drawing a shrunken copy back at full size. applyFilter stores the
 * filter name and intensity, installs the matching ColorMatrixColorFilter on blurPaint and
 * requests a redraw. onDraw then reads the same two fields to decide how far to shrink the
 * picture. The placeholder is built once and shared through a static field, while the shrunken
 * copy is cached per view and keyed by cachedScale.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import me.velrator.friendstime.LiveCameraActivity;

public final class BlurredPreviewView extends View {
    /**
     * Shared by every instance; createPlaceholderBitmap rebuilds it only when it is absent or
     * recycled.
     */
    public static Bitmap placeholderBitmap;
    public int intensity;
    public boolean showBorder;
    /**
     * Last downscaled copy of the placeholder, reused only while cachedScale equals the key onDraw
     * computes for the current intensity.
     */
    public Bitmap scaledBitmap;
    public final Paint blurPaint;
    public final Paint borderPaint;
    public final Path clipPath;
    public final RectF bounds;
    public final Rect sourceRect;
    public String filterName;
    /**
     * Scale key of scaledBitmap, the scale times ten truncated. The start value -1 can never
     * match, because onDraw only scales above an effect intensity of 0.5, which gives keys of 14
     * or more.
     */
    public int cachedScale;

    public BlurredPreviewView(LiveCameraActivity activity) {
        super(activity);
        // Flags 3 combine anti-aliasing and bitmap filtering, so the small bitmap is smoothed as
        // it is stretched back up, and that smoothing is what produces the blur.
        this.blurPaint = new Paint(3);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        this.borderPaint = paint;
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.sourceRect = new Rect();
        this.filterName = "none";
        this.cachedScale = -1;
    }

    /**
     * Returns the cached 132 by 176 placeholder or paints a new one. It draws a three-stop
     * vertical gradient first, then shapes in order so later ones cover earlier ones, then a strip
     * of greys along the bottom.
     */
    public static Bitmap createPlaceholderBitmap() {
        Bitmap bitmap = placeholderBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap placeholder = Bitmap.createBitmap(132, 176, Bitmap.Config.ARGB_8888);
        placeholder.getClass();
        Canvas canvas = new Canvas(placeholder);
        Paint paint = new Paint(1);
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 176.0f, new int[]{-15318948, -14000262, -15850957}, new float[]{0.0f, 0.55f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, 132.0f, 176.0f, paint);
        paint.setShader(null);
        paint.setColor(-14694184);
        // The rectangle reaches y 190, past the 176-pixel bottom, so only its rounded top part
        // appears in the bitmap.
        canvas.drawRoundRect(new RectF(14.0f, 126.0f, 118.0f, 190.0f), 34.0f, 34.0f, paint);
        paint.setColor(-1526644);
        canvas.drawOval(new RectF(38.0f, 40.0f, 94.0f, 118.0f), paint);
        paint.setColor(-2646411);
        canvas.drawOval(new RectF(38.0f, 90.0f, 94.0f, 122.0f), paint);
        paint.setColor(-12965342);
        // With useCenter true, a start of 180 and a sweep of 180, this fills the upper half of the
        // oval as a closed wedge.
        canvas.drawArc(new RectF(34.0f, 30.0f, 98.0f, 100.0f), 180.0f, 180.0f, true, paint);
        paint.setColor(-15458262);
        canvas.drawCircle(53.0f, 72.0f, 4.2f, paint);
        canvas.drawCircle(79.0f, 72.0f, 4.2f, paint);
        paint.setColor(-1);
        canvas.drawCircle(54.6f, 70.4f, 1.4f, paint);
        canvas.drawCircle(80.6f, 70.4f, 1.4f, paint);
        // Grey scale strip along the bottom edge
        for (int i2 = 0; i2 < 6; i2++) {
            // Greys step by 40 from 24, giving 24, 64, 104, 144, 184 and 224 for the six cells.
            int i3 = (i2 * 40) + 24;
            if (i3 > 250) {
                i3 = 250;
            }
            paint.setColor(Color.rgb(i3, i3, i3));
            // Six cells of 22 pixels span exactly the 132-pixel width, from y 162 down to the
            // bottom edge.
            float left = i2 * 22.0f;
            canvas.drawRect(left, 162.0f, 22.0f * (i2 + 1), 176.0f, paint);
        }
        // Stored so later calls from any view reuse it.
        placeholderBitmap = placeholder;
        return placeholder;
    }

    /**
     * filterName must be non-null, because getClass throws otherwise. The intensity passes through
     * AppUtils6.coerceInt with bounds 0 and 100 before it is stored. If
     * BeautyEffects.isIdentityEffect reports the pair as a no-op, the color filter is removed.
     * Otherwise the 20 values from BeautyEffects.buildEffectMatrix become a ColorMatrix filter.
     */
    public final void applyFilter(int intensity, String filterName) {
        ColorMatrixColorFilter colorMatrixColorFilter;
        filterName.getClass();
        this.filterName = filterName;
        int clamped = AppUtils6.coerceInt(intensity, 0, 100);
        this.intensity = clamped;
        if (BeautyEffects.isIdentityEffect(clamped, this.filterName)) {
            colorMatrixColorFilter = null;
        } else {
            int currentIntensity = this.intensity;
            String filterName2 = this.filterName;
            float[] values = BeautyEffects.buildEffectMatrix(currentIntensity, filterName2);
            ColorMatrix colorMatrix = new ColorMatrix(values);
            colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        }
        this.blurPaint.setColorFilter(colorMatrixColorFilter);
        // The redraw lets onDraw pick up both the new filter and the new scale derived from the
        // stored intensity.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        try {
            float width = getWidth();
            float height = getHeight();
            if (width <= 0.0f || height <= 0.0f) {
                return;
            }
            // A 12 dp corner radius, used for both the clip and the border so their outlines
            // match.
            float cornerRadius = getResources().getDisplayMetrics().density * 12.0f;
            this.bounds.set(0.0f, 0.0f, width, height);
            // The path and rectangle fields are refilled on every frame rather than allocated
            // inside onDraw.
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            // The clip is scoped by save and restoreToCount, so the border drawn after the restore
            // is not clipped.
            int saveCount = canvas.save();
            canvas.clipPath(this.clipPath);
            Bitmap source = createPlaceholderBitmap();
            String name = this.filterName;
            float effectIntensity = BeautyEffects.effectIntensity(this.intensity, name);
            // At an effect intensity of 0.5 or less, the placeholder is drawn at its own size with
            // no downscale.
            if (!(effectIntensity <= 0.5f)) {
                // Downscale the placeholder; the bitmap filter blurs it when drawn back up
                float scale = (effectIntensity * 0.9f) + 1.0f;
                // Example: an effect intensity of 5 gives a scale of 5.5 and a key of 55, so the
                // copy is 132/5.5 = 24 by 176/5.5 = 32 pixels. Intensities whose scales truncate
                // to the same tenth share one cached bitmap.
                int scaleKey = (int) (scale * 10.0f);
                Bitmap bitmap = this.scaledBitmap;
                if (bitmap != null && scaleKey == this.cachedScale && !bitmap.isRecycled()) {
                    source = bitmap;
                } else {
                    // If anything here fails, source stays the unscaled placeholder and the cache
                    // keeps its previous contents.
                    try {
                        int scaledWidth = (int) (source.getWidth() / scale);
                        // Each side is floored at 3 pixels. The width reaches that floor once the
                        // scale is 44 or more.
                        if (scaledWidth < 3) {
                            scaledWidth = 3;
                        }
                        int scaledHeight = (int) (source.getHeight() / scale);
                        if (scaledHeight < 3) {
                            scaledHeight = 3;
                        }
                        // The shrink is filtered, and the cache bitmap and its key are replaced
                        // together.
                        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
                        scaled.getClass();
                        this.scaledBitmap = scaled;
                        this.cachedScale = scaleKey;
                        source = scaled;
                    } catch (Throwable ignored) {
                    }
                }
            }
            // The whole source, small or not, is stretched onto the full view bounds. blurPaint
            // supplies both the smoothing and the color filter.
            this.sourceRect.set(0, 0, source.getWidth(), source.getHeight());
            canvas.drawBitmap(source, this.sourceRect, this.bounds, this.blurPaint);
            canvas.restoreToCount(saveCount);
            // The border color and a 2 dp stroke are set on every draw. The rectangle is inset by
            // half the stroke so the whole line stays inside the view. For example, at density 3 a
            // 6-pixel stroke is inset 3 pixels.
            if (this.showBorder) {
                this.borderPaint.setColor(-14494738);
                this.borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2.0f);
                float halfStroke = this.borderPaint.getStrokeWidth() / 2.0f;
                this.bounds.set(halfStroke, halfStroke, width - halfStroke, height - halfStroke);
                canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, this.borderPaint);
            }
        } catch (Throwable ignored) {
        }
    }
}
