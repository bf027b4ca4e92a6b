package app.core;

/**
 * A started call as api_calls.php?action=initiate answers it: call id, room id, call url, call
 * type ("audio" or "video") and the callee's user name and display name.
 */
public final class CallRequest {
    public final int callId;
    public final String roomId;
    public final String callUrl;
    public final String callType;
    public final String username;
    public final String displayName;

    public CallRequest(int callId, String roomId, String callUrl, String callType, String username, String displayName) {
        this.callId = callId;
        this.roomId = roomId;
        this.callUrl = callUrl;
        this.callType = callType;
        this.username = username;
        this.displayName = displayName;
    }
}
