/*
 * Lets a queued item take itself back out of a SlotQueue. dispose holds the queue's lock while it
 * clears the item's buffer cell, then asks the queue to tidy its tail.
 */
package app.ui;
import app.core.Disposable;

public final class CancellableSlot implements Disposable {
    public final SlotQueue queue;
    public final long index;
    public final Object item;
    public final EmitterContinuation sender;

    public CancellableSlot(SlotQueue slotQueue, long index, Object item, EmitterContinuation sender) {
        this.queue = slotQueue;
        this.index = index;
        this.item = item;
        this.sender = sender;
    }

    @Override
    public final void dispose() {
        SlotQueue slotQueue = this.queue;
        synchronized (slotQueue) {
            // Clears this slot only while it is still queued
            if (this.index >= slotQueue.headIndex()) {
                Object[] slots = slotQueue.buffer;
                slots.getClass();
                long slotIndex = this.index;
                // The cell is found by masking the index, so the buffer length must be a power of
                // two; with length 8, index 13 maps to cell 5. The identity check leaves the cell
                // alone when another entry now occupies it.
                if (slots[((int) slotIndex) & (slots.length - 1)] == this) {
                    AppContext.setBufferAt(slots, slotIndex, AppContext.NO_VALUE);
                    slotQueue.cleanupTail();
                }
            }
        }
    }
}
