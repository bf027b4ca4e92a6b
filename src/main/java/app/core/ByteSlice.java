package app.core;

public final class ByteSlice extends ArrayByteString {

    public final int offset, length;

    public ByteSlice(byte[] bytes, int i, int length) {
        super(bytes);
        ByteString2.checkRange(i, i + length, bytes.length);
        this.offset = i;
        this.length = length;
    }

    /** Index of first byte in {@code bytes} to use as {@code this[0]}. */
    @Override
    public final int offset() {
        return this.offset;
    }

    @Override
    public final byte byteAt(int index) {
        // A single sign test catches both index < 0 and index >= length.
        if ((index | (length - (index + 1))) < 0) {
            // Example: with length 5, index 5 gives 5 - 6 = -1, so it lands here; this branch only
            // picks the message.
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
            }
            throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + length);
        }
        // Indexes are relative to the slice. With offset 4, index 2 reads bytes[6].
        int i = index + offset;
        return bytes[i];
    }

    @Override
    public final byte internalByteAt(int index) {
        // No bounds check here, so callers must pass 0 <= index < length.
        return this.bytes[index + this.offset];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final void copyToInternal(int size, byte[] target) {
        // In this case, only the selected part of {@code bytes} is copied over.
        System.arraycopy(this.bytes, this.offset, target, 0, size);
    }
}
