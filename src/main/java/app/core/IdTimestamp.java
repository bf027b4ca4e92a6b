package app.core;

/**
 * A cached count together with the sequence number of its write (SequencedCache): the sequence
 * tells readers which entries changed after a given point.
 */
public final class IdTimestamp {
    public final int value;
    public final long sequence;

    public IdTimestamp(int value, long sequence) {
        this.value = value;
        this.sequence = sequence;
    }
}
