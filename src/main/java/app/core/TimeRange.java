/*
 * Immutable pair of start and end longs. The flags argument is accepted but not stored.
 */
package app.core;

public final class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end, int flags) {
        this.start = start;
        this.end = end;
    }
}
