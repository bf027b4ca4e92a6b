package app.core;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One bitmap of the weak memory cache (ApiResponse2): the bitmap's identity hash, the bitmap held
 * weakly, its extras and its size in bytes.
 */
public final class CacheEntry3 {
    public final int identityHashCode;
    public final WeakReference<Bitmap> bitmap;
    public final Map extras;
    public final int size;

    public CacheEntry3(int identityHashCode, WeakReference<Bitmap> bitmap, Map extras, int size) {
        this.identityHashCode = identityHashCode;
        this.bitmap = bitmap;
        this.extras = extras;
        this.size = size;
    }
}
