/*
 * A CompareChain whose outcome is already fixed. Every compare method ignores both of its
 * arguments and returns this same instance, so any later links in a chain do nothing, and
 * getResult reports the size given at construction.
 */
package app.core;

import java.util.Comparator;

public final class ConstantSizeTag extends CompareChain
{
    /**
     * getResult returns this value no matter which comparisons follow.
     */
    public final int size;

    public ConstantSizeTag(final int size) {
        this.size = size;
    }

    @Override
    public final CompareChain compareInt(final int n, final int n2) {
        return this;
    }

    @Override
    public final CompareChain compareLong(final long n, final long n2) {
        return this;
    }

    @Override
    public final CompareChain compareObjects(final Object o, final Object o2, final Comparator comparator) {
        return this;
    }

    @Override
    public final CompareChain compareTrueFirst(final boolean b, final boolean b2) {
        return this;
    }

    @Override
    public final CompareChain compareFalseFirst(final boolean b, final boolean b2) {
        return this;
    }

    @Override
    public final int getResult() {
        return this.size;
    }
}
