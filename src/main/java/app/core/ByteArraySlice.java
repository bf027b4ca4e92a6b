/*
 * A ByteString view over a window of a shared byte array that begins at offset and spans length
 * bytes. Every read adds offset to the index before reading the inherited data array.
 */
package app.core;

public final class ByteArraySlice extends ByteString {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] data, int offset, int length) {
        super(data);
        // Passes the window's start, end and the array size to the range check before the fields
        // are stored.
        ItemObserver.checkOffsetAndCount(offset, offset + length, data.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte getByte(int index) {
        int limit = this.length;
        // Negative when index < 0 or index >= limit.
        if (((limit - (index + 1)) | index) < 0) {
            // For example, with offset 10 and length 4, index 3 reads data[13], while index 4
            // gives 4 - (4 + 1) = -1 and throws the "Index > length" error.
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(ViewUtils.concatIntWithPrefix(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(CommonUtils.concatIntsAndStrings(index, limit, "Index > length: ", ", "));
        }
        return this.data[this.offset + index];
    }

    @Override
    public final byte getByteUnchecked(int pos) {
        // No bounds check here, so callers must keep 0 <= pos < length; otherwise the read leaves
        // the window or the array.
        return this.data[this.offset + pos];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final void copyInto(int startInclusive, byte[] destination) {
        // Copies the first startInclusive bytes of the slice to the start of destination, so the
        // argument acts as a count.
        System.arraycopy(this.data, this.offset, destination, 0, startInclusive);
    }
}
