package app.core;

import java.util.LinkedHashMap;

/**
 * What the storage screen's header row shows, filled in place by the loads of the screen: the
 * pool figures from api_storage.php?action=stats (total_files, total_size_bytes and the counts by
 * category), the device figures from StoragePoolActivity.readStorageStats (used and total bytes
 * of the volume, the app's size and the cache sizes; used and quota stay -1 until known), and the
 * state of the file list.
 */
public final class StorageSummary {
    public int totalFiles;
    public long totalSizeBytes;
    /** Category ("photo", "sound", "video", "file") to its CategoryStat, in response order. */
    public LinkedHashMap categories = new LinkedHashMap();

    public long usedBytes = -1L;
    public long quotaBytes = -1L;
    public long poolBytes;
    public long cacheBytes;
    public long imageCacheBytes;
    public long mediaCacheBytes;
    public long otherCacheBytes;

    public boolean loading;
    public boolean hasMore;
    public boolean sortAscending;
    public boolean selectionMode;
}
