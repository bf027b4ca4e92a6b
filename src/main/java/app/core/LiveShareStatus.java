package app.core;

/**
 * The server's state of one live-location share as LiveLocationCallback reads it: whether it is
 * active and enabled, when it ends (expiresAt, epoch seconds; 0 or less for no end) and the
 * server's status word ("" when it sent none, e.g. "abgelaufen"). serverTime is the server's clock
 * (epoch seconds) in the same answer and receivedAt the elapsedRealtime (ms) it arrived, so the
 * time left can be counted on the device's elapsedRealtime clock.
 */
public final class LiveShareStatus {
    public final boolean active;
    public final boolean enabled;
    public final long expiresAt;
    public final long serverTime;
    public final long receivedAt;
    public final String serverStatus;

    public LiveShareStatus(boolean active, boolean enabled, long expiresAt, long serverTime, long receivedAt, String serverStatus) {
        this.active = active;
        this.enabled = enabled;
        this.expiresAt = expiresAt;
        this.serverTime = serverTime;
        this.receivedAt = receivedAt;
        this.serverStatus = serverStatus == null ? "" : serverStatus;
    }

    /** Seconds left at now (elapsedRealtime, ms); negative once the share has run out. */
    public final long remainingSeconds(long now) {
        return (this.expiresAt - this.serverTime) - (now - this.receivedAt) / 1000L;
    }
}
