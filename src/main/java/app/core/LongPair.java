/*
 * Immutable pair of a primitive long and a Long that may be null.
 */
package app.core;

public final class LongPair {
    public final long first;
    public final Long second;

    public LongPair(long j, Long l) {
        this.first = j;
        this.second = l;
    }
}
