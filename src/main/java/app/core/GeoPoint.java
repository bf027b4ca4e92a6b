/*
 * An immutable coordinate pair with a label; getClass() rejects a null label, and latitude and
 * longitude are not range-checked.
 */
package app.core;

public final class GeoPoint {
    public final double latitude;
    public final double longitude;
    public final String label;

    public GeoPoint(double latitude, double longitude, String label) {
        label.getClass();
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
