/*
 * Holds one FAQ entry plus whether its row is expanded, with value equality over both fields, so
 * the same entry collapsed and expanded counts as two different rows.
 */
package app.core;

public final class FaqRow extends ContentBase {
    public final FaqEntry2 entry;
    public boolean expanded;

    public FaqRow(FaqEntry2 faqEntry) {
        super();
        this.entry = faqEntry;
        this.expanded = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaqRow)) {
            return false;
        }
        FaqRow faqRow = (FaqRow) obj;
        if (!Intrinsics.areEqual(this.entry, faqRow.entry) || this.expanded != faqRow.expanded) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Entry hash times 31 plus the flag's hash, built from the same two fields that equals
        // compares.
        return Boolean.hashCode(this.expanded) + (this.entry.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FaqRow(entry=" + this.entry + ", expanded=" + this.expanded + ")";
    }
}
