/*
 * Turns an already-loaded in-memory object into an image load result, choosing the conversion by
 * the type code given at construction. Code 0 wraps a Bitmap in a BitmapDrawable. Code 1 copies a
 * ByteBuffer's bytes into a buffer-backed source. Any other code passes a Drawable through,
 * rasterizing vector drawables first. Every result is tagged LoadSource.MEMORY, and the
 * CacheOptions supply the context, resources and rasterizing parameters.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class DrawableFetcher implements Converter {
    /**
     * Must match the runtime class of data: 0 needs a Bitmap, 1 a ByteBuffer and anything else a
     * Drawable, or the cast in convert throws ClassCastException.
     */
    public final int type;
    public final Object data;
    public final CacheOptions source;

    public DrawableFetcher(Object obj, CacheOptions cacheOptions, int i) {
        this.type = i;
        this.data = obj;
        this.source = cacheOptions;
    }

    @Override
    public final Object convert(Continuation2 continuation2) {
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) this.data;
                CacheOptions cacheOptions = this.source;
                Resources resources = cacheOptions.context.getResources();
                LoadSource loadSource = LoadSource.MEMORY;
                return new DrawableKey(new BitmapDrawable(resources, bitmap), false, loadSource);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) this.data;
                Buffer2 buffer2;
                try {
                    buffer2 = new Buffer2();
                    // Reading the ByteBuffer moves its position. The finally block rewinds it to 0
                    // even if the copy fails, so the same buffer can be read again later.
                    buffer2.write(byteBuffer);
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }
                CacheOptions cacheOptions2 = this.source;
                Context context = cacheOptions2.context;
                AppContextAction actionTask = new AppContextAction(context, 4);
                return new ItemKey(new TempFileCache(buffer2, actionTask, null), null, LoadSource.MEMORY);
            default:
                Drawable drawable = (Drawable) this.data;
                Bitmap.Config[] configArr = ImageUtils.bitmapConfigs;
                // Both the platform and the AndroidX compat vector classes count as vectors; other
                // drawables, bitmap drawables included, are returned unchanged.
                boolean isVector = drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat;
                CacheOptions cacheOptions3 = this.source;
                // Vector drawables are rasterized to a bitmap of the requested size.
                if (isVector) {
                    // Rasterized with the bitmap config, target size, scale and premultiplied flag
                    // taken from the options.
                    Bitmap bitmap2 = BaseOptions.toBitmap(drawable, cacheOptions3.config, cacheOptions3.size, cacheOptions3.scale, cacheOptions3.premultiplied);
                    Resources resources2 = cacheOptions3.context.getResources();
                    drawable = new BitmapDrawable(resources2, bitmap2);
                }
                // The boolean is true exactly when the drawable was rasterized above.
                return new DrawableKey(drawable, isVector, LoadSource.MEMORY);
        }
    }
}
