/*
 * Marker item carrying a title, whose equality and hash code depend only on that title, so two
 * instances with equal titles match as set members or map keys.
 */
package app.core;

public final class HeaderItem2 extends BaseMarker {
    public final String title;

    public HeaderItem2(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HeaderItem2) {
                HeaderItem2 other = (HeaderItem2) obj;
                // The title must be non-null, because equals and hashCode call methods on it
                // directly.
                if (this.title.equals(other.title)) return true;
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        return AppHelpers2.concat3("Kopf(title=", this.title, ")");
    }
}
