/*
 * Closed range of long values with a fixed step of 1, exposed through Kotlin's ClosedRange. A
 * start above endInclusive makes the range empty. All empty ranges are equal to each other and
 * hash to -1, while non-empty ranges compare and hash by their two ends. Iteration passes start,
 * end and step to LongRangeIterator.
 */
package app.ui;

import java.util.Iterator;
import app.core.LongRangeIterator;
import app.core.MarkerInterface;
import kotlin.ranges.ClosedRange;

public final class LongRange implements ClosedRange, Iterable, MarkerInterface {
    public final long endInclusive;
    public final long start;
    public final long step;

    public LongRange(long start, long endInclusive) {
        this.start = start;
        if (start < endInclusive) {
            // Align the end to the step (always 1 here)
            long endRem = endInclusive % 1L;
            long endMod = endRem < 0L ? endRem + 1L : endRem;
            long startRem = start % 1L;
            long diff = (endMod - (startRem < 0L ? startRem + 1L : startRem)) % 1L;
            endInclusive -= diff < 0L ? diff + 1L : diff;
        }
        this.endInclusive = endInclusive;
        this.step = 1L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            // Two empty ranges are equal whatever their ends, so 5..1 equals 9..2.
            if (this.start > this.endInclusive) {
                LongRange longRange = (LongRange) obj;
                if (longRange.start > longRange.endInclusive) {
                    return true;
                }
            }
            LongRange longRange2 = (LongRange) obj;
            return this.start == longRange2.start && this.endInclusive == longRange2.endInclusive;
        }
        return false;
    }

    @Override
    public final Comparable getEndInclusive() {
        return Long.valueOf(this.endInclusive);
    }

    @Override
    public final Comparable getStart() {
        return Long.valueOf(this.start);
    }

    @Override
    public final int hashCode() {
        long start = this.start;
        long end = this.endInclusive;
        if (start > end) {
            return -1;
        }
        // Example: 1..2 hashes to 31 * 1 + 2 = 33.
        return (int) ((31L * (start ^ (start >>> 32))) + (end ^ (end >>> 32)));
    }

    /** Empty when start is past endInclusive. */
    @Override
    public final boolean isEmpty() {
        return this.start > this.endInclusive;
    }

    @Override
    public final boolean contains(Comparable value) {
        // A non-Long value throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        long v = (Long) value;
        return this.start <= v && v <= this.endInclusive;
    }

    @Override
    public final Iterator iterator() {
        return new LongRangeIterator(this.start, this.endInclusive, this.step);
    }

    @Override
    public final String toString() {
        // Empty ranges print their raw ends, for example 5..1.
        return this.start + ".." + this.endInclusive;
    }
}
