package app.core;

import java.util.ArrayList;

/**
 * The key list of a chat's members (ApiResponseHandler2, action keys): success is the server's
 * e2ee_enabled, keys the members' PeerKeyInfo entries, localFlag and remoteFlag its
 * self_needs_update and peer_needs_update.
 */
public final class KeyListResult {
    public final boolean success;
    public final ArrayList keys;
    public final boolean localFlag;
    public final boolean remoteFlag;

    public KeyListResult(boolean success, ArrayList keys, boolean localFlag, boolean remoteFlag) {
        this.success = success;
        this.keys = keys;
        this.localFlag = localFlag;
        this.remoteFlag = remoteFlag;
    }
}
