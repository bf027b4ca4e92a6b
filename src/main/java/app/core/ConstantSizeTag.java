package app.core;

import java.util.Comparator;

/**
 * A comparison chain whose result never changes: every compare step ignores its arguments and
 * returns this, so getResult always yields the size given at construction.
 */
public final class ConstantSizeTag extends ComparisonChain
{
    public final int size;

    public ConstantSizeTag(final int size) {
        this.size = size;
    }

    @Override
    public final ComparisonChain compareInt(final int n, final int n2) {
        return this;
    }

    @Override
    public final ComparisonChain compareLong(final long n, final long n2) {
        return this;
    }

    @Override
    public final ComparisonChain compareObjects(final Object o, final Object o2, final Comparator comparator) {
        return this;
    }

    @Override
    public final ComparisonChain compareTrueFirst(final boolean b, final boolean b2) {
        return this;
    }

    @Override
    public final ComparisonChain compareFalseFirst(final boolean b, final boolean b2) {
        return this;
    }

    @Override
    public final int getResult() {
        return this.size;
    }
}
