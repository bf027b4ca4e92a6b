/*
 * Holds a closed range of long values with a step of 1, exposes its ends as boxed Comparables and
 * walks them with LongRangeIterator. A range whose start exceeds its end is empty; all empty
 * ranges are equal and share the hash code -1.
 */
package app.core;

import java.util.Iterator;

public final class LongRange2 implements ClosedRangeType, Iterable, CollectionMarker {
    public final long start;
    public final long step;

    public final long endInclusive;

    public LongRange2(long start, long end) {
        super();
        this.start = start;
        if (start < end) {
            // align the end to the step of 1
            long endMod = end % 1L;
            // Every remainder modulo 1 is 0, so diff is 0 and end is kept as given; start 2 and
            // end 7 stay 2..7.
            long endRem = endMod < 0L ? endMod + 1L : endMod;
            long startMod = start % 1L;
            long diff = (endRem - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            end -= diff < 0L ? diff + 1L : diff;
        }
        this.endInclusive = end;
        this.step = 1L;
    }

    @Override
    public Comparable getEndInclusive() {
        return (long) this.endInclusive;
    }

    @Override
    public Comparable getStart() {
        return (long) this.start;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LongRange2) {
            LongRange2 range = (LongRange2) other;
            // empty ranges are all equal
            if (this.start > this.endInclusive && range.start > range.endInclusive) {
                return true;
            }

            return this.start == range.start && this.endInclusive == range.endInclusive;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A non-empty range mixes the high and low halves of each end, start weighted by 31; for
        // example 0..1 hashes to 31 * 0 + 1 = 1.
        return this.start > this.endInclusive ? -1 : (int) ((long) 31 * (this.start ^ this.start >>> 32) + (this.endInclusive ^ this.endInclusive >>> 32));
    }

    @Override
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }

    @Override
    public Iterator iterator() {
        return (Iterator) (new LongRangeIterator(this.start, this.endInclusive, this.step));
    }
}
