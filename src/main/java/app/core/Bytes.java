/*
 * Wraps a byte array so that it compares, hashes and prints by content rather than by array
 * identity, with toString showing the bytes in hex.
 */
package app.core;

import java.util.Arrays;

public final class Bytes {
    public final byte[] data;

    /**
     * Copies the first length bytes into a new array, so later changes to the source do not affect
     * this instance; a length above the source length makes arraycopy throw
     * IndexOutOfBoundsException.
     */
    public Bytes(byte[] bArr, int length) {
        byte[] bArr2 = new byte[length];
        this.data = bArr2;
        System.arraycopy(bArr, 0, bArr2, 0, length);
    }

    public static Bytes of(byte[] bArr) {
        if (bArr != null) {
            return new Bytes(bArr, bArr.length);
        }
        // Null input goes to SharedCallbacks.throwNull with this message instead of producing a
        // wrapper.
        SharedCallbacks.throwNull("data must be non-null");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Bytes)) {
            return false;
        }
        return Arrays.equals(((Bytes) obj).data, this.data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        return "Bytes(" + CryptoUtils.toHex(this.data) + ")";
    }
}
