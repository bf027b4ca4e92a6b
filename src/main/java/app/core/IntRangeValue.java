/*
 * Represents an inclusive int range whose equality, hashing and emptiness depend only on the first
 * and last bounds; the third constructor value goes to the base and is never compared.
 */
package app.core;

public final class IntRangeValue extends IndexRange implements ClosedRangeType {

    /**
     * First 1 and last 0 give first > last, so this range is empty.
     */
    public static final IntRangeValue EMPTY = new IntRangeValue(1, 0, 1);

    public IntRangeValue(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRangeValue) {
            // Any two empty ranges are equal whatever their bounds, so 5..2 equals 1..0.
            if (isEmpty() && ((IntRangeValue) obj).isEmpty()) {
                return true;
            }
            IntRangeValue other = (IntRangeValue) obj;
            if (first == other.first && last == other.last) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(last);
    }

    @Override
    public final Comparable getStart() {
        return Integer.valueOf(first);
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        if (isEmpty()) {
            return -1;
        }
        return last + (first * 31);
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
