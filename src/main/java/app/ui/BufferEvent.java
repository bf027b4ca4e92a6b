/*
 * Immutable pair of two ints, data and bufferLength, whose equals and hashCode use both fields.
 * Two events are equal only when both fields match. The hash is 31 * data + bufferLength, so (1,
 * 2) hashes to 33.
 */
package app.ui;
import app.core.HashUtils;

public final class BufferEvent {
    public final int data;
    public final int bufferLength;

    public BufferEvent(int data, int bufferLength) {
        this.data = data;
        this.bufferLength = bufferLength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BufferEvent)) {
            return false;
        }
        BufferEvent event = (BufferEvent) obj;
        if (this.data != event.data) {
            return false;
        }
        return this.bufferLength == event.bufferLength;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.bufferLength) + (Integer.hashCode(this.data) * 31);
    }

    @Override
    public final String toString() {
        return HashUtils.joinWithInts("Event(data=", this.data, ", bufferLength=", this.bufferLength, ")");
    }
}
