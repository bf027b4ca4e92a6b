package app.core;

/** One transport mode of a route answer ("modes" of api_route.php): distance, duration, and whether both are estimated. */
public final class ModeEstimate {
    /** Metres, -1 when the server gave none. */
    public final int distanceMeters;
    /** Seconds, -1 when the server gave none; a negative value marks a mode without a result. */
    public final int durationSeconds;
    /** True when the figures are an estimate rather than a routed result. */
    public final boolean estimate;

    public ModeEstimate(int distanceMeters, int durationSeconds, boolean estimate) {
        this.distanceMeters = distanceMeters;
        this.durationSeconds = durationSeconds;
        this.estimate = estimate;
    }
}
