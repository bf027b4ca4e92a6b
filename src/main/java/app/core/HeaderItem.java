/*
 * Row model carrying a header title, compared and hashed by title alone, so two headers with the
 * same text count as equal.
 */
package app.core;

public final class HeaderItem extends BaseModel {
    public final String title;

    public HeaderItem(String str) {
        this.title = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HeaderItem)) return false;
        HeaderItem another = (HeaderItem) obj;
        // title must not be null, because equals and hashCode call it directly.
        if (!this.title.equals(another.title)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        String result = AppHelpers2.concat3("Header(title=", this.title, ")");
        return result;
    }
}
