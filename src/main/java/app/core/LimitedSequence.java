/*
 * Wraps an ItemIterable behind a fixed bound of 60 used by takeCount. Iteration goes through a
 * SequenceIterator2 over this wrapper, and take returns the wrapper itself.
 */
package app.core;

import java.util.Iterator;

public final class LimitedSequence implements ItemIterable, CountableFlow {
    public final ItemIterable source;

    public LimitedSequence(ItemIterable itemIterable) {
        this.source = itemIterable;
    }

    @Override
    public final ItemIterable takeCount(int i2) {
        // A count of 60 or more yields the shared EmptySequence. Any smaller count builds a
        // ListSlice from the source, the count and 60.
        return i2 >= 60 ? EmptySequence.INSTANCE : new ListSlice(this.source, i2, 60);
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator2(this);
    }

    @Override
    public final ItemIterable take() {
        return this;
    }
}
