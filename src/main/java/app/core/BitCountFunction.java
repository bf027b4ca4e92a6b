/*
 * Maps an Integer to its count of set bits; for example, 5 gives 2 and -1 gives 32.
 */
package app.core;

import java.util.function.Function;

public final class BitCountFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return Integer.bitCount(((Integer) obj).intValue());
    }
}
