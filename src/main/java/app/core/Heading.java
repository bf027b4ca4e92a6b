package app.core;

import java.util.Objects;

/**
 * Heading block of a parsed legal document (see HtmlSpanParser): its level (1 = h1), its text,
 * the anchor id it can be linked by, and an optional caption. The label is the anchor.
 */
public final class Heading extends LabelProvider {
    public final int level;
    public final RichText rich;
    public final String anchor;
    public final String caption;

    public Heading(int level, RichText rich, String anchor, String caption) {
        this.level = level;
        this.rich = rich;
        this.anchor = anchor;
        this.caption = caption;
    }

    @Override
    public final String getLabel() {
        return this.anchor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Heading)) {
            return false;
        }
        Heading other = (Heading) obj;
        return level == other.level && rich.equals(other.rich) && Objects.equals(anchor, other.anchor)
                && Objects.equals(caption, other.caption);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(level, rich, anchor, caption);
    }

    @Override
    public final String toString() {
        return "Heading(level=" + level + ", rich=" + rich + ", anchor=" + anchor + ", caption=" + caption + ")";
    }
}
