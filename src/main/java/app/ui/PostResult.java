package app.ui;

/**
 * Answer of a group post publish (ResponseHandler4 4, shown by UiActionTask 4): the new post's id
 * (null when publishing failed), whether the server holds the post for review, the server's
 * message, how many media posts were created (at least 1 on success), how many files were
 * skipped, and whether any single post was held back (restrictions applied).
 */
public final class PostResult {
    public final Integer postId;
    public final boolean pendingReview;
    public final String error;
    public final int mediaCount;
    public final int failedCount;
    public final boolean restricted;

    public PostResult(Integer postId, boolean pendingReview, String error, int mediaCount, int failedCount, boolean restricted) {
        this.postId = postId;
        this.pendingReview = pendingReview;
        this.error = error;
        this.mediaCount = mediaCount;
        this.failedCount = failedCount;
        this.restricted = restricted;
    }

    @Override
    public String toString() {
        return "PostResult(postId=" + postId + ", pendingReview=" + pendingReview + ", error=" + error
                + ", mediaCount=" + mediaCount + ", failedCount=" + failedCount + ", restricted=" + restricted + ")";
    }
}
