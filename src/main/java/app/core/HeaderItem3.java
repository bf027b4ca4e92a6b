/*
 * Value type carrying a single title; equality and hash follow the title alone, and toString
 * labels it Kopf.
 */
package app.core;

public final class HeaderItem3 extends AbstractBase {

    public final String title;

    public HeaderItem3(String title) {
        this.title = title;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeaderItem3)) return false;
        // Throws NullPointerException when this title is null.
        return this.title.equals(((HeaderItem3) other).title);
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    public String toString() {
        return "Kopf(title=" + this.title + ")";
    }
}
