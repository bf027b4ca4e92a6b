package app.core;

import android.graphics.Bitmap;
import android.os.SystemClock;

/**
 * Main-thread end of a map tile download (MultiCallback kind 6 onResponse; kind 9 here). The
 * download slot is freed; a 404/400 answer marks the tile empty (MapTileCache.isRecentlyFailed
 * skips it for a while); a tile the server only enlarged from a lower zoom
 * ("X-FT-Quelle: basis-vergroessert") is stamped in cacheTimes, so getCachedBitmap drops it after a
 * minute and it is fetched again. Then the load is completed (a null bitmap, for example after a
 * 403, counts as failed) and the queue goes on.
 */
public final class TileRunnable implements Runnable {
    public final int kind;
    public final Flag forbidden;
    public final StringHolder bitmap;
    public final Flag notFound;
    public final String key;
    public final StringHolder source;

    public TileRunnable(Flag forbidden, StringHolder bitmap, Flag notFound, String key, StringHolder source, int kind) {
        this.kind = kind;
        this.forbidden = forbidden;
        this.bitmap = bitmap;
        this.notFound = notFound;
        this.key = key;
        this.source = source;
    }

    @Override
    public void run() {
        if (MapTileCache.activeDownloads > 0) {
            MapTileCache.activeDownloads--;
        }
        long now = SystemClock.elapsedRealtime();
        Bitmap tile = (Bitmap) bitmap.value;
        if (notFound.value) {
            MapTileCache.emptyTileTimes.put(key, now);
        }
        if (tile != null && "basis-vergroessert".equals(source.value)) {
            MapTileCache.cacheTimes.put(key, now);
        } else {
            MapTileCache.cacheTimes.remove(key);
        }
        MapTileCache.completeLoad(key, tile);
        MapTileCache.INSTANCE.processQueue();
    }
}
