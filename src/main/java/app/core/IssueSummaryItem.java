/*
 * A list item holding a title with counts of bad and warning issues. It compares, hashes and
 * prints by all three fields.
 */
package app.core;

public final class IssueSummaryItem extends ListItem {

    public final String title;
    public final int badCount;
    public final int warnCount;

    public IssueSummaryItem(final String title, final int badCount, final int warnCount) {

        this.title = title;
        this.badCount = badCount;
        this.warnCount = warnCount;

    }

    @Override
    public final boolean equals(final Object object) {

        // The title is compared with equals, so it must be non-null or equals throws.
        return this == object || (object instanceof IssueSummaryItem && this.title.equals(((IssueSummaryItem) object).title) && this.badCount == ((IssueSummaryItem) object).badCount && this.warnCount == ((IssueSummaryItem) object).warnCount);

    }

    @Override
    public final int hashCode() {

        // title.hashCode() times 31 is combined with badCount by the helper, and then warnCount's
        // hash is added. Items with the same three fields therefore hash the same.
        return AppHelpers4.hashIntTimes(this.badCount, this.title.hashCode() * 31, 31) + Integer.hashCode(this.warnCount);

    }

    @Override
    public final String toString() {

        // The text uses the labels Head, bad and warn instead of the field names.
        return "Head(title=" + this.title + ", bad=" + this.badCount + ", warn=" + this.warnCount + ")";

    }

}
