package app.core;

/**
 * A marker on the map (MapController): an id the tap handlers look things up by (a moment, a
 * place or a stop number), its position and a label for accessibility and the marker list.
 */
public final class MapItem {
    public final int id;
    public final double lat;
    public final double lon;
    public final String label;

    public MapItem(int id, double lat, double lon, String label) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.label = label;
    }

    @Override
    public String toString() {
        return "MapItem(id=" + id + ", lat=" + lat + ", lon=" + lon + ", label=" + label + ")";
    }
}
