package app.core;

/**
 * One position of the offline radio-scan resolution ({@link PositionResolver}): a scan fix, or an
 * anchor taken from the service's location history just before or after the scans.
 */
public final class ScanPoint {
    public final long time;
    public final double latitude;
    public final double longitude;
    /** Accuracy radius in metres. */
    public final double accuracy;
    /** True for a history fix that only steadies the scan points and is not sent itself. */
    public final boolean anchor;

    public ScanPoint(long time, double latitude, double longitude, double accuracy, boolean anchor) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.anchor = anchor;
    }
}
