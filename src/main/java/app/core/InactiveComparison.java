/*
 * A comparison chain that has seen only equal pairs. Each compare call maps the sign of its
 * comparison to the LESS, GREATER or INACTIVE chain.
 */
package app.core;

import java.util.Comparator;

public final class InactiveComparison extends CompareChain {

    public static CompareChain fromSign(final int sign) {
        if (sign < 0) return CompareChain.LESS;
        else if (sign > 0) return CompareChain.GREATER;
        return CompareChain.INACTIVE;
    }

    @Override
    public final CompareChain compareInt(final int left, final int right) {
        return fromSign(Integer.compare(left, right));
    }

    @Override
    public final CompareChain compareLong(final long left, final long right) {
        return fromSign(Long.compare(left, right));
    }

    @Override
    public final CompareChain compareObjects(final Object left, final Object right, final Comparator comp) {
        return fromSign(comp.compare(left, right));
    }

    @Override
    public final CompareChain compareTrueFirst(final boolean left, final boolean right) {
        // The arguments are swapped so that true sorts first: compareTrueFirst(true, false) gives
        // Boolean.compare(false, true) = -1, which is LESS.
        return fromSign(Boolean.compare(right, left));
    }

    @Override
    public final CompareChain compareFalseFirst(final boolean left, final boolean right) {
        return fromSign(Boolean.compare(left, right));
    }

    /**
     * Only equal pairs lead to this state, so the result is 0.
     */
    @Override
    public final int getResult() {
        return 0;
    }
}
