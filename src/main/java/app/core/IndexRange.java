/*
 * Holds a stepped int progression whose last value is fixed once at construction, so iteration,
 * emptiness, equality and hashing all work from first, last and step alone.
 */
package app.core;

import kotlin.internal.ProgressionUtilKt;

/**
 * An arithmetic progression of ints (Kotlin's IntProgression): from first to last (the last
 * value the step reaches up to the bound) in steps of step, which is never 0.
 */
public class IndexRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IndexRange(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // The bound is rounded to the last value the step actually reaches: start 1, bound 10,
        // step 4 gives 1, 5, 9, so last is 9.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    @Override
    public IntRangeIterator iterator() {
        return new IntRangeIterator(first, last, step);
    }

    public boolean isEmpty() {
        // With a negative step, the range is empty when first lies below last, as in 5 downTo 7.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IndexRange)) {
            return false;
        }
        IndexRange that = (IndexRange) other;
        // All empty progressions count as equal whatever their fields hold, which matches the
        // shared hash of -1.
        return (isEmpty() && that.isEmpty()) || (first == that.first && last == that.last && step == that.step);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (31 * ((31 * first) + last)) + step;
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + (-step);
    }
}
