package app.core;

import java.util.Arrays;

/**
 * Byte buffer in which size counts valid bytes and bytes.length is the capacity.
 */
public final class GrowableByteBuffer extends MutableCounter {
    public byte[] bytes;
    public int size;

    @Override
    public Object getValue() {
        // return a copy of the first `size` bytes
        return Arrays.copyOf(this.bytes, this.size);
    }

    @Override
    public void setCount(int count) {
        // grow capacity if needed, at least doubling it
        if (this.bytes.length < count) {
            int newCapacity = this.bytes.length * 2;
            // With capacity 16, count 20 gives 32 and count 40 gives 40. A zero capacity doubles
            // to 0, so count is used.
            if (count >= newCapacity) {
                newCapacity = count;
            }
            this.bytes = Arrays.copyOf(this.bytes, newCapacity);
        }
    }

    @Override
    public int getCount() {
        // return number of valid bytes, not array length
        return this.size;
    }
}
