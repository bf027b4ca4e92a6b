package app.core;

/** One map background the tile server offers (MapTileCache.tileSources): its style id and the key of its display name. */
public final class TileSource {
    /** The style id that the map settings store as "map_style", e.g. "standard". */
    public final String id;
    /** The string key of its label, e.g. "map_style_satellite". */
    public final String nameKey;

    public TileSource(String id, String nameKey) {
        this.id = id;
        this.nameKey = nameKey;
    }
}
