package app.core;

import android.content.Context;

/**
 * One queued map tile load of MapTileCache (pendingQueue/deferredQueue): the application context,
 * the map style, the tile key ("style|z/x/y", see MapTileCache.tileKey) and the tile coordinates.
 */
public final class TileRequest {
    public final Context context;
    public final String style;
    public final String key;
    public final int zoom;
    public final int x;
    public final int y;

    public TileRequest(Context context, String style, String key, int zoom, int x, int y) {
        this.context = context;
        this.style = style;
        this.key = key;
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }
}
