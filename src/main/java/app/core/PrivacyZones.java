package app.core;

import android.location.Location;

import java.util.List;

/**
 * The private places of live-location sharing (PlacesStore "places", LocationFilter entries): a
 * position inside an enabled, valid place is hidden from the shares.
 */
public final class PrivacyZones {

    /** Outcome for one position: hidden inside a place; coarse when only the city may be shared. */
    public static final class Result {
        public final Boolean hidden;
        public final boolean coarse;
        public final LocationFilter zone;

        public Result(boolean hidden, boolean coarse, LocationFilter zone) {
            this.hidden = hidden;
            this.coarse = coarse;
            this.zone = zone;
        }
    }

    private PrivacyZones() {
    }

    /** zones are the stored places; cityOnly is the "city_only" setting. */
    public static Result evaluate(double latitude, double longitude, List zones, boolean cityOnly) {
        float[] distance = new float[1];
        if (zones != null) {
            for (Object item : zones) {
                LocationFilter zone = (LocationFilter) item;
                if (!zone.enabled || !zone.isValid()) continue;
                Location.distanceBetween(latitude, longitude, zone.latitude, zone.longitude, distance);
                if (distance[0] <= zone.getSearchRadius()) {
                    return new Result(true, cityOnly, zone);
                }
            }
        }
        return new Result(false, cityOnly, null);
    }
}
