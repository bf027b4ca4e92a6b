package app.core;

/**
 * How far one member of a group chat has read: the id of the last message they read, with the
 * member's name and picture for the "read by" list. profilePic is null when there is none.
 */
public final class ReadReceipt {
    public final String username;
    public final int userId;
    public final String displayName;
    public final int lastReadMessageId;
    public final String profilePic;

    public ReadReceipt(String username, int userId, String displayName, int lastReadMessageId, String profilePic) {
        this.username = username;
        this.userId = userId;
        this.displayName = displayName;
        this.lastReadMessageId = lastReadMessageId;
        this.profilePic = profilePic;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadReceipt)) {
            return false;
        }
        ReadReceipt o = (ReadReceipt) other;
        return userId == o.userId && lastReadMessageId == o.lastReadMessageId
                && java.util.Objects.equals(username, o.username)
                && java.util.Objects.equals(displayName, o.displayName)
                && java.util.Objects.equals(profilePic, o.profilePic);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(username, userId, displayName, lastReadMessageId, profilePic);
    }

    @Override
    public final String toString() {
        return "ReadReceipt(username=" + username + ", userId=" + userId + ", displayName=" + displayName
                + ", lastReadMessageId=" + lastReadMessageId + ", profilePic=" + profilePic + ")";
    }
}
