package app.core;

/** Last location point taken by LiveLocationService; count is its accuracy in metres. */
public final class TrackPoint {
    public int count;
}
