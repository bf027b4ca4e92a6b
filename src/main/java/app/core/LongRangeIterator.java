/*
 * Walks a long arithmetic progression from start to end by step, returning the final element once
 * and then reporting no more.
 */
package app.core;

public final class LongRangeIterator
extends kotlin.collections.LongIterator {
    public final long step;
    public final long finalElement;
    public boolean hasNext;
    public long next;

    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.finalElement = end;
        // A step pointing away from end gives an empty iterator, e.g. start 5, end 1, step 1.
        boolean bl = step > 0L ? start <= end : start >= end;
        this.hasNext = bl;
        long l = !bl ? end : start;
        this.next = l;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final long nextLong() {
        long l = this.next;
        // Stopping relies on next landing exactly on finalElement; start 1, end 5, step 2 yields
        // 1, 3, 5, and a further call throws.
        if (l == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                ApiDispatcher.throwNoSuchElement();
                return 0L;
            }
        } else {
            this.next += this.step;
        }
        return l;
    }
}
