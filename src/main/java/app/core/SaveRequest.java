package app.core;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * What the create screen hands to PlaceMoments.saveMoment: id (0 for a new moment, else the moment
 * to update), the texts, the point and its precision ("exact", "area", "city"), the day
 * (yyyy-MM-dd) and time (HH:mm or ""), visibility ("people" or "private") with the chosen user
 * ids and their known names, the new photos to upload and the uuids of album photos to delete.
 */
public final class SaveRequest {
    public final int id;
    public final String title;
    public final String note;
    public final String placeName;
    public final double lat;
    public final double lng;
    public final String precision;
    public final String happenedOn;
    public final String visibility;
    public final List people;
    public final Map names;
    public final List<Uri> photoUris;
    public final List removedPhotos;
    public final String time;

    public SaveRequest(int id, String title, String note, String placeName, double lat, double lng,
                       String precision, String happenedOn, String visibility, List people, Map names,
                       List<Uri> photoUris, List removedPhotos, String time) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.placeName = placeName;
        this.lat = lat;
        this.lng = lng;
        this.precision = precision;
        this.happenedOn = happenedOn;
        this.visibility = visibility;
        this.people = people;
        this.names = names;
        this.photoUris = photoUris;
        this.removedPhotos = removedPhotos;
        this.time = time;
    }

    public String getTitle() { return title; }
    public String getNote() { return note; }
    public String getPlaceName() { return placeName; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public String getPrecision() { return precision; }
    public String getVisibility() { return visibility; }
    public List getPeople() { return people; }
    public List getRemovedPhotos() { return removedPhotos; }
    public String getTime() { return time; }
}
