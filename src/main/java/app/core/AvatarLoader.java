package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashMap;

/**
 * Avatar bitmaps by URL for round avatar views: the views still waiting for their URL's bitmap,
 * and the bitmaps already loaded. A finished load is applied by ChatTypersRunnable 27 on the
 * main thread (it drops the waiting view and keeps the bitmap).
 */
public final class AvatarLoader {
    /** URL to the view that waits for it; a view re-bound to another URL carries that URL as tag. */
    public final HashMap<String, ShapeableImageView> pendingViews = new HashMap<>();
    /** Loaded avatars by URL, at most 64 kept. */
    public final LruCache<String, Bitmap> bitmapCache = new LruCache<>(64);
}
