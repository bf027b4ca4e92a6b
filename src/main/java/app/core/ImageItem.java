/*
 * Holds one media entry of a post as a value type. Equality, hashing and toString cover all five
 * fields.
 */
package app.core;

/** One image or video of a post: its URL, server id (0 when local), media type, position and optional caption. */
public final class ImageItem {
    public final String url;
    public final int id;
    public final String mediaType;
    public final int position;
    public final String caption;

    public ImageItem(String url, int id, String mediaType, int position, String caption) {
        this.url = url;
        this.id = id;
        this.mediaType = mediaType;
        this.position = position;
        this.caption = caption;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageItem)) {
            return false;
        }
        ImageItem that = (ImageItem) other;
        // url and mediaType are compared with equals directly, so both must be non-null on this
        // object; only caption may be null on either side.
        return url.equals(that.url) && id == that.id && mediaType.equals(that.mediaType) && position == that.position
                && java.util.Objects.equals(caption, that.caption);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, so equal items
        // hash alike; a null caption adds 0.
        int h = url.hashCode();
        h = h * 31 + Integer.hashCode(id);
        h = h * 31 + mediaType.hashCode();
        h = h * 31 + Integer.hashCode(position);
        return h * 31 + (caption == null ? 0 : caption.hashCode());
    }

    @Override
    public String toString() {
        return "ImageItem(url=" + url + ", id=" + id + ", mediaType=" + mediaType + ", position=" + position + ", caption=" + caption + ")";
    }
}
