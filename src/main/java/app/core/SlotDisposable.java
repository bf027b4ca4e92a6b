/*
 * Handle for one slot of a PlaybackQueue: under the queue's monitor, dispose empties the slot only
 * if its index is not behind the head and the slot still holds this handle, then trims the queue
 * head.
 */
package app.core;

public final class SlotDisposable implements Disposable {
    public final PlaybackQueue buffer;
    public final long index;
    public final Object value;
    public final Continuation2 cancellable;

    public SlotDisposable(PlaybackQueue playbackQueue, long j, Object obj, Continuation2 continuation2) {
        this.buffer = playbackQueue;
        this.index = j;
        this.value = obj;
        this.cancellable = continuation2;
    }

    @Override
    public final void dispose() {
        final PlaybackQueue value;

        value = this.buffer;
        synchronized (value) {
            if (this.index < value.headIndex()) {
                return;
            }
            final Object[] objectArray = value.slots;
            // The slot is index masked by length minus one, which relies on a power-of-two array,
            // e.g. index 10 with 8 slots is slot 2.
            if (objectArray[(int) this.index & (objectArray.length - 1)] != this) {
                return;
            }

            AppContextHolder.setSlot(objectArray, this.index, AppContextHolder.EMPTY);
            value.trimHead();
        }
    }
}
