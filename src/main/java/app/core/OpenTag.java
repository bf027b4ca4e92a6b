package app.core;

/** An inline HTML tag still open while parsing: its style, where its text starts, and a link's href. */
public final class OpenTag {
    public final InlineStyle type;
    /** Reset to 0 when the text buffer is flushed while the tag stays open. */
    public int start;
    public final String href;

    public OpenTag(InlineStyle type, int start, String href) {
        this.type = type;
        this.start = start;
        this.href = href;
    }
}
