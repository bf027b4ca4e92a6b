/*
 * Lock-free list node whose single atomic int packs a pointer count and a cleaned-slot count. The
 * node counts as removed once that int equals getMaxSlots(), meaning no pointers remain and every
 * slot is cleaned, and a next node exists. Its methods adjust the two counts atomically and decide
 * when the node may leave the list.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class Segment extends LockFreeListNode implements MarkerInterface {
    // Upper 16 bits count pointers, lower bits count cleaned slots.
    private volatile int cleanedAndPointers$volatile;
    public final long id;

    public abstract int getMaxSlots();

    public abstract void onCancellation(int index, ContextChain context);

    public Segment(long j, Segment segment, int i) {
        super(segment);
        this.id = j;
        // Starts with i pointers and zero cleaned slots; for example, i = 2 gives 131072.
        this.cleanedAndPointers$volatile = i << 16;
    }

    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");

    @Override
    public final boolean isRemoved() {
        return cleanedAndPointersUpdater.get(this) == getMaxSlots() && getNext() != null;
    }

    public final boolean releasePointer() {
        // Subtracting 65536 drops one pointer. For example, with 16 slots, all cleaned, and one
        // pointer, the value 65552 becomes 16, so this returns true if a next node exists.
        return cleanedAndPointersUpdater.addAndGet(this, -65536) == getMaxSlots() && getNext() != null;
    }

    public final void acquirePointer() {
        // Adds one cleaned slot; if that brings the value to getMaxSlots() with no pointers held,
        // the node unlinks itself.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == getMaxSlots()) {
            remove();
        }
    }

    public final boolean tryAcquirePointer() {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        int i;
        do {
            atomicIntegerFieldUpdater = cleanedAndPointersUpdater;
            i = atomicIntegerFieldUpdater.get(this);
            // A removed node refuses new pointers; otherwise the CAS retries until the increment
            // lands on an unchanged value.
            if (i == getMaxSlots() && getNext() != null) {
                return false;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, i, i + 65536));
        return true;
    }
}
