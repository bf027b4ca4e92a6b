package app.core;

/**
 * A regional attribution of a map style (the "attributions" of a style in the map key answer):
 * the text to show while the viewport overlaps its box (west/south/east/north in degrees) at a
 * zoom of at least minZoom. ImageLoader.filterVisibleAreas picks the visible ones, drops repeats
 * of the same text (key) and lists the more specific ones, those of a higher minZoom (priority),
 * first.
 */
public final class MapAttribution {
    public final String id;
    public final double minLng;
    public final double minLat;
    public final double maxLng;
    public final double maxLat;
    public final int minZoom;
    public final String text;
    /** Two areas with the same text are one attribution. */
    public final String key;
    /** Sorted descending: an area that applies only further in is the more specific one. */
    public final Integer priority;

    public MapAttribution(String id, double west, double south, double east, double north, int minZoom, String text) {
        this.id = id;
        this.minLng = west;
        this.minLat = south;
        this.maxLng = east;
        this.maxLat = north;
        this.minZoom = minZoom;
        this.text = text;
        this.key = text;
        this.priority = minZoom;
    }
}
