/*
 * Coil image target that reports the outcome of an avatar load to ParserConfig.onAvatarLoaded,
 * passing the bitmap under fallbackKey on success and null under cacheKey on error.
 */
package app.core;
import ft.ParserConfig;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ImageCacheTarget implements coil.target.Target {
    public final String cacheKey;
    public final String fallbackKey;

    public ImageCacheTarget(String str, String str2) {
        this.cacheKey = str;
        this.fallbackKey = str2;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        // A drawable that is not a BitmapDrawable, such as a vector, is reported as a null bitmap.
        BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
        ParserConfig.onAvatarLoaded(this.fallbackKey, bitmapDrawable != null ? bitmapDrawable.getBitmap() : null);
    }

    @Override
    public void onStart(Drawable drawable) {
    }

    @Override
    public void onError(Drawable drawable) {
        ParserConfig.onAvatarLoaded(this.cacheKey, null);
    }
}
