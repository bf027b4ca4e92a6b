/*
 * Models a range of comparable values as a pair of cuts, lower and upper, and tests membership
 * against them. The constructor rejects inverted or impossible bounds. Equality, hashing and the
 * text form all derive from the two cuts.
 */
package app.core;

import java.io.Serializable;
import java.util.Objects;

public final class LongRange implements ObjectPredicate, Serializable {

    public final Cut lower;
    public final Cut upper;
    /**
     * Spans every value, from the BELOW_ALL cut to the ABOVE_ALL cut.
     */
    public static final LongRange ALL = new LongRange(RangeBound.BELOW_ALL, RangeBound.ABOVE_ALL);

    public LongRange(Cut lower, Cut upper) {
        this.lower = lower;
        this.upper = upper;
        Cut start = this.lower;
        // A range is invalid when lower sorts after upper, starts at ABOVE_ALL or ends at
        // BELOW_ALL; the message shows the bounds in the toString format.
        if ((start.compareTo(this.upper) > 0 || start == RangeBound.ABOVE_ALL
                || this.upper == RangeBound.BELOW_ALL)) {
            StringBuilder description = new StringBuilder(16);
            this.lower.describeLowerBound(description);
            description.append("..");
            this.upper.describeUpperBound(description);
            MultiTypeHandler.throwIllegalArgumentMessage("Invalid range: " + description);
            // the helper above always throws
            throw null;
        }
    }

    public static LongRange closed(Long lower, Long upper) {
        // Builds the lower bound as a RangeBound with flag 2 and the upper bound as an
        // ExclusiveLowerCut of upper.
        return new LongRange(new RangeBound(lower, 2), new ExclusiveLowerCut(upper));
    }

    @Override
    public final boolean apply(Object value) {
        Comparable comparable = (Comparable) value;
        Objects.requireNonNull(comparable);
        // A value is inside when the lower cut lies below it and the upper cut does not, so each
        // cut type decides whether its endpoint itself counts.
        return this.lower.isBelow(comparable) && !this.upper.isBelow(comparable);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof LongRange) {
            LongRange range = (LongRange) other;
            return this.lower.equals(range.lower)
                    && this.upper.equals(range.upper);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Equal ranges have equal cuts, so they produce the same hash.
        return this.upper.hashCode() + this.lower.hashCode() * 31;
    }

    @Override
    public final String toString() {
        StringBuilder description = new StringBuilder(16);
        this.lower.describeLowerBound(description);
        description.append("..");
        this.upper.describeUpperBound(description);
        return description.toString();
    }
}
