/*
 * Hands out reusable slots from a growable array, with all state guarded by this object's lock.
 * acquire scans circularly from slotIndex until a slot accepts allocate(this) and counts it in
 * size. release uncounts a slot, frees it and resumes any continuations the slot returns. An
 * optional IntReplayBuffer, created on the first getReplayCache call, receives +1 or -1 after each
 * change, sent outside the lock.
 */
package app.core;

import java.util.Arrays;

public abstract class SlotPool {
    public PoolSlot[] slots;
    public int size;
    public IntReplayBuffer sizeFlow;
    public int slotIndex;

    public abstract PoolSlot createSlot();

    public abstract PoolSlot[] createSlots();

    public final ValueHolder getReplayCache() {
        IntReplayBuffer sharedFlow;
        synchronized (this) {
            sharedFlow = this.sizeFlow;
            if (sharedFlow == null) {
                // The buffer replays one value and drops the oldest on overflow. It is seeded with
                // the current size so a new reader sees the present count first.
                sharedFlow = new IntReplayBuffer(1, Integer.MAX_VALUE, BufferOverflowPolicy.DROP_OLDEST);
                sharedFlow.emitValue(this.size);
                this.sizeFlow = sharedFlow;
            }
        }
        return sharedFlow;
    }

    public final PoolSlot acquire() {
        PoolSlot slot;
        IntReplayBuffer sharedFlow;
        synchronized (this) {
            PoolSlot[] slots = this.slots;
            if (slots == null) {
                slots = createSlots();
                this.slots = slots;
            } else if (this.size >= slots.length) {
                Object[] copyOf = Arrays.copyOf(slots, slots.length * 2);
                this.slots = (PoolSlot[]) copyOf;
                slots = (PoolSlot[]) copyOf;
            }
            int i = this.slotIndex;
            // The scan wraps from the last index back to 0, and empty entries get a new slot
            // before allocation is tried.
            do {
                slot = slots[i];
                if (slot == null) {
                    slot = createSlot();
                    slots[i] = slot;
                }
                i++;
                if (i >= slots.length) {
                    i = 0;
                }
            } while (!slot.allocate(this));
            // The next acquire starts scanning just after the slot taken here.
            this.slotIndex = i;
            this.size++;
            sharedFlow = this.sizeFlow;
        }
        if (sharedFlow != null) {
            sharedFlow.addValue(1);
        }
        return slot;
    }

    public final void release(PoolSlot slot) {
        IntReplayBuffer sharedFlow;
        Continuation2[] continuations;
        synchronized (this) {
            int remaining = this.size - 1;
            this.size = remaining;
            sharedFlow = this.sizeFlow;
            // Once the pool is empty, scanning starts again from index 0.
            if (remaining == 0) {
                this.slotIndex = 0;
            }
            continuations = slot.free(this);
        }
        // The continuations are resumed after the lock is released, and null entries are skipped.
        for (Continuation2 continuation : continuations) {
            if (continuation != null) {
                continuation.resumeWith(UnitValue.INSTANCE);
            }
        }
        if (sharedFlow != null) {
            sharedFlow.addValue(-1);
        }
    }
}
