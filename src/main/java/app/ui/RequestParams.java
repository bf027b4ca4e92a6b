package app.ui;

import android.content.Context;

/**
 * One queued map tile download of MapTileCache: the application context, the map source id, the
 * tile key ("source|zoom/x/y", see MapTileCache.buildTileKey) and the tile coordinates.
 */
public final class RequestParams {
    public final Context context;
    public final String source;
    public final String key;
    public final int zoom;
    public final int x;
    public final int y;

    public RequestParams(Context context, String source, String key, int zoom, int x, int y) {
        this.context = context;
        this.source = source;
        this.key = key;
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }
}
