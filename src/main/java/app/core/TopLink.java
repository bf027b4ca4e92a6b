/*
 * Immutable id, title and click count, with value equality, hashing and a string form over all
 * three fields.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class TopLink {

    public final int id;

    @NotNull
    public final String title;

    public final int clicks;

    /**
     * The constructor takes clicks before title, unlike the order of the fields and of toString,
     * so arguments must be passed in this order.
     */
    public TopLink(int id, int clicks, @NotNull String title) {
        this.id = id;
        this.title = title;
        this.clicks = clicks;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TopLink
                && this.id == ((TopLink) other).id
                && this.title.equals(((TopLink) other).title)
                && this.clicks == ((TopLink) other).clicks;
    }

    @Override public int hashCode() {
        // Example: id 1 and clicks 0 give (31 + title hash) * 31.
        return (Integer.hashCode(this.id) * 31 + this.title.hashCode()) * 31 + Integer.hashCode(this.clicks);
    }

    @Override @NotNull public String toString() {
        return "TopLink(id=" + this.id + ", title=" + this.title + ", clicks=" + this.clicks + ")";
    }
}
