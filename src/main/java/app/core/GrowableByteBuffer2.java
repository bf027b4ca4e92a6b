/*
 * Byte buffer whose backing array grows on demand; size counts the bytes in use, and getValue
 * returns a copy trimmed to size, wrapped in ByteArrayWrapper.
 */
package app.core;

import java.util.Arrays;

public final class GrowableByteBuffer2 extends MutableCounter {
    public byte[] data;
    public int size = 0;

    @Override
    public final Object getValue() {
        byte[] result = Arrays.copyOf(this.data, this.size);
        return new ByteArrayWrapper(result);
    }

    @Override
    public final void setCount(int count) {
        byte[] buffer = this.data;
        int bufferSize = buffer.length;
        if (bufferSize >= count) {
            return;
        }
        // Growth at least doubles: with length 8, asking for 10 gives 16, while asking for 20
        // gives 20.
        int newSize = bufferSize * 2;
        if (count < newSize) {
            count = newSize;
        }
        this.data = Arrays.copyOf(buffer, count);
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
