/*
 * Builds a two-level cache pair sized from the device's heap. The constructor picks what share of
 * the app's memory class to use, and createCache reads that share when it runs and turns it into a
 * byte limit for the outer store, which wraps the inner store. Both stores are returned together
 * in a StatePair.
 */
package app.core;


import app.ui.ResponseHandler5;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

public final class MemoryCacheFactory {
    public final Context context;
    public double cacheFraction;
    public final boolean diskCacheEnabled;
    public final boolean memoryCacheEnabled;

    public MemoryCacheFactory(Context context) {
        this.context = context;
        Bitmap.Config[] bitmapConfigs = CloseUtil.VALID_TRANSFORMATION_CONFIGS;
        double fraction = 0.2;
        // Any failure, including a null ActivityManager, leaves the 0.2 default in place.
        try {
            ActivityManager manager = ContextCompat.getSystemService(context, ActivityManager.class);
            // low-RAM devices get a smaller share of the heap
            if (manager.isLowRamDevice()) {
                fraction = 0.15;
            }
        } catch (Exception e) {
            // keep the default fraction
        }
        // The field is not final, so a value set after construction is used by any later
        // createCache call.
        this.cacheFraction = fraction;
        this.diskCacheEnabled = true;
        this.memoryCacheEnabled = true;
    }

    public final StatePair createCache() {
        CacheStore store;
        if (this.memoryCacheEnabled) {
            store = new ResponseHandler5();
        } else {
            store = new DialogFactory(24);
        }
        MemoryStore memoryStore;
        if (this.diskCacheEnabled) {
            double fraction = this.cacheFraction;
            int sizeBytes;
            // A share of zero or below skips the memory-class lookup and yields a size of 0, which
            // selects the FallbackCache.
            if (fraction > 0.0d) {
                Bitmap.Config[] bitmapConfigs = CloseUtil.VALID_TRANSFORMATION_CONFIGS;
                int memoryClassMb = 256;
                try {
                    ActivityManager manager = ContextCompat.getSystemService(this.context, ActivityManager.class);
                    // apps with a large heap (ApplicationInfo.FLAG_LARGE_HEAP) use the large memory class
                    memoryClassMb = (this.context.getApplicationInfo().flags & 0x100000) != 0
                            ? manager.getLargeMemoryClass() : manager.getMemoryClass();
                } catch (Exception e) {
                    // keep the default memory class
                }
                // Example: 0.2 × 256 MB truncates to 53,687,091 bytes, and a low-RAM device at
                // 0.15 with a 128 MB class gets 20,132,659. A product above Integer.MAX_VALUE is
                // clamped to that value by the int cast.
                sizeBytes = (int) (fraction * memoryClassMb * 1024.0 * 1024.0);
            } else {
                sizeBytes = 0;
            }
            // Only a positive size builds a SizedCache; otherwise a FallbackCache with the fixed
            // argument 15 wraps the same inner store.
            memoryStore = sizeBytes > 0 ? new SizedCache(sizeBytes, store) : new FallbackCache(15, store);
        } else {
            memoryStore = new FallbackCache(15, store);
        }
        return new StatePair(memoryStore, store);
    }
}
