package app.core;

import java.util.List;

/**
 * One entry of a decoded place moment: entry 0 is the moment itself (empty stopUuid), the others
 * its stops. lat and lng are NaN without a location; precision is "exact", "area" or "city";
 * photos are the ids of the album photos that belong to this entry.
 */
public final class StopEntry {
    public final String stopUuid;
    public final boolean located;
    public final String placeName;
    public final double lat;
    public final double lng;
    public final String precision;
    public final String note;
    /** "HH:mm" or "" when no time was given. */
    public final String time;
    public final List photos;

    public StopEntry(String stopUuid, boolean located, String placeName, double lat, double lng, String precision,
                     String note, String time, List photos) {
        this.stopUuid = stopUuid;
        this.located = located;
        this.placeName = placeName;
        this.lat = lat;
        this.lng = lng;
        this.precision = precision;
        this.note = note;
        this.time = time;
        this.photos = photos;
    }

    /** Set and real coordinates. */
    public boolean hasLocation() {
        return located && !Double.isNaN(lat) && !Double.isNaN(lng);
    }

    /** Anything to show or save: a location, a place name or a note. */
    public boolean hasContent() {
        return hasLocation() || (placeName != null && !placeName.trim().isEmpty())
                || (note != null && !note.trim().isEmpty());
    }
}
