/*
 * Holds a growable char buffer whose first length characters are the content. getValue returns a
 * copy trimmed to length, and getCount reports length. setCount only grows the buffer's capacity
 * and never changes length.
 */
package app.core;

import java.util.Arrays;

public final class CharArrayBuilder extends MutableCounter {
    public char[] buffer;
    public int length;

    @Override
    public final Object getValue() {
        char[] cArr = this.buffer;
        int i = this.length;
        return Arrays.copyOf(cArr, i);
    }

    @Override
    public final int getCount() {
        return this.length;
    }

    // Grows the buffer to at least the given capacity, doubling when that is larger
    @Override
    public final void setCount(int capacity) {
        char[] cArr = this.buffer;
        int length = cArr.length;

        if (length >= capacity) {
            return;
        }

        // Example: a buffer of 8 asked for 10 grows to 16, since doubling is larger. The same
        // buffer asked for 20 grows to exactly 20.
        int doubled = length * 2;
        if (capacity < doubled) {
            capacity = doubled;
        }
        char[] copyOf = Arrays.copyOf(cArr, capacity);
        
        this.buffer = copyOf;
    }
}
