package app.core;

import java.util.Arrays;

/**
 * A growable short buffer. a holds the storage and b the number of values in use. a() copies only
 * the first b values.
 */
public final class nb6 extends ax4 {
    public short[] a;
    public int b;

    @Override
    public final int d() {
        return this.b;
    }

    @Override
    public final Object a() {
        short[] copy = Arrays.copyOf(this.a, this.b);
        return new mb6(copy);
    }

    // Grows the buffer to at least the requested size, doubling when that is larger.
    @Override
    public final void b(int capacity) {
        short[] buffer = this.a;
        if (buffer.length < capacity) {
            // Example: a length of 8 with a request for 10 grows to 16, while a request for 20
            // grows to exactly 20.
            int doubled = buffer.length * 2;
            this.a = Arrays.copyOf(buffer, capacity < doubled ? doubled : capacity);
        }
    }
}
