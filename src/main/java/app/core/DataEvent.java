/*
 * Immutable pair of ints, data and bufferLength, with value equality over both fields, a matching
 * hash and a readable text form.
 */
package app.core;

public final class DataEvent {
    public final int data;
    public final int bufferLength;

    public DataEvent(int data, int bufferLength) {
        this.data = data;
        this.bufferLength = bufferLength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DataEvent)) return false;
        DataEvent dataEvent = (DataEvent) obj;
        if (this.data != dataEvent.data) return false;
        return this.bufferLength == dataEvent.bufferLength;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is 31 * data + bufferLength; data 2
        // and bufferLength 5 give 67.
        return Integer.hashCode(this.bufferLength) + (Integer.hashCode(this.data) * 31);
    }

    @Override
    public final String toString() {
        return HashUtils.buildSequence("Event(data=", this.data, ", bufferLength=", this.bufferLength, ")");
    }
}
