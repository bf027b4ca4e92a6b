/*
 * Atomically decrements an int field of a given wo0 object through the stored
 * AtomicIntegerFieldUpdater; the constructor keeps only that updater.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicCounterUpdater extends pa6 {
    public final AtomicIntegerFieldUpdater counterUpdater;

    public AtomicCounterUpdater(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicIntegerFieldUpdater nUpdater) {
        this.counterUpdater = nUpdater;
    }

    @Override
    public final int t(wo0 state) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = this.counterUpdater;
        // Returns the value after the decrement, so a field holding 1 yields 0.
        return atomicIntegerFieldUpdater.decrementAndGet(state);
    }
}
