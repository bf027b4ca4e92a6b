/*
 * Chains two key comparators. compare asks each one in array order and returns the first nonzero
 * result, or 0 when all agree. Example: if the first says equal and the second returns -1, the
 * result is -1. Two instances are equal when their arrays hold equal comparators in the same
 * order, and hashCode follows the array contents.
 */
package app.core;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundComparator extends SortableComparator implements Serializable {

    public final Comparator[] comparators;

    public CompoundComparator(KeyComparator keyComparator, KeyComparator keyComparator2) {
        super(0);
        this.comparators = new Comparator[]{keyComparator, keyComparator2};
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        while (true) {
            Comparator[] comparators = this.comparators;
            if (i >= comparators.length) {
                return 0;
            }
            int compare = comparators[i].compare(obj, obj2);
            if (compare != 0) {
                return compare;
            }
            i++;
        }
    }

    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CompoundComparator) && Arrays.equals(this.comparators, ((CompoundComparator) obj).comparators));
    }

    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    public final String toString() {
        return ViewUtils.appendAndFinish(new StringBuilder("Ordering.compound("), Arrays.toString(this.comparators), ")");
    }
}
