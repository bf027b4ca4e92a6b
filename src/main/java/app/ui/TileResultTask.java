package app.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;
import kotlin.jvm.internal.Ref;

/**
 * Main-thread end of a map tile download (TaggedCallback 6 onResponse). A 404/400 answer marks the
 * tile missing (MapTileCache.isRecentlyMissing skips it for a while); a tile the server only
 * enlarged from a lower zoom ("X-FT-Quelle: basis-vergroessert") is stamped in fetchedAt, so
 * getMemoryTile drops it after a minute and it is fetched again. Then the tile is completed
 * (a null bitmap, for example after a 403, counts as failed) and the queue goes on.
 */
public final class TileResultTask implements Runnable {
    public final Ref.BooleanRef forbidden;
    public final Ref.ObjectRef bitmap;
    public final Ref.BooleanRef missing;
    public final String key;
    public final Ref.ObjectRef source;

    public TileResultTask(Ref.BooleanRef forbidden, Ref.ObjectRef bitmap, Ref.BooleanRef missing, String key, Ref.ObjectRef source) {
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
        Bitmap tile = (Bitmap) bitmap.element;
        if (missing.element) {
            MapTileCache.missingAt.put(key, now);
        }
        if (tile != null && "basis-vergroessert".equals(source.element)) {
            MapTileCache.fetchedAt.put(key, now);
        } else {
            MapTileCache.fetchedAt.remove(key);
        }
        MapTileCache.completeTile(key, tile);
        MapTileCache.INSTANCE.processQueue();
    }
}
