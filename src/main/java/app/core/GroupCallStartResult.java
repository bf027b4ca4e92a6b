/*
 * Immutable value of seven fields describing a started group call, with equality, hashing and a
 * text form over all of them.
 */
package app.core;

public final class GroupCallStartResult {
    public final int sessionId;
    public final int callId;
    public final String roomId;
    public final String callType;
    public final int groupId;
    public final String groupName;
    public final int invited;

    /**
     * Parameters put the four ints first and the three strings last, unlike the field order, so
     * two swapped int arguments still compile.
     */
    public GroupCallStartResult(int sessionId, int callId, int groupId, int invited, String roomId,
                                String callType, String groupName) {
        this.sessionId = sessionId;
        this.callId = callId;
        this.roomId = roomId;
        this.callType = callType;
        this.groupId = groupId;
        this.groupName = groupName;
        this.invited = invited;
    }

    /**
     * Every field must match. String fields are compared with equals, so they must not be null.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupCallStartResult)) return false;
        GroupCallStartResult that = (GroupCallStartResult) other;
        return this.sessionId == that.sessionId &&
                this.callId == that.callId &&
                this.roomId.equals(that.roomId) &&
                this.callType.equals(that.callType) &&
                this.groupId == that.groupId &&
                this.groupName.equals(that.groupName) &&
                this.invited == that.invited;
    }

    /**
     * Combines the fields with multiplier 31 in the order equals checks them, so equal objects
     * hash equal; a null string field would throw here.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.sessionId);
        result = 31 * result + Integer.hashCode(this.callId);
        result = 31 * result + this.roomId.hashCode();
        result = 31 * result + this.callType.hashCode();
        result = 31 * result + Integer.hashCode(this.groupId);
        result = 31 * result + this.groupName.hashCode();
        return 31 * result + Integer.hashCode(this.invited);
    }

    /**
     * Lists every field by name in declaration order.
     */
    public String toString() {
        return "GroupCallStartResult(sessionId=" + this.sessionId +
                ", callId=" + this.callId +
                ", roomId=" + this.roomId +
                ", callType=" + this.callType +
                ", groupId=" + this.groupId +
                ", groupName=" + this.groupName +
                ", invited=" + this.invited + ")";
    }
}
