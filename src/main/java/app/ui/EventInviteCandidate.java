/*
 * Immutable record of a user who can be invited to an event, with equality, hashing and text all
 * built from its five fields.
 */
package app.ui;

public final class EventInviteCandidate {
    public final int userId;
    /**
     * username and displayName are dereferenced in equals and hashCode, so they must be non-null;
     * profilePic and status may be null.
     */
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String status;

    public EventInviteCandidate(int userId, String username, String displayName, String profilePic, String status) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventInviteCandidate)) {
            return false;
        }
        EventInviteCandidate candidate = (EventInviteCandidate) other;
        // Two candidates are equal only when all five fields match; the cheap userId check runs
        // first.
        return this.userId == candidate.userId && this.username.equals(candidate.username) && this.displayName.equals(candidate.displayName) && bn2.b(this.profilePic, candidate.profilePic) && bn2.b(this.status, candidate.status);
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain over the fields in declaration order, and a null profilePic
        // or status contributes 0.
        int hash = ((((Integer.hashCode(this.userId) * 31) + this.username.hashCode()) * 31) + this.displayName.hashCode()) * 31;
        String profilePic = this.profilePic;
        int hash2 = (hash + (profilePic == null ? 0 : profilePic.hashCode())) * 31;
        String status = this.status;
        return hash2 + (status != null ? status.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int userId = this.userId;
        String username = this.username;
        String displayName = this.displayName;
        String profilePic = this.profilePic;
        String status = this.status;
        // Produces text such as EventInviteCandidate(userId=5, username=u1, displayName=U One,
        // profilePic=p.png, status=online).
        StringBuilder builder = HttpUrls.newBuilder(userId, "EventInviteCandidate(userId=", ", username=", username, ", displayName=");
        HttpUrls.appendAll(builder, displayName, ", profilePic=", profilePic, ", status=");
        return AppUtils2.appendString(builder, status, ")");
    }
}
