package app.core;

/**
 * One of a page's top posts in its statistics (api_pages stats, "top_posts"): the post id, the
 * excerpt shown as its title, and its like and comment counts. A tap on its row opens the post
 * (ScreenActionTask 11).
 */
public final class CategoryEntry {
    public final int postId;
    /** The excerpt; empty when the server sends none. */
    public final String title;
    /** Likes. */
    public final int firstCount;
    /** Comments. */
    public final int secondCount;

    public CategoryEntry(int postId, String title, int firstCount, int secondCount) {
        this.postId = postId;
        this.title = title;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
    }
}
