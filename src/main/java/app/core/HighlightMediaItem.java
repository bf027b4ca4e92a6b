package app.core;

/**
 * One story of a highlight as the highlight viewer plays it: a video URL (preferred when not
 * blank), else an image URL, and the caption shown under it. Each may be null.
 */
public final class HighlightMediaItem {
    public final String videoUrl;
    public final String imageUrl;
    public final String caption;

    public HighlightMediaItem(String videoUrl, String imageUrl, String caption) {
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.caption = caption;
    }
}
