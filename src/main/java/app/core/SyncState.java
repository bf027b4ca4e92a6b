/*
 * Mutable sync holder: lastUpdated is volatile, so its writes are visible across threads;
 * retryCount has no such guarantee.
 */
package app.core;

public final class SyncState {
    public volatile long lastUpdated;

    public int retryCount;
}
