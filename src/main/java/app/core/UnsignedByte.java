/*
 * Wraps a byte and orders and prints it as an unsigned value from 0 to 255.
 */
package app.core;

public final class UnsignedByte implements Comparable<UnsignedByte> {
    public final byte value;

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public final int compareTo(UnsignedByte unsignedByte) {
        // Masking with 255 makes (byte) -1 compare as 255, above (byte) 127.
        return Integer.compare(this.value & 255, unsignedByte.value & 255);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UnsignedByte) {
            return this.value == ((UnsignedByte) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equality and hash use the raw byte, which matches the masked order one to one.
        return Byte.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 255);
    }
}
