package app.core;

/**
 * One row of the time capsule list: a section header (header set, the rest empty) or a capsule
 * with its author, recipient, content and unlock state.
 */
public final class ZeitkapselState {
    public final String header;
    public final int id;
    public final boolean isMine;
    public final String authorName;
    public final String authorPic;
    public final String recipientName;
    public final String content;
    public final boolean hasImage;
    public final String unlockAt;
    public final boolean unlocked;

    public ZeitkapselState(String header, int id, boolean isMine, String authorName, String authorPic,
                           String recipientName, String content, boolean hasImage, String unlockAt, boolean unlocked) {
        this.header = header;
        this.id = id;
        this.isMine = isMine;
        this.authorName = authorName;
        this.authorPic = authorPic;
        this.recipientName = recipientName;
        this.content = content;
        this.hasImage = hasImage;
        this.unlockAt = unlockAt;
        this.unlocked = unlocked;
    }
}
