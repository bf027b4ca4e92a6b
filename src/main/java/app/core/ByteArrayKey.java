/*
 * Wraps a byte array as a key compared by content. The constructor stores a private copy, equals
 * and hashCode use the array contents, and toString gives hex. compareTo orders shorter arrays
 * first, then compares byte by byte.
 */
package app.core;

import java.util.Arrays;

public final class ByteArrayKey implements Comparable {
    public final byte[] bytes;

    public ByteArrayKey(byte[] bArr) {
        byte[] copy = Arrays.copyOf(bArr, bArr.length);
        this.bytes = copy;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteArrayKey) obj).bytes);
    }

    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    public String toString() {
        return CryptoUtils.toHex(this.bytes);
    }

    @Override
    public int compareTo(Object obj) {
        ByteArrayKey byteArrayKey = (ByteArrayKey) obj;
        byte[] bArr = this.bytes;
        byte[] bArr2 = byteArrayKey.bytes;
        if (bArr.length != bArr2.length) {
            return bArr.length - bArr2.length;
        }
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            byte b = bArr[i];
            byte b2 = bArr2[i];
            if (b != b2) {
                // Bytes compare as signed values, so {1, -1} sorts before {1, 2}, because -1 - 2
                // gives -3.
                return b - b2;
            }
        }
        return 0;
    }
}
