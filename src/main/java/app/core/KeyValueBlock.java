package app.core;

/**
 * A list item of a parsed legal document (HtmlSpanParser): its nesting level (1 = top), its text,
 * its marker ("1.", "•" or empty) and the caption that stood before it, if any.
 */
public final class KeyValueBlock extends LabelProvider {
    public final int level;
    /** The nesting level, under the name the document view reads. */
    public final int depth;
    public final RichText item;
    /** The item text, under the name the document view reads. */
    public final RichText value;
    public final String marker;
    /** The marker, under the name the document view reads. */
    public final String key;
    public final String caption;

    public KeyValueBlock(int level, RichText item, String marker, String caption) {
        this.level = level;
        this.depth = level;
        this.item = item;
        this.value = item;
        this.marker = marker;
        this.key = marker;
        this.caption = caption;
    }

    @Override
    public final String getLabel() {
        return item.text;
    }
}
