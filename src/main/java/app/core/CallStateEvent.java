package app.core;

import java.util.ArrayList;

/**
 * The active session of a group call as api_call_group.php (get_active_session) returns it
 * (parsed by ResponseCallback2 kind 14): the session row, whether the caller owns (hosts) the
 * call ("is_owner") and the members of the session.
 */
public final class CallStateEvent {
    public final int sessionId;
    public final String roomId;
    public final int initiatorUserId;
    /** Null when the call belongs to no group. */
    public final Integer groupId;
    public final String type;
    /** "active", or "ended" once the call is over. */
    public final String status;
    public final String createdAt;
    public final String endedAt;
    /** is_owner: the signed-in user hosts this group call and may manage its members. */
    public final boolean groupHost;
    public final ArrayList members;

    public CallStateEvent(int sessionId, String roomId, int initiatorUserId, Integer groupId, String type, String status,
                          String createdAt, String endedAt, boolean groupHost, ArrayList members) {
        this.sessionId = sessionId;
        this.roomId = roomId;
        this.initiatorUserId = initiatorUserId;
        this.groupId = groupId;
        this.type = type;
        this.status = status;
        this.createdAt = createdAt;
        this.endedAt = endedAt;
        this.groupHost = groupHost;
        this.members = members;
    }

    @Override
    public String toString() {
        return "CallStateEvent(sessionId=" + sessionId + ", roomId=" + roomId + ", status=" + status
                + ", groupHost=" + groupHost + ", members=" + members + ")";
    }
}
