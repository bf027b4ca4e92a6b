package app.core;

/**
 * One piece of a drawn location trail: from one fix to the next, with the opacity its age gives
 * it (see TrackSegmentBuilder.buildSegments, which makes them, and FtMapView, which draws them).
 */
public final class TrackSegment {
    public final double startLat;
    public final double startLng;
    public final double endLat;
    public final double endLng;
    /** 0.15 (oldest) to 1 (newest). */
    public final float alpha;

    public TrackSegment(double startLat, double startLng, double endLat, double endLng, float alpha) {
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
        this.alpha = alpha;
    }
}
