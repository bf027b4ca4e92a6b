package app.core;

import android.content.Context;

import java.io.File;
import java.util.List;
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
            // The image loader's disk cache is cleared on its own thread, since that touches files.
            new Thread(() -> {
                coil.disk.DiskCache diskCache = coil.Coil.imageLoader(appContext).getDiskCache();
                if (diskCache != null) {
                    diskCache.clear();
                }
            }).start();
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

    static File cacheFile(Context context, int userId) {
        return new File(context.getApplicationContext().getCacheDir(), "feed_cache_v1_u" + userId + ".json");
    }

    /** Keeps the body of the user's first feed page, so the next start can show it at once. */
    public static void saveFeedCache(Context context, int userId, String body) {
        try {
            java.nio.file.Files.write(cacheFile(context, userId).toPath(),
                    body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception unused) {
        }
    }

    /**
     * The cached first page of the user's feed with the time it was saved, or null when there is
     * none. The posts are parsed as PostRepository parses a live page.
     */
    public static FeedResult loadFeedPage(Context context, int userId, PostRepository repository) {
        File file = cacheFile(context, userId);
        if (!file.isFile()) {
            return null;
        }
        try {
            String body = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
            List posts = PostRepository.parsePosts(new org.json.JSONObject(body));
            return new FeedResult(posts, file.lastModified());
        } catch (Exception e) {
            return null;
        }
    }
}
