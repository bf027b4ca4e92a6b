package app.core;

/**
 * Process-wide memory of the last permission-state upload of MainActivity.syncPermissions: the
 * state key (token hash and payload) and when it was sent (elapsedRealtime, 0 = never).
 */
public final class EmergencyState {
    public static volatile String lastKey = "";
    public static volatile long lastSentAt = 0L;

    private EmergencyState() {
    }
}
