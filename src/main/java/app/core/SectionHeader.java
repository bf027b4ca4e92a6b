/*
 * Value type for a list section with a title and a count, compared on both fields. title must be
 * non-null, since equals and hashCode call its methods directly. For example, a title with hash 2
 * and count 3 gives 2 × 31 + 3 = 65.
 */
package app.core;

public final class SectionHeader {
    public final String title;
    public final int count;

    public SectionHeader(String title, int count) {
        this.title = title;
        this.count = count;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof SectionHeader && this.title.equals(((SectionHeader) other).title) && this.count == ((SectionHeader) other).count) return true;
        return false;
    }

    @Override public final int hashCode() {
        return Integer.hashCode(this.count) + (this.title.hashCode() * 31);
    }

    @Override public final String toString() {
        return ViewUtils.joinFields(this.count, "SectionHeader(title=", this.title, ", count=", ")");
    }
}
