/*
 * Wraps a short and treats it as an unsigned 16-bit value for ordering and text. equals and
 * hashCode use the raw bits.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short s) {
        this.value = s;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        short s = ((UnsignedShort) obj).value;
        short s2 = this.value;
        // Masking with 65535 moves negative values to the upper range: (short) -1 compares as
        // 65535, above 1.
        return Intrinsics.compare(s2 & 65535, s & 65535);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof UnsignedShort) {
            return this.value == ((UnsignedShort) obj).value;
        }
        return false;
    }

    public final int hashCode() {
        return Short.hashCode(this.value);
    }

    public final String toString() {
        short s = this.value;
        // Prints the masked value, so (short) -32768 shows as 32768.
        return String.valueOf(s & 65535);
    }
}
