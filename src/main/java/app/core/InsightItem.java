package app.core;

/**
 * The target of one insight entry: the profile it names, an outside url, a hashtag and a chat
 * link. ContextNavigationAction opens whichever of them its kind selects.
 */
public final class InsightItem {
    public final int userId;
    public final String url;
    public final String tag;
    public final String link;

    public InsightItem(int userId, String url, String tag, String link) {
        this.userId = userId;
        this.url = url;
        this.tag = tag;
        this.link = link;
    }
}
