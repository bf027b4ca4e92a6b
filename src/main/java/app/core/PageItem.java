package app.core;

/**
 * One page in the universal search results (SearchResponseParser): its id, likes, name, slug,
 * description, profile picture (null when absent) and category.
 */
public final class PageItem {
    public final int pageId;
    /** The page id, under the name some callers read. */
    public final int id;
    public final int likeCount;
    public final String name;
    public final String slug;
    public final String description;
    public final String imageUrl;
    public final String category;

    public PageItem(int pageId, int likeCount, String name, String slug, String description, String imageUrl,
                    String category) {
        this.pageId = pageId;
        this.id = pageId;
        this.likeCount = likeCount;
        this.name = name;
        this.slug = slug;
        this.description = description;
        this.imageUrl = imageUrl;
        this.category = category;
    }
}
