package app.core;

/** A member of a room's voice channel: who, whether self-muted or deafened, and since when. */
public final class RoomVoiceMember {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final boolean mutedSelf;
    public final boolean deafened;
    public final String voiceJoinedAt;

    public RoomVoiceMember(int userId, String username, String displayName, String profilePic, boolean mutedSelf,
            boolean deafened, String voiceJoinedAt) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.mutedSelf = mutedSelf;
        this.deafened = deafened;
        this.voiceJoinedAt = voiceJoinedAt;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoomVoiceMember)) return false;
        RoomVoiceMember o = (RoomVoiceMember) other;
        return userId == o.userId && mutedSelf == o.mutedSelf && deafened == o.deafened
                && java.util.Objects.equals(username, o.username) && java.util.Objects.equals(displayName, o.displayName)
                && java.util.Objects.equals(profilePic, o.profilePic) && java.util.Objects.equals(voiceJoinedAt, o.voiceJoinedAt);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(userId, username, displayName, profilePic, mutedSelf, deafened, voiceJoinedAt);
    }

    @Override
    public String toString() {
        return "RoomVoiceMember(userId=" + userId + ", username=" + username + ", displayName=" + displayName
                + ", profilePic=" + profilePic + ", mutedSelf=" + mutedSelf + ", deafened=" + deafened
                + ", voiceJoinedAt=" + voiceJoinedAt + ")";
    }
}
