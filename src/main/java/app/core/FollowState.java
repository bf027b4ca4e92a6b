package app.core;

/**
 * One row of a followers/following list (api_follow list): the user, when the follow started and
 * whether the signed-in user follows them back. {@code following} changes when the row's follow
 * button is used, {@code hidden} when the row is removed from view.
 */
public final class FollowState {
    /** The user's id; {@code userId} holds the same value. */
    public final int id;
    public final int userId;
    public final String handle;
    public final String displayName;
    /** Null when the user has no profile picture. */
    public final String avatarUrl;
    public final String followedAt;
    public boolean following;
    public boolean hidden;

    public FollowState(int id, String username, String displayName, String profilePic, String followedAt, boolean following) {
        this.id = id;
        this.userId = id;
        this.handle = username;
        this.displayName = displayName;
        this.avatarUrl = profilePic;
        this.followedAt = followedAt;
        this.following = following;
    }
}
