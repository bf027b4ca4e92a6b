/*
 * Provides natural ordering and its reverse as two shared Guava Ordering instances; reverse()
 * switches between them instead of wrapping.
 */
package app.ui;

import java.io.Serializable;
import java.util.Objects;

import com.google.common.collect.Ordering;

public final class NaturalOrdering extends Ordering implements Serializable {

    public static final NaturalOrdering NATURAL = new NaturalOrdering(0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering(1);
    public final int kind;

    public NaturalOrdering(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final Ordering reverse() {
        // Kind 0 reverses to REVERSE and any other kind to NATURAL, so reversing twice returns the
        // first instance.
        switch (kind) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }

    @Override
    public final int compare(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Comparable comparable = (Comparable) p1;
                Comparable comparable2 = (Comparable) p2;
                // Both arguments must be non-null; a null on either side throws
                // NullPointerException before comparing.
                Objects.requireNonNull(comparable);
                Objects.requireNonNull(comparable2);
                return comparable.compareTo(comparable2);
            }
            default: {
                Comparable comparable3 = (Comparable) p1;
                Comparable comparable4 = (Comparable) p2;
                Objects.requireNonNull(comparable3);
                // Only p1 is null-checked; the same object gives 0 without calling compareTo,
                // otherwise the arguments are swapped, so comparing 1 with 2 yields a positive
                // result.
                return comparable3 == comparable4 ? 0 : comparable4.compareTo(comparable3);
            }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }
}
