/*
 * Value item holding one title. Equality and hash code depend on the title alone, so two heads
 * with the same title are equal; the title must be non-null.
 */
package app.core;

public final class HeadItem extends BaseTarget {
    public final String title;

    public HeadItem(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof HeadItem) && this.title.equals(((HeadItem) obj).title);
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        return TextJoin.wrap("Head(title=", this.title, ")");
    }
}
