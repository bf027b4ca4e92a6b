package app.core;

/**
 * One of a page's best posts in its statistics ("top_posts" of the stats reply, read by
 * PokeResponseListener 17 into PageStats.topPosts): the post id, a short excerpt ("" when the
 * server sends none) and its like and comment counts.
 */
public final class TopPost {
    public final int postId;
    public final String excerpt;
    public final int likes;
    public final int comments;

    public TopPost(int postId, String excerpt, int likes, int comments) {
        this.postId = postId;
        this.excerpt = excerpt;
        this.likes = likes;
        this.comments = comments;
    }
}
