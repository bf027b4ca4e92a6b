/*
 * A pair of display strings, title and subtitle, which are compared, hashed and printed by both
 * fields.
 */
package app.core;

public final class NominatimItem {
    public final String subtitle;

    public final String title;

    public NominatimItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NominatimItem)) {
            return false;
        }
        NominatimItem other = (NominatimItem) obj;
        // title is compared through Intrinsics.valueOf, while subtitle must be non-null for equals
        // to work.
        return Intrinsics.valueOf(this.title, other.title) && this.subtitle.equals(other.subtitle);
    }

    public int hashCode() {
        // Both fields must be non-null, or hashCode throws.
        return (this.title.hashCode() * 31) + this.subtitle.hashCode();
    }

    public String toString() {
        return StringJoiner.concatFive("NominatimItem(title=", this.title, ", subtitle=", this.subtitle, ")");
    }
}
