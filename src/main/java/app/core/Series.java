/*
 * Immutable value holding an id, a title and a count, with equality, hashing and a debug string
 * over all three fields.
 */
package app.core;

public final class Series {
    public final int id;
    public final String title;
    public final int count;

    /**
     * The constructor takes count before title, which differs from the field order.
     */
    public Series(int id, int count, String title) {
		this.id = id;
		this.title = title;
        this.count = count;
	}

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Series) {
                Series series = (Series) obj;
                if (this.id == series.id && this.title.equals(series.title) && this.count == series.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers id, title and count, the same three fields that equals compares, so
        // equal instances hash alike.
        int iE = HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.title);
        return Integer.hashCode(this.count) + iE;
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.title;
        int i2 = this.count;
        // The printed prefix is "Serie(". The count and the closing parenthesis are appended by
        // ViewUtils.appendAndClose.
        StringBuilder sb = new StringBuilder("Serie(id=");
        sb.append(i);
        sb.append(", title=");

        sb.append(str);
        sb.append(", count=");

        return ViewUtils.appendAndClose(sb, ")", i2);
    }
}
