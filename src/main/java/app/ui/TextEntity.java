package app.ui;

/**
 * One entity of a post or comment text as the server lists it under "entities" (mention, hashtag,
 * link): where it starts (offset, -1 when missing) and how long it is, the text it covers, and the
 * user, tag or url it points to. DialogBuilder2 reads them in offset order to highlight the text.
 */
public final class TextEntity {
    public final int offset;
    public final int length;
    public final int userId;
    public final String type;
    public final String text;
    public final String username;
    public final String tag;
    public final String url;

    public TextEntity(int offset, int length, int userId, String type, String text, String username, String tag,
            String url) {
        this.offset = offset;
        this.length = length;
        this.userId = userId;
        this.type = type;
        this.text = text;
        this.username = username;
        this.tag = tag;
        this.url = url;
    }
}
