package app.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;

/**
 * Main-thread end of a map tile download (TaggedCallback 6 onResponse). A 404/400 answer marks the
 * tile missing (MapTileCache.isRecentlyMissing skips it for a while); a tile the server only
 * enlarged from a lower zoom ("X-FT-Quelle: basis-vergroessert") is stamped in fetchedAt, so
 * getMemoryTile drops it after a minute and it is fetched again. Then the tile is completed
 * (a null bitmap, for example after a 403, counts as failed) and the queue goes on.
 */
public final class TileResultTask implements Runnable {
    public final w75 forbidden;
    public final a85 bitmap;
    public final w75 missing;
    public final String key;
    public final a85 source;

    public TileResultTask(w75 forbidden, a85 bitmap, w75 missing, String key, a85 source) {
        this.forbidden = forbidden;
        this.bitmap = bitmap;
        this.missing = missing;
        this.key = key;
        this.source = source;
    }

    @Override
    public void run() {
        if (MapTileCache.activeLoads > 0) {
            MapTileCache.activeLoads--;
        }
        long now = SystemClock.elapsedRealtime();
        Bitmap tile = (Bitmap) bitmap.b;
        if (missing.b) {
            MapTileCache.missingAt.put(key, now);
        }
        if (tile != null && "basis-vergroessert".equals(source.b)) {
            MapTileCache.fetchedAt.put(key, now);
        } else {
            MapTileCache.fetchedAt.remove(key);
        }
        MapTileCache.completeTile(key, tile);
        MapTileCache.INSTANCE.processQueue();
    }
}
