package app.core;

/**
 * A post in a page's feed (PokeResponseListener): a page post, or a user post shown on the page
 * (source "user_post", linked by post_id). Callers name the same values id/postId/pageId,
 * userId/ownerId, title/label, source/type, linkedPostId/userPostId and rawJson/page.
 */
public final class PageFeedItem {
    public final int id;
    public final int postId;
    public final int pageId;
    public final int userId;
    public final int ownerId;
    public final String title;
    public final String label;
    public final String content;
    public final String imageUrl;
    public final String createdAt;
    public int likesCount;
    public int commentsCount;
    public boolean likedByMe;
    public final String source;
    public final String type;
    public final int linkedPostId;
    public final int userPostId;
    public final String videoUrl;
    public final String videoPoster;
    public final String rawJson;
    public final String page;

    public PageFeedItem(int id, int userId, String title, String content, String imageUrl, String createdAt,
                        int likesCount, int commentsCount, boolean likedByMe, String source, int linkedPostId,
                        String videoUrl, String videoPoster, String rawJson) {
        this.id = id;
        this.postId = id;
        this.pageId = id;
        this.userId = userId;
        this.ownerId = userId;
        this.title = title;
        this.label = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
        this.likedByMe = likedByMe;
        this.source = source;
        this.type = source;
        this.linkedPostId = linkedPostId;
        this.userPostId = linkedPostId;
        this.videoUrl = videoUrl;
        this.videoPoster = videoPoster;
        this.rawJson = rawJson;
        this.page = rawJson;
    }

    /** A user's post shown on the page, not one of the page's own. */
    public boolean isUserPost() {
        return "user_post".equals(source) && linkedPostId > 0;
    }

    /** Backed by a regular post (post_id), so it opens and links as one. */
    public boolean isPost() {
        return linkedPostId > 0;
    }
}
