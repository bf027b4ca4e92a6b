/*
 * Pairs a story highlight with its list of items. Equality and hashing use both parts.
 */
package app.core;

import java.util.ArrayList;

public final class HighlightDetail {
    public final StoryHighlight2 highlight;
    public final ArrayList items;

    public HighlightDetail(StoryHighlight2 highlight, ArrayList items) {
        this.highlight = highlight;
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HighlightDetail) {
                HighlightDetail other = (HighlightDetail) obj;
                // Items are compared with the list's own equals, so the same elements in a
                // different order are not equal.
                if (this.highlight.equals(other.highlight) && this.items.equals(other.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The highlight hash is multiplied by 31 and the items hash added, so swapping the two
        // values changes the result.
        return this.items.hashCode() + (this.highlight.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "HighlightDetail(highlight=" + this.highlight + ", items=" + this.items + ")";
    }
}
