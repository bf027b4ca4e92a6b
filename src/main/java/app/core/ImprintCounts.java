/*
 * Immutable value object with three counts, open, inReview and decided. Equality, hashing and the
 * text form all use the three fields.
 */
package app.core;

public final class ImprintCounts {
    public final int open;
    public final int inReview;
    public final int decided;

    public ImprintCounts(int open, int inReview, int decided) {
        this.open = open;
        this.inReview = inReview;
        this.decided = decided;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImprintCounts)) {
            return false;
        }
        ImprintCounts imprintCounts = (ImprintCounts) obj;
        if (this.open != imprintCounts.open) {
            return false;
        }
        if (this.inReview != imprintCounts.inReview) {
            return false;
        }
        return this.decided == imprintCounts.decided;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in the order open, inReview, decided with multiplier 31, so equal
        // counts give equal hashes.
        return Integer.hashCode(this.decided) + HashUtils.mixHash(this.inReview, Integer.hashCode(this.open) * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Builds text of the form ImprintCounts(open=1, inReview=2, decided=3).
        StringBuilder builder = AppHelpers2.buildSequence("ImprintCounts(open=", this.open, ", inReview=", this.inReview, ", decided=");
        return ViewUtils.appendIntWithSuffix(builder, ")", this.decided);
    }
}
