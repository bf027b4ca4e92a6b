/*
 * Tracks travel toward a target coordinate. Each location sample updates the distance and
 * remaining seconds, and arrival is declared once two samples in a row are in range. Many fields
 * are volatile, so other threads see the latest distance, time and state.
 */
package app.core;

import ft.AlertDialogHelper;

public final class ArrivalDetector {
    public volatile double latitude;
    public volatile double longitude;
    public final boolean useGps;
    public volatile String name = "";
    /**
     * Both distanceMeters and remainingSeconds stay -1 until the first checkArrival call with
     * valid target coordinates.
     */
    public volatile double distanceMeters = -1;
    public volatile long remainingSeconds = -1;

    public volatile boolean finished;
    /**
     * Counts consecutive in-range samples and resets to 0 on any sample that is out of range.
     */
    public int stableCount;
    public volatile long timeLeftAtStart = -1;
    public volatile long startedAt;
    public volatile String label = "";
    public volatile double rawLatitude = Double.NaN;
    public volatile double rawLongitude = Double.NaN;
    public volatile int accuracyLevel;

    public ArrivalDetector(double latitude, double longitude, boolean useGps) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.useGps = useGps;
    }

    /**
     * Rejects NaN and out-of-range target values; for example, latitude 91 fails, so checkArrival
     * returns false without updating anything.
     */
    public final boolean hasValidCoordinates() {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude)
                && -90 <= latitude && latitude <= 90
                && -180 <= longitude && longitude <= 180;
    }

    /**
     * The parameters are the current position and shadow the target fields. Returns true only on
     * the call that sets finished.
     */
    public final boolean checkArrival(double latitude, double longitude, int accuracy, float speed, String activity, long nowMs) {
        activity.getClass();
        if (!hasValidCoordinates()) {
            return false;
        }
        double distance = GeoMath.haversine(latitude, longitude, this.latitude, this.longitude);
        this.distanceMeters = distance;

        long remaining;
        // Once finished, remaining is forced to 0 and no later call returns true.
        if (finished) {
            remaining = 0;
        } else {
            long planned = timeLeftAtStart;
            long started = startedAt;
            if (planned < 0 || started <= 0) {
                remaining = AlertDialogHelper.estimateTravelSeconds(distance, speed, activity);
            } else {
                // The stored estimate is only reused within five minutes of when it was taken.
                long elapsedMs = nowMs - started;
                if (elapsedMs < 0 || elapsedMs > 5 * 60 * 1000L) {
                    remaining = AlertDialogHelper.estimateTravelSeconds(distance, speed, activity);
                } else {
                    // For example, planned 600 with 90000 ms elapsed gives 600 - 90 = 510 seconds,
                    // and any value below 0 is clamped to 0.
                    remaining = planned - elapsedMs / 1000L;
                    if (remaining < 0) {
                        remaining = 0;
                    }
                }
            }
        }
        this.remainingSeconds = remaining;

        if (!finished) {
            boolean inRange = AlertDialogHelper.isWithinRange(accuracy, distance, accuracyLevel);
            if (inRange) {
                stableCount++;
            } else {
                stableCount = 0;
            }
            // Two in-range samples are needed in a row; for example, in, out, in leaves the count
            // at 1.
            if (stableCount >= 2) {
                finished = true;
                remainingSeconds = 0;
                return true;
            }
        }
        return false;
    }
}
