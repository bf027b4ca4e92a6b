/*
 * Tracks progress toward a target point and decides when the user has arrived. Each update
 * measures the distance to the target and sets a remaining time, either by counting down a known
 * ETA or by estimating one. It also counts consecutive in-range readings, and two in a row set
 * arrived. Most fields are volatile, so reads from other threads see the latest written values,
 * and -1 or NaN mark values not yet known.
 */
package app.ui;

public final class ArrivalDetector {
    public final boolean fixed;
    public volatile String label;
    public volatile double latitude;
    public volatile double longitude;
    public volatile int radius;
    public volatile double distance;
    public volatile long remaining;
    public volatile long eta;
    public volatile long startTime;
    public volatile String status;
    /**
     * Number of consecutive in-range readings. Unlike the other mutable fields it is not volatile,
     * and it stops changing once arrived is set.
     */
    public int streak;
    public volatile double accuracy;
    public volatile double bearing;
    public volatile boolean arrived;

    public ArrivalDetector(double latitude, double longitude, boolean fixed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.fixed = fixed;
        this.label = "";
        // Here -1 means not yet known for distance, remaining and eta, as does NaN for accuracy
        // and bearing. radius and startTime stay 0.
        this.distance = -1.0d;
        this.remaining = -1L;
        this.eta = -1L;
        this.status = "";
        this.accuracy = Double.NaN;
        this.bearing = Double.NaN;
    }

    // Returns true only on the update that first detects the arrival.
    public final boolean update(final double currentLatitude, final double currentLongitude, int confidence, float speed, String provider, long nowMillis) {
        long seconds;
        // An invalid target leaves every field untouched.
        if (!isValid()) {
            return false;
        }
        double targetLatitude = latitude;
        double targetLongitude = longitude;
        this.distance = MediaUtils.distanceMeters(currentLatitude, currentLongitude, targetLatitude, targetLongitude);
        if (arrived) {
            seconds = 0;
        } else {
            long etaSeconds = eta;
            long start = startTime;
            // Counting down needs both an ETA and a start time, so with the default eta of -1 or a
            // startTime of 0 the time is estimated. Example: an eta of 600 with 120000 ms elapsed
            // gives 480 seconds, floored at 0.
            if (etaSeconds >= 0 && start > 0) {
                long elapsed = nowMillis - start;
                // A known ETA is counted down for at most five minutes before it is estimated again.
                if (0 <= elapsed && elapsed < 300001) {
                    seconds = etaSeconds - elapsed / 1000;
                    if (seconds < 0) {
                        seconds = 0;
                    }
                } else {
                    seconds = ft.AlertDialogHelper.estimateTravelSeconds(distance, speed, provider);
                }
            } else {
                seconds = ft.AlertDialogHelper.estimateTravelSeconds(distance, speed, provider);
            }
        }
        remaining = seconds;
        if (!arrived) {
            if (ft.AlertDialogHelper.isWithinRange(confidence, distance, radius)) {
                streak++;
            } else {
                streak = 0;
            }
            // A single in-range reading is not enough. The second consecutive one sets arrived and
            // zeroes remaining, and any out-of-range reading in between resets the count.
            if (streak >= 2) {
                arrived = true;
                remaining = 0;
                return true;
            }
        }
        return false;
    }

    public final boolean isValid() {
        // NaN or out-of-range coordinates make the target invalid, so update() does nothing for
        // it.
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            double lat = latitude;
            if (-90.0d <= lat && lat <= 90.0d) {
                double lng = longitude;
                if (-180.0d <= lng && lng <= 180.0d) {
                    return true;
                }
            }
        }
        return false;
    }
}
