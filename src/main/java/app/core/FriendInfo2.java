package app.core;

/**
 * A friend who watches the same live stream (api_live.php?action=friends_watching): user id,
 * display name and avatar URL (null when the friend has none).
 */
public final class FriendInfo2 {
    public final int id;
    public final String displayName;
    public final String avatarUrl;

    public FriendInfo2(int id, String displayName, String avatarUrl) {
        this.id = id;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FriendInfo2)) return false;
        FriendInfo2 that = (FriendInfo2) other;
        return id == that.id && java.util.Objects.equals(displayName, that.displayName)
                && java.util.Objects.equals(avatarUrl, that.avatarUrl);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, displayName, avatarUrl);
    }

    @Override
    public String toString() {
        return "FriendInfo2(id=" + id + ", displayName=" + displayName + ", avatarUrl=" + avatarUrl + ")";
    }
}
