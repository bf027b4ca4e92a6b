/*
 * Reverses a SortableComparator by calling it with its two arguments swapped. reverse() hands back
 * the wrapped comparator, so reversing twice yields the original rather than a second wrapper.
 */
package app.core;

import java.io.Serializable;

public final class ReverseComparator extends SortableComparator implements Serializable {
    public final SortableComparator original;

    public ReverseComparator(SortableComparator sortableComparator) {
        super(0);
        this.original = sortableComparator;
    }

    @Override // app.core.SortableComparator
    public final SortableComparator reverse() {
        return this.original;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return this.original.compare(second, first);
    }

    @Override // java.util.Comparator
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReverseComparator)) {
            return false;
        }
        // Two reversals are equal exactly when their wrapped comparators are equal.
        return this.original.equals(((ReverseComparator) obj).original);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Negating the wrapped hash keeps it consistent with equals, since equal reversals wrap
        // equal comparators.
        return -this.original.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.original + ".reverse()";
    }
}
