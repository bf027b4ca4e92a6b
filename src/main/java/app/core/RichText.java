/*
 * Value pairing of a text string with a list of spans, compared by both; neither field may be
 * null, since equals and hashCode call into them.
 */
package app.core;

import java.util.List;

public final class RichText {
    public final String text;
    public final List spans;

    public RichText(String text, List spans) {
        this.text = text;
        this.spans = spans;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RichText) {
                RichText rt = (RichText) other;
                if (this.text.equals(rt.text) && this.spans.equals(rt.spans)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * The hash is the spans hash plus 31 times the text hash, so equal text and equal spans give
     * equal hashes, as equals requires.
     */
    public int hashCode() {
        return this.spans.hashCode() + (this.text.hashCode() * 31);
    }

    public String toString() {
        return "Rich(text=" + this.text + ", spans=" + this.spans + ")";
    }
}
