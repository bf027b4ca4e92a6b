/*
 * Growable boolean buffer whose count is the size field and whose value is a copy trimmed to that
 * size.
 */
package app.core;

import java.util.Arrays;

public final class BooleanList extends MutableCounter {
    public boolean[] values;
    public int size;

    @Override
    public final Object getValue() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void setCount(int i) {
        // Grows capacity only, leaving size as it is. The array doubles, or jumps straight to i
        // when doubling falls short; for example, length 4 and i 10 gives 10.
        boolean[] zArr = this.values;
        if (zArr.length < i) {
            int length = zArr.length * 2;
            if (i >= length) {
                length = i;
            }
            this.values = Arrays.copyOf(zArr, length);
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
