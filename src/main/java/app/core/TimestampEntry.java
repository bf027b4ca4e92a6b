package app.core;

/**
 * One backlog point of a live location share: time in ms and the coordinates as the text they
 * are stored and sent as ([timeMs, lat, lng]).
 */
public final class TimestampEntry {
    public final long timeMs;
    /** Same as timeMs, under the name some callers read. */
    public final long timestamp;
    public final String lat;
    public final String lng;

    public TimestampEntry(long timeMs, String lat, String lng) {
        this.timeMs = timeMs;
        this.timestamp = timeMs;
        this.lat = lat;
        this.lng = lng;
    }
}
