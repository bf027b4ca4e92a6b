/*
 * Represents a heading entry identified only by its title. Equality and hashing both use the title
 * alone, so two heads with equal titles are interchangeable, and a null title would make equals
 * and hashCode throw.
 */
package app.ui;

public final class HeadItem extends Placeholder {
    public final String title;

    public HeadItem(String title) {
        this.title = title;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof HeadItem) && this.title.equals(((HeadItem) other).title);
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "Head(title=" + this.title + ")";
    }
}
