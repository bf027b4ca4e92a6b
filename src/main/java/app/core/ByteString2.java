/*
 * Abstract immutable byte sequence whose subclasses supply byte access, size, bulk copy and
 * iteration. From those, the base builds array copies, decoded strings and a cached content hash.
 * The factory methods put a copy of the caller's bytes into a new ArrayByteString, so later
 * changes to the source array do not show through.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Immutable sequence of bytes (the protobuf ByteString): the abstract base of
 * {@link ArrayByteString} and {@link ByteSlice}.
 */
public abstract class ByteString2 implements Iterable {
    public static final ByteString2 EMPTY = new ArrayByteString(new byte[0]);

    /** Cached hash; 0 means not yet computed. */
    public int hash = 0;

    public abstract byte byteAt(int index);

    public abstract byte internalByteAt(int index);

    public abstract int size();

    /** Copies the first {@code numberToCopy} bytes into {@code target}. */
    public abstract void copyToInternal(int numberToCopy, byte[] target);

    @Override
    public abstract Iterator iterator();

    public final boolean isEmpty() {
        return size() == 0;
    }

    /**
     * An empty sequence returns a fresh zero-length array without calling copyToInternal.
     */
    public final byte[] toByteArray() {
        int size = size();
        if (size == 0) {
            return new byte[0];
        }
        byte[] result = new byte[size];
        copyToInternal(size, result);
        return result;
    }

    public final String toString(Charset charset) {
        return size() == 0 ? "" : new String(toByteArray(), charset);
    }

    public final String toStringUtf8() {
        return toString(StandardCharsets.UTF_8);
    }

    /**
     * The range is checked before copying, so a negative offset or a range past the end throws
     * IndexOutOfBoundsException and nothing is copied.
     */
    public static ByteString2 copyFrom(byte[] bytes, int offset, int size) {
        checkRange(offset, offset + size, bytes.length);
        byte[] copy = new byte[size];
        System.arraycopy(bytes, offset, copy, 0, size);
        return new ArrayByteString(copy);
    }

    public static ByteString2 copyFrom(byte[] bytes) {
        return copyFrom(bytes, 0, bytes.length);
    }

    public static ByteString2 copyFromUtf8(String text) {
        return new ArrayByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Checks that {@code 0 <= startIndex <= endIndex <= size}; returns the length. */
    public static int checkRange(int startIndex, int endIndex, int size) {
        int length = endIndex - startIndex;
        // Any negative among start, end, length and size minus end sets the sign bit of the OR, so
        // one test covers all four. For example, checkRange(2, 10, 8) gives size minus end = -2
        // and throws "End index: 10 >= 8".
        if ((startIndex | endIndex | length | (size - endIndex)) < 0) {
            if (startIndex < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + startIndex + " < 0");
            }
            if (endIndex < startIndex) {
                throw new IndexOutOfBoundsException(
                        "Beginning index larger than ending index: " + startIndex + ", " + endIndex);
            }
            throw new IndexOutOfBoundsException("End index: " + endIndex + " >= " + size);
        }
        return length;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the size and folds in each signed byte as h*31+b. A result of 0
        // becomes 1, so 0 can keep meaning "not computed": one byte 0 gives 1*31+0 = 31.
        int h = this.hash;
        if (h == 0) {
            int size = size();
            h = size;
            for (int i = 0; i < size; i++) {
                h = h * 31 + internalByteAt(i);
            }
            if (h == 0) {
                h = 1;
            }
            this.hash = h;
        }
        return h;
    }

    @Override
    public final String toString() {
        return String.format("<ByteString@%s size=%d>", Integer.toHexString(System.identityHashCode(this)), size());
    }
}
