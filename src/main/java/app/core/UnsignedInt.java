package app.core;

/**
 * Wraps an int whose 32 bits are read as an unsigned value.
 */
public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int i) {
        this.value = i;
    }

    @Override
    public final int compareTo(Object obj) {
        int other = ((UnsignedInt) obj).value;
        // Flipping the sign bit maps unsigned order onto signed order. For example, -1 (unsigned
        // 4294967295) becomes Integer.MAX_VALUE and 1 becomes MIN_VALUE + 1, so -1 compares
        // greater.
        return Intrinsics.compare(this.value ^ Integer.MIN_VALUE, other ^ Integer.MIN_VALUE);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedInt) && this.value == ((UnsignedInt) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        // Widening with the 32-bit mask to long prints the unsigned value; -1 prints as
        // 4294967295.
        return String.valueOf(this.value & 4294967295L);
    }
}
