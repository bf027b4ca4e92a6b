package app.core;

/** A resolved offline radio-scan position, ready to be sealed and sent: coordinates, accuracy in metres, time. */
public final class ResolvedPoint {
    public final double latitude;
    public final double longitude;
    public final int accuracy;
    public final long timestamp;

    public ResolvedPoint(double latitude, double longitude, int accuracy, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }
}
