package app.ui;

/**
 * Main-thread end of a map tile download that failed before any answer (TaggedCallback 6
 * onFailure): frees the download slot, fails the tile (its waiting callbacks run, later requests
 * wait out the retry cooldown) and lets the queue go on.
 */
public final class TileFailureTask implements Runnable {
    public final String key;

    public TileFailureTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        if (MapTileCache.activeLoads > 0) {
            MapTileCache.activeLoads--;
        }
        MapTileCache.completeTile(key, null);
        MapTileCache.INSTANCE.processQueue();
    }
}
