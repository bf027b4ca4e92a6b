/*
 * Immutable pending-request record with value equality over all ten fields. equals compares the
 * strings with Objects.equals, so two nulls match. hashCode hashes the same ten fields, so equal
 * items get equal hashes, as HashMap and HashSet require. toString lists every field as
 * name=value.
 */
package app.ui;

import java.util.Objects;

/**
 * One pending friend request of the "requests" list (friends API): the friendship to accept or
 * decline and the user who sent it.
 */
public final class FriendRequestItem {
    public final int friendshipId;
    public final int userId;
    public final String username;
    public final String displayName;
    /** "profile_pic", null when absent or blank. */
    public final String profilePic;
    /**
     * Kept as the text given; it is not parsed here.
     */
    public final String createdAt;
    public final String avatarFrame;
    public final String nameStyle;
    public final boolean isVerified;
    public final boolean isPremium;

    public FriendRequestItem(int friendshipId, int userId, String username, String displayName, String profilePic,
            String createdAt, String avatarFrame, String nameStyle, boolean isVerified, boolean isPremium) {
        this.friendshipId = friendshipId;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.createdAt = createdAt;
        this.avatarFrame = avatarFrame;
        this.nameStyle = nameStyle;
        this.isVerified = isVerified;
        this.isPremium = isPremium;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal without checking any field.
        if (this == o) return true;
        // instanceof rejects null and other types. The class is final, so no subclass can make
        // equals one-sided.
        if (!(o instanceof FriendRequestItem)) return false;
        FriendRequestItem r = (FriendRequestItem) o;
        // The int and boolean fields are compared first because they are cheap. Any field added to
        // the class has to go here and into hashCode together.
        return friendshipId == r.friendshipId && userId == r.userId && isVerified == r.isVerified
                && isPremium == r.isPremium && Objects.equals(username, r.username)
                && Objects.equals(displayName, r.displayName) && Objects.equals(profilePic, r.profilePic)
                && Objects.equals(createdAt, r.createdAt) && Objects.equals(avatarFrame, r.avatarFrame)
                && Objects.equals(nameStyle, r.nameStyle);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives and folds the fields in this order, so any two items
        // equal under equals hash alike.
        return Objects.hash(friendshipId, userId, username, displayName, profilePic, createdAt, avatarFrame, nameStyle,
                isVerified, isPremium);
    }

    @Override
    public String toString() {
        // A null string shows as "null", for example username=null.
        return "FriendRequestItem(friendshipId=" + friendshipId + ", userId=" + userId + ", username=" + username
                + ", displayName=" + displayName + ", profilePic=" + profilePic + ", createdAt=" + createdAt
                + ", avatarFrame=" + avatarFrame + ", nameStyle=" + nameStyle + ", isVerified=" + isVerified
                + ", isPremium=" + isPremium + ")";
    }
}
