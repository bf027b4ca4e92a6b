/*
 * Treats a replay buffer of integers as a running counter. getValue reads the newest element under
 * the object lock, and addValue emits that value plus a delta: newest 5 with addValue(3) emits 8.
 * Both throw if the buffer array is still null.
 */
package app.core;

public final class IntReplayBuffer extends SuspendOwner implements ValueHolder {
    @Override
    public final Object getValue() {
        Integer value;
        synchronized (this) {
            Object[] objArr = this.buffer;
            objArr.getClass();
            // Last replayed element of the circular buffer
            value = ((Number) objArr[(int) (replayIndex + ((int) ((head() + bufferSize) - replayIndex)) + (-1)) & (objArr.length - 1)]).intValue();
        }
        return value;
    }

    public final void addValue(int i) {
        synchronized (this) {
            Object[] objArr = this.buffer;
            objArr.getClass();
            // The index reduces to head + bufferSize - 1 masked by length - 1: head 6, size 3,
            // length 8 gives 8 & 7 = 0. The read and the emit share one lock block.
            tryEmit(((Number) objArr[(int) (replayIndex + ((int) ((head() + bufferSize) - replayIndex)) + (-1)) & (objArr.length - 1)]).intValue() + i);
        }
    }

    public IntReplayBuffer(int i, int i2, BufferOverflowPolicy bufferOverflowPolicy) {
        super(i, i2, bufferOverflowPolicy);
    }
}
