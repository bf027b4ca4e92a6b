package app.core;

/**
 * One incoming call as api_calls.php?action=incoming lists it: call id, caller id, room, call
 * type ("audio" or "video"), the caller's name, username and avatar URL (null when none) and when
 * the call started.
 */
public final class IncomingCallInfo {
    public final int callId;
    public final int callerId;
    public final String roomId;
    public final String callType;
    public final String callerName;
    public final String callerUsername;
    public final String callerAvatar;
    public final String startedAt;

    public IncomingCallInfo(int callId, int callerId, String roomId, String callType, String callerName,
                            String callerUsername, String callerAvatar, String startedAt) {
        this.callId = callId;
        this.callerId = callerId;
        this.roomId = roomId;
        this.callType = callType;
        this.callerName = callerName;
        this.callerUsername = callerUsername;
        this.callerAvatar = callerAvatar;
        this.startedAt = startedAt;
    }

    @Override
    public String toString() {
        return "IncomingCallInfo(callId=" + callId + ", callerId=" + callerId + ", roomId=" + roomId + ", callType="
                + callType + ")";
    }
}
