/*
 * Predicate returning true when a TimestampEntry's timestamp is at or before the threshold; a null
 * entry throws.
 */
package app.core;

public final class TimestampComparator implements ValueTransform {

    public final long threshold;

    @Override
    public final Object invoke(Object value) {
        TimestampEntry entry = (TimestampEntry) value;
        entry.getClass();
        return entry.timestamp <= threshold;
    }

    public TimestampComparator(long threshold) { this.threshold = threshold; }
}
