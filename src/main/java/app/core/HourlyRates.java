package app.core;

/**
 * The live-location counters of a sharing run scaled to one hour (LiveLocationStats.computeRates):
 * position fixes, uploads, seconds of GPS, display wake-ups, and battery percent per hour (negative
 * when no valid rate can be given).
 */
public final class HourlyRates {
    public final int fixesPerHour;
    public final int uploadsPerHour;
    public final int gpsSecondsPerHour;
    public final int wakesPerHour;
    public final float batteryPercentPerHour;

    public HourlyRates(int fixesPerHour, int uploadsPerHour, int gpsSecondsPerHour, int wakesPerHour,
            float batteryPercentPerHour) {
        this.fixesPerHour = fixesPerHour;
        this.uploadsPerHour = uploadsPerHour;
        this.gpsSecondsPerHour = gpsSecondsPerHour;
        this.wakesPerHour = wakesPerHour;
        this.batteryPercentPerHour = batteryPercentPerHour;
    }
}
