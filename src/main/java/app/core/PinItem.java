package app.core;

/**
 * One pinned note of a group (api_group_extras.php "pins"): id, title, text, an http(s) link or
 * null, and when it was pinned.
 */
public final class PinItem {
    public final int id;
    public final String title;
    public final String content;
    public final String url;
    public final String createdAt;

    public PinItem(int id, String title, String content, String url, String createdAt) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
        this.createdAt = createdAt;
    }
}
