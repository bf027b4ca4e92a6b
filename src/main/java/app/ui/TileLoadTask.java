package app.ui;

import android.content.Context;
import app.core.Action;

/**
 * Runs once the map key and sources are ready (MapTileCache.withMapKey): queues the tile's
 * download, a prefetch on the low-priority queue and any other request on the normal queue, and
 * lets MapTileCache start what its limits allow.
 */
public final class TileLoadTask implements Action {
    public final String source;
    public final String key;
    public final boolean lowPriority;
    public final Context context;
    public final int zoom;
    public final int x;
    public final int y;

    public TileLoadTask(String source, String key, boolean lowPriority, Context context, int zoom, int x, int y) {
        this.source = source;
        this.key = key;
        this.lowPriority = lowPriority;
        this.context = context;
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }

    @Override
    public Object invoke() {
        RequestParams params = new RequestParams(context, source, key, zoom, x, y);
        if (lowPriority) {
            MapTileCache.lowPriorityQueue.addLast(params);
        } else {
            MapTileCache.fetchQueue.addLast(params);
        }
        MapTileCache.INSTANCE.processQueue();
        return VoidValue.INSTANCE;
    }
}
