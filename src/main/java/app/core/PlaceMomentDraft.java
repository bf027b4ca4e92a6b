package app.core;

import android.net.Uri;

import java.util.List;

/**
 * A stop the create screen adds to (or, at stopIndex, replaces in) the moment stopOf: place name,
 * point and precision, note, time (HH:mm or ""), new photos to upload and uuids of the stop's
 * photos to drop. stopIndex -1 appends a new stop.
 */
public final class PlaceMomentDraft {
    public final int stopOf;
    public final int stopIndex;
    public final String placeName;
    public final double lat;
    public final double lng;
    public final String precision;
    public final String note;
    public final String time;
    public final List<Uri> photoUris;
    public final List removedPhotos;

    public PlaceMomentDraft(int stopOf, int stopIndex, String placeName, double lat, double lng, String precision,
                            String note, String time, List<Uri> photoUris, List removedPhotos) {
        this.stopOf = stopOf;
        this.stopIndex = stopIndex;
        this.placeName = placeName;
        this.lat = lat;
        this.lng = lng;
        this.precision = precision;
        this.note = note;
        this.time = time;
        this.photoUris = photoUris;
        this.removedPhotos = removedPhotos;
    }
}
