package app.ui;

/**
 * Value type pairing a page id with a name; two pages are equal when both fields match, and
 * hashCode mixes the same two fields so equal pages hash alike. The name must not be null, since
 * equals and hashCode call methods on it.
 */
public final class FreePage {
    public final int pageId;
    public final String name;

    public FreePage(int pageId, String name) {
        this.pageId = pageId;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FreePage) {
                FreePage other = (FreePage) obj;
                if (this.pageId == other.pageId && this.name.equals(other.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For pageId 2 and name "a": 2 * 31 = 62, plus "a".hashCode() of 97, gives 159.
        int result = Integer.hashCode(this.pageId) * 31;
        return this.name.hashCode() + result;
    }

    @Override
    public final String toString() {
        return HttpUrls.format(this.pageId, "FreePage(pageId=", ", name=", this.name, ")");
    }
}
