/*
 * Draws a rounded-corner panel filled with a generated placeholder picture, tinted by a color
 * matrix and optionally softened by drawing a small copy stretched to full size. applyFilter
 * stores the filter name and the clamped level and sets the paint's color filter. onDraw reads the
 * same level and name to get the blur amount, so both steps depend on the state applyFilter leaves
 * behind. The placeholder is drawn once into a static cache shared by all instances, while each
 * view caches its own downscaled copy under a quantized scale key. An optional border is stroked
 * on top after the clip is released.
 */
package app.ui;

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

public final class BlurredBackgroundView extends View {
    /**
     * Flag 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG; bitmap filtering smooths the
     * stretched small copy, which is what makes the downscale look blurred. This paint also
     * carries the color filter set by applyFilter.
     */
    public final Paint bitmapPaint = new Paint(3);
    public final Paint borderPaint;
    public final Path clipPath;
    public final RectF bounds;
    public final Rect sourceRect;
    public String filterName;
    /**
     * Filter level after clamping in applyFilter; starts at 0.
     */
    public int level;
    /**
     * Key of the bitmap held in scaledBitmap; -1 means no copy has been made yet and cannot match
     * a real key, since a blurred draw always has a factor above 1.45 and so a key of at least 14.
     */
    public int lastScale;
    public Bitmap scaledBitmap;
    /**
     * Read only in onDraw; callers set it to add the stroked outline.
     */
    public boolean showBorder;

    public BlurredBackgroundView(LiveCameraActivity context) {
        super(context);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        borderPaint = paint;
        clipPath = new Path();
        bounds = new RectF();
        sourceRect = new Rect();
        filterName = "none";
        lastScale = -1;
    }

    /**
     * Returns the shared 132 by 176 placeholder and draws it again only when the cache is empty or
     * its bitmap was recycled. It draws straight into the bitmap with no dependence on any view's
     * layout.
     */
    public static Bitmap getPlaceholderBitmap() {
        Bitmap cached = placeholderCache;
        if (cached == null || cached.isRecycled()) {
            int width = 132;
            int height = 176;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // getClass() acts as a null check, throwing NullPointerException before any drawing
            // starts.
            bitmap.getClass();
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);

            float h = height;
            float f;
            // Vertical gradient over the full height with color stops at 0, 55% and 100%; CLAMP
            // holds the end colors beyond that range.
            LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, h,
                new int[]{-15318948, -14000262, -15850957}, new float[]{0.0f, 0.55f, 1.0f}, Shader.TileMode.CLAMP);
            paint.setShader(gradient);

            f = width;
            canvas.drawRect(0.0f, 0.0f, f, h, paint);
            // Clears the shader so the shapes that follow use the plain colors set for them.
            paint.setShader(null);

            paint.setColor(-14694184);
            // This rounded rectangle reaches y 190, past the 176 bottom edge, so only its upper
            // part appears.
            RectF ovalRect = new RectF(14.0f, 126.0f, 118.0f, 190.0f);
            canvas.drawRoundRect(ovalRect, 34.0f, 34.0f, paint);

            paint.setColor(-1526644);
            RectF faceRect = new RectF(38.0f, 40.0f, 94.0f, 118.0f);
            canvas.drawOval(faceRect, paint);

            paint.setColor(-2646411);
            RectF beardRect = new RectF(38.0f, 90.0f, 94.0f, 122.0f);
            canvas.drawOval(beardRect, paint);

            paint.setColor(-12965342);
            RectF hairRect = new RectF(34.0f, 30.0f, 98.0f, 100.0f);
            // Start angle 180 with sweep 180 fills the upper half of the oval, and useCenter
            // closes it through the center as a wedge.
            canvas.drawArc(hairRect, 180.0f, 180.0f, true, paint);

            paint.setColor(-15458262);
            canvas.drawCircle(53.0f, 72.0f, 4.2f, paint);
            canvas.drawCircle(79.0f, 72.0f, 4.2f, paint);

            paint.setColor(-1);
            // Smaller circles sit up and to the right of the two circles above and are drawn after
            // them, so they land on top.
            canvas.drawCircle(54.6f, 70.4f, 1.4f, paint);
            canvas.drawCircle(80.6f, 70.4f, 1.4f, paint);

            // Six bars of width 22 span exactly the 132 pixel width along the band from y 162
            // down. Gray steps by 40 from 24 to 224; for example i = 3 gives gray 144 and a bar
            // from x 66 to 88.
            int i = 0;
            while (i < 6) {
                int gray = 24 + (i * 40);
                if (gray > 250) {
                    gray = 250;
                }
                paint.setColor(Color.rgb(gray, gray, gray));
                float divisor = 22.0f;
                float left = i * divisor;
                float right = divisor * (i + 1);
                canvas.drawRect(left, 162.0f, right, height, paint);
                i++;
            }

            // The cache is assigned only after the last draw call, so it only ever holds a fully
            // drawn bitmap.
            placeholderCache = bitmap;
            return bitmap;
        }
        return cached;
    }

    /**
     * filter.getClass() rejects a null name with NullPointerException before any state changes.
     * When FilterMatrices reports the level and name as identity, the color filter is removed and
     * the bitmap draws untouched; otherwise a matrix built from the same pair is installed.
     * invalidate schedules onDraw so the new tint and blur take effect.
     */
    public final void applyFilter(int intensity, String filter) {
        filter.getClass();
        filterName = filter;

        // Bounds 0 and 100 go to FtUtils.coerceInInt; onDraw reuses this stored level to get the
        // blur amount.
        level = FtUtils.coerceInInt(intensity, 0, 100);
        ColorMatrixColorFilter colorFilter = FilterMatrices.isIdentity(level, filterName)
            ? null
            : new ColorMatrixColorFilter(new ColorMatrix(FilterMatrices.colorMatrix(level, filterName)));

        bitmapPaint.setColorFilter(colorFilter);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Bitmap bitmap;
        canvas.getClass();

        try {
            float width = getWidth();
            float height = getHeight();
            // A view with zero width or height draws nothing.
            if (!(width <= 0.0f) && !(height <= 0.0f)) {
                float density = getResources().getDisplayMetrics().density;
                // The corner radius is 12 dp, for example 36 px at density 3. The clip and the
                // border both use this radius.
                float radius = 12.0f * density;
                bounds.set(0.0f, 0.0f, width, height);
                clipPath.reset();
                clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

                // The saved count lets restoreToCount drop the clip before the border is drawn, so
                // the clip path does not cut the stroke.
                int save = canvas.save();
                canvas.clipPath(clipPath);
                bitmap = getPlaceholderBitmap();
                float intensity = FilterMatrices.blurAmount(level, filterName);
                // A blur amount of 0.5 or less draws the full-size placeholder.
                if (!(intensity <= 0.5f)) {
                    // Blur is simulated by drawing a downscaled copy stretched back to full size.
                    float factor = 1.0f + (intensity * 0.9f);
                    // The key rounds the factor down to tenths, so factors 1.90 and 1.95 both give
                    // 19 and reuse the cached copy instead of scaling again.
                    int key = (int) (factor * 10.0f);
                    Bitmap cached = scaledBitmap;
                    if (cached != null && key == lastScale && !cached.isRecycled()) {
                        bitmap = cached;
                    } else {
                        // The cache and key change only after a scaled copy exists. If scaling
                        // throws, the full-size placeholder is drawn and the previous cache stays.
                        try {
                            int scaledWidth = (int) (bitmap.getWidth() / factor);
                            // Each side is kept at 3 pixels or more, so createScaledBitmap never
                            // gets a zero size at large factors.
                            if (scaledWidth < 3) {
                                scaledWidth = 3;
                            }
                            int scaledHeightRaw = (int) (bitmap.getHeight() / factor);
                            int scaledHeight = scaledHeightRaw < 3 ? 3 : scaledHeightRaw;
                            // The last argument turns on filtering during the downscale, so
                            // neighboring pixels are averaged.
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                            scaled.getClass();
                            scaledBitmap = scaled;
                            lastScale = key;
                            bitmap = scaled;
                        } catch (Throwable th) {
                        }
                    }
                }

                // The source rect covers the whole chosen bitmap and the destination is the full
                // view, so a small copy is stretched up to the view size.
                sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, sourceRect, bounds, bitmapPaint);
                canvas.restoreToCount(save);

                if (showBorder) {
                    borderPaint.setColor(-14494738);
                    borderPaint.setStrokeWidth(2.0f * density);
                    // A stroke straddles its path, so insetting by half the 2 dp stroke width (1
                    // dp) keeps the whole stroke inside the view.
                    float inset = borderPaint.getStrokeWidth() / 2.0f;
                    // Overwriting bounds here is harmless because each onDraw sets it again before
                    // use.
                    bounds.set(inset, inset, width - inset, height - inset);
                    canvas.drawRoundRect(bounds, radius, radius, borderPaint);
                }
            }
        } catch (Throwable th) {
            // Drawing errors are ignored.
        }
    }

    /**
     * Shared by all instances; getPlaceholderBitmap fills it on first use.
     */
    public static Bitmap placeholderCache;
}
