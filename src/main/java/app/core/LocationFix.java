/*
 * Immutable position sample: latitude and longitude as doubles, an int accuracy and a long
 * timestamp, stored exactly as given with no range checks.
 */
package app.core;

public final class LocationFix {
    public final int acc;
    public final double lat;
    public final double lng;
    public final long ts;

    public LocationFix(double lat, double lng, int acc, long ts) {
        this.lat = lat;
        this.lng = lng;
        this.acc = acc;
        this.ts = ts;
    }
}
