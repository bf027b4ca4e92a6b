/*
 * Immutable value returned when a call is started, holding the numeric call id, the room id, URL
 * and type, and the target's username and display name, with field-by-field equality, hashing and
 * a readable string form.
 */
package app.core;

public final class CallInitResult {
    public final int callId;
    public final String callType;
    public final String callUrl;
    public final String roomId;
    public final String targetDisplayName;
    public final String targetUsername;

    public CallInitResult(int callId, String roomId, String callUrl, String callType, String targetUsername, String targetDisplayName) {
        this.callId = callId;
        this.roomId = roomId;
        this.callUrl = callUrl;
        this.callType = callType;
        this.targetUsername = targetUsername;
        this.targetDisplayName = targetDisplayName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallInitResult)) {
            return false;
        }
        CallInitResult other = (CallInitResult) obj;
        // callId compares by value and the five strings by equals, so two results are equal only
        // when all six fields match.
        return this.callId == other.callId && this.roomId.equals(other.roomId) && this.callUrl.equals(other.callUrl) && this.callType.equals(other.callType) && this.targetUsername.equals(other.targetUsername) && this.targetDisplayName.equals(other.targetDisplayName);
    }

    @Override
    public final int hashCode() {
        // The hash of callId times 31 is folded with roomId, callUrl, callType and targetUsername
        // through HashUtils.combine with multiplier 31. The hash of targetDisplayName is added
        // last, so the hash covers exactly the fields equals compares.
        int hash = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(Integer.hashCode(this.callId) * 31, 31, this.roomId), 31, this.callUrl), 31, this.callType), 31, this.targetUsername);
        return this.targetDisplayName.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order.
        return "CallInitResult(callId=" + this.callId + ", roomId=" + this.roomId + ", callUrl=" + this.callUrl + ", callType=" + this.callType + ", targetUsername=" + this.targetUsername + ", targetDisplayName=" + this.targetDisplayName + ")";
    }
}
