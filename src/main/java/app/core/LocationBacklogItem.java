package app.core;

/**
 * A point of a live-location backlog (the positions sent while the viewer was away), kept in
 * LocationState.backlog for the trail: coordinates, fix time (epoch ms), heading in degrees (-1
 * unknown), fix source ("gps", ... or "") and accuracy in metres.
 */
public final class LocationBacklogItem {
    public final double latitude;
    public final double longitude;
    public final long timestamp;
    public final int heading;
    public final String source;
    public final int accuracy;

    public LocationBacklogItem(double latitude, double longitude, long timestamp, int heading, String source, int accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.heading = heading;
        this.source = source;
        this.accuracy = accuracy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationBacklogItem)) {
            return false;
        }
        LocationBacklogItem other = (LocationBacklogItem) obj;
        return Double.compare(this.latitude, other.latitude) == 0 && Double.compare(this.longitude, other.longitude) == 0
                && this.timestamp == other.timestamp && this.heading == other.heading
                && java.util.Objects.equals(this.source, other.source) && this.accuracy == other.accuracy;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.latitude, this.longitude, this.timestamp, this.heading, this.source, this.accuracy);
    }
}
