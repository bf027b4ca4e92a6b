/*
 * Immutable list header identified only by its title: two headers are equal, and hash alike,
 * exactly when their titles are equal. A null title makes hashCode throw, and also equals against
 * any other instance.
 */
package app.core;

public final class HeaderItem4 extends ListItem {
    public final String title;

    public HeaderItem4(String str) {
        this.title = str;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof HeaderItem4) && this.title.equals(((HeaderItem4) obj).title);
        }
        return true;
    }

    public final int hashCode() {
        return this.title.hashCode();
    }

    public final String toString() {
        return AppHelpers2.concat3("Header(title=", this.title, ")");
    }
}
