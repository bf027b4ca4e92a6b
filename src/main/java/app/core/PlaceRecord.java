/*
 * Holds one place's details and its tags. address and tags must not be null, while name, region,
 * phone and website may be. Coordinates are usable only for an open place whose values are not
 * NaN. Tags are matched against a meetup's photos.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class PlaceRecord {

    public final String name;
    public final boolean open;
    public final String region;
    public final double latitude;
    public final double longitude;
    public final String address;
    public final String phone;
    public final String website;
    public final List tags;

    public PlaceRecord(final String name, final boolean open, final String region,
                       final double latitude, final double longitude,
                       final String address, final String phone, final String website,
                       final List tags) {
        address.getClass();
        tags.getClass();
        this.name = name;
        this.open = open;
        this.region = region;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.phone = phone;
        this.website = website;
        this.tags = tags;
    }

    /**
     * A closed place always gives false. An open place gives false if either coordinate is NaN,
     * while infinities still count as present.
     */
    public final boolean hasCoordinates() {
        if (this.open) {
            return (Double.isNaN(this.latitude) || Double.isNaN(this.longitude)) == false;
        }
        return false;
    }

    /**
     * For each tag (a photo uuid), in tag order, takes the first photo of the moment whose uuid
     * is equal. Tags without a match are skipped, and repeated tags repeat the photo.
     */
    public final ArrayList matchTags(final MeetupDetails event) {
        event.getClass();
        final ArrayList out = new ArrayList();
        for (final String tag : (List<String>) this.tags) {
            final ArrayList entries = event.photos;
            final int size = entries.size();
            StringTriple tagEntry = null;
            // A linear scan for each tag, so the cost grows as tags × photos.
            for (int index = 0; index < size; index++) {
                final StringTriple candidate = (StringTriple) entries.get(index);
                if (Intrinsics.areEqual(candidate.first, tag)) {
                    tagEntry = candidate;
                    break;
                }
            }
            if (tagEntry != null) out.add(tagEntry);
        }
        return out;
    }
}
