package app.core;

/**
 * One decrypted live-location point as LivePositionCodec.parsePosition reads it from its JSON
 * ("v":1): coordinates, accuracy in metres (0 unknown), the fix time (epoch ms, 0 unknown), speed in
 * m/s (-1 unknown), heading in degrees (-1 unknown), the movement mode ("walk", ... or ""), whether
 * the sender shares coarsely, battery percent (-1 unknown), the fix source ("gps", ... or ""), the
 * destination (NaN when none), the ETA in seconds (-1 unknown), whether the sender arrived and
 * whether an SOS is active.
 */
public final class PositionData {
    public final double latitude;
    public final double longitude;
    public final int accuracy;
    public final long timestamp;
    public final float speed;
    public final int heading;
    public final String mode;
    public final boolean coarse;
    public final int battery;
    public final String source;
    public final double targetLatitude;
    public final double targetLongitude;
    public final long eta;
    public final boolean arrived;
    public final boolean sos;

    public PositionData(double latitude, double longitude, int accuracy, long timestamp, float speed, int heading, String mode,
            boolean coarse, int battery, String source, double targetLatitude, double targetLongitude, long eta,
            boolean arrived, boolean sos) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.speed = speed;
        this.heading = heading;
        this.mode = mode;
        this.coarse = coarse;
        this.battery = battery;
        this.source = source;
        this.targetLatitude = targetLatitude;
        this.targetLongitude = targetLongitude;
        this.eta = eta;
        this.arrived = arrived;
        this.sos = sos;
    }
}
