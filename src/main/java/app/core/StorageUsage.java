package app.core;

/**
 * The device figures that StoragePoolActivity.readStorageStats measures: free and total bytes of
 * the volume (-1 when StatFs fails), the app's APK size, and the sizes of the image cache, the
 * media cache, the HTTP cache, the downloaded updates and everything clearing would remove. The
 * figures overlap and are not meant to be added together.
 */
public final class StorageUsage {
    public final long availableBytes;
    public final long totalBytes;
    public final long appBytes;
    public final long imageCacheBytes;
    public final long mediaCacheBytes;
    public final long httpCacheBytes;
    public final long updatesBytes;
    public final long junkBytes;

    public StorageUsage(long availableBytes, long totalBytes, long appBytes, long imageCacheBytes, long mediaCacheBytes,
                        long httpCacheBytes, long updatesBytes, long junkBytes) {
        this.availableBytes = availableBytes;
        this.totalBytes = totalBytes;
        this.appBytes = appBytes;
        this.imageCacheBytes = imageCacheBytes;
        this.mediaCacheBytes = mediaCacheBytes;
        this.httpCacheBytes = httpCacheBytes;
        this.updatesBytes = updatesBytes;
        this.junkBytes = junkBytes;
    }
}
