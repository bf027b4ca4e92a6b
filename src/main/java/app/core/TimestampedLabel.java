/*
 * Immutable holder for a millisecond time together with a label and a detail string.
 */
package app.core;

public final class TimestampedLabel {

    public final long timeMillis;

    public final String label;

    public final String detail;

    public TimestampedLabel(long timeMillis, String label, String detail) {
        this.label = label;
        this.detail = detail;
        this.timeMillis = timeMillis;
    }
}
