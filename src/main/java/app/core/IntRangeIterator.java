/*
 * Iterator over ints from start to last inclusive, advancing by step, where step may be negative.
 * Termination is detected only when the current value equals last, so last must be reachable from
 * start in whole steps. For example, start 1, last 5, step 2 yields 1, 3, 5.
 */
package app.core;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasRemaining;
    public int nextValue;

    public IntRangeIterator(int start, int last, int step) {
        this.step = step;
        this.last = last;
        boolean z = true;
        // The range is empty when start already lies past last in the direction of step, for
        // example start 6, last 5, step 1.
        if (step > 0 ? start > last : start < last) {
            z = false;
        }
        this.hasRemaining = z;
        // An empty range parks nextValue at last with hasRemaining false, so the first nextInt
        // call takes the equality branch and reaches throwNoSuchElement.
        this.nextValue = !z ? last : start;
    }

    @Override public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override public final int nextInt() {
        int value = this.nextValue;
        if (value == this.last) {
            // Reaching last returns it once and clears hasRemaining, so a second call at last goes
            // to throwNoSuchElement instead.
            if (this.hasRemaining) {
                this.hasRemaining = false;
                return value;
            }
            ApiDispatcher.throwNoSuchElement();
            return 0;
        }
        this.nextValue = this.step + value;
        return value;
    }
}
