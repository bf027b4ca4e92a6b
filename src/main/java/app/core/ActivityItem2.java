package app.core;

/**
 * One entry of the friends' activity feed (NetworkCallback kind 4 parses the "activities" array):
 * who did what (verb, e.g. "new_post", "like_post"), to whom or which post, and when.
 */
public final class ActivityItem2 {
    public final long id;
    /** What happened; "generic" when the server sent none. */
    public final String verb;
    /** The acting user. */
    public final int userId;
    public final String actorName;
    /** Avatar url of the actor, or null. */
    public final String profilePic;
    /** The user the action was aimed at, or null. */
    public final Integer targetUserId;
    public final String targetName;
    /** The post the action belongs to, or null. */
    public final Integer postId;
    /** Relative time text from the server ("vor 5 Min."). */
    public final String timeAgo;
    /** Epoch seconds, 0 when absent. */
    public final long createdAt;
    /** Emoji shown under the line, or null. */
    public final String glyph;

    public ActivityItem2(long id, String verb, int userId, String actorName, String profilePic, Integer targetUserId,
                         String targetName, Integer postId, String timeAgo, long createdAt, String glyph) {
        this.id = id;
        this.verb = verb;
        this.userId = userId;
        this.actorName = actorName;
        this.profilePic = profilePic;
        this.targetUserId = targetUserId;
        this.targetName = targetName;
        this.postId = postId;
        this.timeAgo = timeAgo;
        this.createdAt = createdAt;
        this.glyph = glyph;
    }
}
