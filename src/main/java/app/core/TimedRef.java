package app.core;

/**
 * Holds a ReferenceItem with a timestamp; a null item throws NullPointerException on construction.
 */
public final class TimedRef {
    public final ReferenceItem ref;
    public final long timestamp;

    public TimedRef(ReferenceItem ref, long timestamp) {
        ref.getClass();
        this.ref = ref;
        this.timestamp = timestamp;
    }
}
