package app.core;

/**
 * One member of a group call session as api_call_group.php (get_active_session) lists it under
 * "members" (parsed by ResponseCallback2 kind 14 into CallStateEvent.members).
 */
public final class SessionMember {
    public final int userId;
    public final String username;
    public final String displayName;
    /** Null when the member has no picture. */
    public final String profilePic;
    public final String joinedAt;
    /** Null while the member is still in the call. */
    public final String leftAt;
    /** is_muted_server: muted by the host for everyone. */
    public final boolean mutedByServer;
    /** The user who removed this member; null when nobody did. */
    public final Integer kickedBy;
    /** is_active: the member is in the call now. */
    public final boolean active;

    public SessionMember(int userId, String username, String displayName, String profilePic, String joinedAt, String leftAt,
                         boolean mutedByServer, Integer kickedBy, boolean active) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.joinedAt = joinedAt;
        this.leftAt = leftAt;
        this.mutedByServer = mutedByServer;
        this.kickedBy = kickedBy;
        this.active = active;
    }
}
