/*
 * Byte string backed directly by a byte array; its size is the array length and its offset is 0.
 * equals uses the cached hash field as a quick reject before comparing bytes. When the other
 * object is a different ByteString2 type, equals defers to that object's own equals.
 */
package app.core;

import java.util.Iterator;

public class ArrayByteString extends ByteString2 {
    public final byte[] bytes;

    public ArrayByteString(byte[] bArr) {
        hash = 0;
        // Calling getClass() on a null array throws NullPointerException, so a null array is
        // rejected at once. The array is stored without copying, so later writes to it show
        // through.
        bArr.getClass();
        this.bytes = bArr;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Sizes must match before any byte is read, and two empty strings are equal straight away.
        if (!(other instanceof ByteString2) || size() != ((ByteString2) other).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (other instanceof ArrayByteString) {
            ArrayByteString arrayByteString = (ArrayByteString) other;
            int j = this.hash;
            int objK = arrayByteString.hash;
            // A hash of 0 counts as not yet known. If both hashes are known and differ, the
            // strings cannot be equal: hashes 5 and 7 return false without a scan, while 0 and 7
            // go on to the byte loop.
            if (j == 0 || objK == 0 || j == objK) {
                int size = size();
                if (size <= arrayByteString.size()) {
                    if (size <= arrayByteString.size()) {
                        byte[] bArr = arrayByteString.bytes;
                        int iOffset = offset() + size;
                        int offset = offset();
                        int offset2 = arrayByteString.offset();
                        // Walks both arrays from their own offsets for size bytes and stops at the
                        // first mismatch.
                        while (offset < iOffset) {
                            if (this.bytes[offset] != bArr[offset2]) {
                                return false;
                            }
                            offset++;
                            offset2++;
                        }
                        return true;
                    }
                    throw new IllegalArgumentException(new StringBuilder("Ran off end of other: 0, ").append(size).append(", ")
                            .append(arrayByteString.size()).toString());
                }
                throw new IllegalArgumentException("Length too large: " + size + size());
            }
            return false;
        }
        // Another ByteString2 subclass decides the equality itself.
        return other.equals(this);
    }

    public int offset() {
        return 0;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final Iterator iterator() {
        return new ByteSeqIterator((ArrayByteString) this);
    }

    @Override
    public void copyToInternal(int i, byte[] bArr) {
        System.arraycopy(this.bytes, 0, bArr, 0, i);
    }

    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
