package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * The share-card drawing helpers under the name most callers use: it is {@link BitmapSaver},
 * whose statics it inherits; the members below are the other names callers use.
 */
public abstract class ShareCardDrawer extends BitmapSaver {
    /** The body typeface, as the chart labels read it. */
    public static final Typeface defaultTypeface = bodyTypeface;

    public static final void fetchUrl(Context context, String url, ValueTransform callback) {
        fetchBitmap(context, url, callback);
    }

    public static void drawQrCode(Context context, Canvas canvas, Bitmap bitmap, float x, float y, float size) {
        drawQrCard(context, canvas, bitmap, x, y, size);
    }

    public static final StaticLayout buildLayout(String text, TextPaint paint, int width, Layout.Alignment align, int maxLines) {
        return buildStaticLayout(text, paint, width, align, maxLines);
    }

    public static TextPaint createPaint(float size, Typeface typeface, int color) {
        return createTextPaint(size, typeface, color);
    }

    public static final void drawCircularBitmap(Canvas canvas, float centerX, float centerY, float radius, Bitmap bitmap,
            String displayName, int ringColor, float ringWidth) {
        drawAvatar(canvas, centerX, centerY, radius, bitmap, displayName, ringColor, ringWidth);
    }
}
