/*
 * Immutable location reading of latitude, longitude, accuracy and timestamp; the constructor takes
 * accuracy before timestamp, unlike the field order.
 */
package app.core;

public final class LocationFix2 {
    public final double latitude;
    public final double longitude;
    public final long timestamp;
    public final int accuracy;

    public LocationFix2(double latitude, double longitude, int accuracy, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.accuracy = accuracy;
    }
}
