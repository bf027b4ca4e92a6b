package app.core;

/**
 * A Kalman filter for a shared position, one axis per direction, in metres on a local flat
 * projection around the origin set by the last reset. A negative variance means "not started":
 * the first fix always resets.
 */
public final class PositionSmoother {

    /** One filtered coordinate: the estimate and its variance (m²). */
    public static final class Axis {
        public double value;
        public double variance = -1.0;

        /** Predict with processNoise, then blend in the measurement weighted by the Kalman gain. */
        public void update(double measurement, double measurementNoise, double processNoise) {
            double predicted = variance + processNoise;
            double gain = predicted / (predicted + measurementNoise);
            value += gain * (measurement - value);
            variance = (1.0 - gain) * predicted;
        }
    }

    /** East offset from the origin. */
    public final Axis xAxis = new Axis();
    /** North offset from the origin. */
    public final Axis yAxis = new Axis();
    public double originLat = Double.NaN;
    public double originLng = Double.NaN;
    /** Time of the last blended or reset fix, in ms. */
    public long lastTimeMs;
    /** Raw projected position of the last fix, for the displacement speed estimate. */
    public double lastX;
    public double lastY;

    /**
     * Starts over at this fix: it becomes the origin, both estimates sit at 0 with the accuracy's
     * square as variance. Returns the fix as {lat, lng}.
     */
    public double[] reset(double lat, double lng, double accuracy, long timeMs) {
        originLat = lat;
        originLng = lng;
        xAxis.value = 0.0;
        yAxis.value = 0.0;
        xAxis.variance = accuracy * accuracy;
        yAxis.variance = accuracy * accuracy;
        lastTimeMs = timeMs;
        lastX = 0.0;
        lastY = 0.0;
        return new double[]{lat, lng};
    }
}
