package app.core;

/**
 * Holds a circular zone: a center point, a raw radius, a label and a timestamp.
 */
public final class GeoZone {

    public final double latitude;

    public final double longitude;

    /**
     * A NaN or non-positive radius fails the check in getRadius, so either reads as 100.
     */
    public final float radius;

    public final String label;
    public final long timestamp;

    public GeoZone(double latitude, double longitude, float radius, String label, long timestamp) {
        this.latitude = latitude; this.longitude = longitude;
        this.radius = radius;     this.label = label; this.timestamp = timestamp;
    }

    // Falls back to 100 when no positive radius is set.
    public final float getRadius() { return radius > 0 ? radius : 100f; }
}
