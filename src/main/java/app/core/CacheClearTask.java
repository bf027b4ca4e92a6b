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
    /**
     * Kind 0 runs off the main thread, and kind 1 runs on activity.handler. clearedSize is passed
     * through unchanged and only shown in the kind 1 message.
     */
    public final int kind;
    public final StoragePoolActivity activity;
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
                // Each clearing step has its own try, so a failure in one still lets the later
                // steps run. Errors are dropped without a message.
                try {
                    StatePair statePair = ((ImageEngine) DialogFactory.findEngine(activity)).getStatePair();
                    if (statePair != null) {
                        statePair.leftCache.dispose();
                        statePair.rightCache.dispose();
                    }
                    SchedulerHolder scheduler = (SchedulerHolder) ((ImageEngine) DialogFactory.findEngine(activity)).schedulerLazy.getValue();
                    if (scheduler != null) {
                        scheduler.clear();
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
                // The external files directory can be null when that storage is unavailable, so
                // the internal files directory is used instead.
                File storageDir = activity.getExternalFilesDir(null);
                if (storageDir == null) {
                    storageDir = activity.getFilesDir();
                }
                StoragePoolActivity.deleteExcept(new File(storageDir, "updates"), x81.b);
                // Names in the set are kept inside the cache directory; those caches were emptied
                // through their owners above.
                StoragePoolActivity.deleteExcept(activity.getCacheDir(), ArraySetsKt.setOf(new String[]{"coil_image_cache", "okhttp-cache"}));
                StoragePoolActivity.deleteExcept(activity.getExternalCacheDir(), x81.b);
                // The success report is posted to the activity handler rather than run on this
                // background thread.
                activity.handler.post(new CacheClearTask(activity, size, 1));
                return;
            }
            default: {
                StoragePoolActivity activity = this.activity;
                long size = this.clearedSize;
                int zero = StoragePoolActivity.ZERO_INT;
                // Nothing is shown once the activity is finishing or destroyed. resumeCounter is
                // bumped before the thread starts, so UiDispatchTask receives the new value.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    int counter = activity.resumeCounter + 1;
                    activity.resumeCounter = counter;
                    new Thread(new UiDispatchTask(activity, counter, null, 17)).start();
                    String string = activity.getString(R.string.storage_cleared, AppUtils2.formatFileSize(size));
                    MessageBanner.showSuccess(activity, string);
                }
                return;
            }
        }
    }
}
