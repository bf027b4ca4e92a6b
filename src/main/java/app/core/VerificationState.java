/*
 * Holds an int version and a long timestamp, both fixed at construction.
 */
package app.core;

public final class VerificationState {

    public final int version;
    public final long timestamp;

    public VerificationState(int version, long timestamp) {
        this.version = version;
        this.timestamp = timestamp;
    }
}
