package app.core;

/**
 * One story of a user's story list: its id, media URL (null when it has none), media type
 * ("image" by default), caption, creation time text and whether it has expired.
 */
public final class Story2 {
    public final int id;
    public final String mediaUrl;
    public final String mediaType;
    public final String caption;
    public final String createdAt;
    public final boolean expired;

    public Story2(int id, String mediaUrl, String mediaType, String caption, String createdAt, boolean expired) {
        this.id = id;
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
        this.caption = caption;
        this.createdAt = createdAt;
        this.expired = expired;
    }

    @Override
    public String toString() {
        return "Story2(id=" + id + ", mediaUrl=" + mediaUrl + ", mediaType=" + mediaType + ", caption=" + caption
                + ", createdAt=" + createdAt + ", expired=" + expired + ")";
    }
}
