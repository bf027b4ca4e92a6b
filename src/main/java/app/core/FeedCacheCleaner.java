package app.core;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class FeedCacheCleaner {
    /**
     * Incremented once per call even when every step failed.
     */
    public static final AtomicInteger completedCount = new AtomicInteger(0);

    // deletes the per-user feed cache file and clears the in-memory caches
    public static void clearFeedCache(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Each step has its own catch, so a failure deleting the file (e.g. feed_cache_v1_u42.json
        // for user 42) still lets the in-memory caches be cleared.
        try {
            applicationContext.getClass();
            int userId = new SessionStore(applicationContext).getUserId();
            try {
                new File(applicationContext.getCacheDir(), "feed_cache_v1_u" + userId + ".json").delete();
            } catch (Exception unused) {
            }
        } catch (Throwable unused) {
        }
        try {
            applicationContext.getClass();
            Context appContext = applicationContext.getApplicationContext();
            new Thread(new ContextRunnable(appContext, 15)).start();
            appContext.getClass();
            // The image loader's memory cache (its strong and weak references together).
            coil.memory.MemoryCache caches = coil.Coil.imageLoader(appContext).getMemoryCache();
            // A loader without a memory cache is skipped rather than cleared.
            if (caches != null) {
                caches.clear();
            }
        } catch (Throwable unused2) {
        }
        // Counts attempts, not successes.
        completedCount.incrementAndGet();
    }
}
