/*
 * Immutable holder pairing an int count with a long timestamp.
 */
package app.ui;

public final class IntLongPair {
    public final int count;
    public final long timestamp;

    public IntLongPair(int count, long detectedAt) {
        this.count = count;
        this.timestamp = detectedAt;
    }
}
