/*
 * Holds one user's id, username, display name, profile picture and status as an immutable value,
 * with equals, hashCode and toString covering all five fields. Two instances are equal only when
 * every field matches, and equal instances always produce the same hash.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class EventInviteCandidate {
    public final String displayName;
    public final String profilePic;
    public final String status;
    public final int userId;
    public final String username;

    public EventInviteCandidate(int userId, String username, String displayName, String profilePic, String status) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EventInviteCandidate) {
                EventInviteCandidate other = (EventInviteCandidate) obj;
                // username and displayName are compared with equals, so they must be non-null;
                // profilePic and status go through a null-tolerant comparison.
                if (this.userId == other.userId && this.username.equals(other.username) && this.displayName.equals(other.displayName) && Intrinsics.areEqual(this.profilePic, other.profilePic) && Intrinsics.areEqual(this.status, other.status)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // userId is multiplied by 31, and then username and displayName are folded in through
        // DataClassHelpers.hashStep with multiplier 31.
        int hash = DataClassHelpers.hashStep(DataClassHelpers.hashStep(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String profilePic = this.profilePic;
        // A null profilePic counts as 0 before the multiply by 31, and a null status counts as 0
        // in the final sum, matching the null-tolerant equals.
        int result = (hash + (profilePic == null ? 0 : profilePic.hashCode())) * 31;
        String status = this.status;
        return result + (status != null ? status.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventInviteCandidate(userId=");
        sb.append(this.userId);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", profilePic=");
        sb.append(this.profilePic);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(")");
        return sb.toString();
    }
}
