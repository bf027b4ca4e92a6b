/*
 * Clears the app's caches in two steps. Kind 0 wraps each library cache clear in its own catch, so
 * one failure cannot skip the rest, and then prunes the updates, cache and external cache
 * directories. After that it posts kind 1 with the same size, and kind 1 starts a stats refresh
 * and shows the formatted size.
 */
package app.core;

import java.io.File;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoragePoolActivity;

import okhttp3.Cache;
import app.ui.AppUtils2;

/**
 * Kind 0 clears image, HTTP and update caches off the main thread and then
 * posts kind 1, which reports the freed size on the main thread.
 */
public final class CacheClearTask implements Runnable {
    public final int kind;
    public final StoragePoolActivity activity;
    /**
     * Carried unchanged from kind 0 to kind 1 and used only in the success message; this class
     * never measures it.
     */
    public final long clearedSize;

    public CacheClearTask(StoragePoolActivity activity, long clearedSize, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.clearedSize = clearedSize;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                StoragePoolActivity activity = this.activity;
                long size = this.clearedSize;
                int zero = StoragePoolActivity.ZERO_INT;
                try {
                    // The app's image loader (coil): its memory cache, then its disk cache.
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(activity);
                    coil.memory.MemoryCache memoryCache = imageLoader.getMemoryCache();
                    if (memoryCache != null) {
                        memoryCache.clear();
                    }
                    coil.disk.DiskCache diskCache = imageLoader.getDiskCache();
                    if (diskCache != null) {
                        diskCache.clear();
                    }
                } catch (Throwable th) {
                }
                try {
                    Cache cache = HttpClientProvider2.INSTANCE.getDefaultClient(activity).cache();
                    if (cache != null) {
                        cache.evictAll();
                    }
                } catch (Throwable th2) {
                }
                try {
                    UpdateChecker.clearDownloadedUpdate(activity);
                } catch (Throwable th3) {
                }
                // getExternalFilesDir returns null when external storage is unavailable, so the
                // updates folder is then looked for under internal files instead.
                File storageDir = activity.getExternalFilesDir(null);
                if (storageDir == null) {
                    storageDir = activity.getFilesDir();
                }
                // An empty keep-set is passed, so nothing under the updates folder is spared.
                StoragePoolActivity.deleteExcept(new File(storageDir, "updates"), java.util.Collections.<String>emptySet());
                // Unlike the other two calls, the cache dir is pruned with two folder names in the
                // keep-set.
                StoragePoolActivity.deleteExcept(activity.getCacheDir(), kotlin.collections.SetsKt.setOf(new String[]{"coil_image_cache", "okhttp-cache"}));
                StoragePoolActivity.deleteExcept(activity.getExternalCacheDir(), java.util.Collections.<String>emptySet());
                // The size passes through untouched; kind 1 runs on whatever thread
                // activity.handler uses.
                activity.handler.post(new CacheClearTask(activity, size, 1));
                return;
            }
            default: {
                StoragePoolActivity activity = this.activity;
                long size = this.clearedSize;
                int zero = StoragePoolActivity.ZERO_INT;
                // Nothing is shown once the activity is finishing or destroyed. statsRefreshTicket is
                // bumped before the thread starts, so UiDispatchTask receives the new value.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    int counter = activity.getStatsRefreshTicket() + 1;
                    activity.setStatsRefreshTicket(counter);
                    new Thread(new UiDispatchTask(activity, counter, null, 17)).start();
                    // The message embeds clearedSize as formatted by AppUtils2.formatFileSize.
                    String string = activity.getString(R.string.storage_cleared, AppUtils2.formatFileSize(size));
                    MessageBanner.showSuccess(activity, string);
                }
                return;
            }
        }
    }
}
