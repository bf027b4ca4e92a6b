package app.core;

import java.util.Iterator;

/**
 * The elements of source from startIndex (inclusive) up to endIndex (exclusive), taken lazily.
 */
public final class ListSlice implements ItemIterable, CountableFlow {
    public final ItemIterable source;
    public final int startIndex;
    public final int endIndex;

    public ListSlice(ItemIterable source, int startIndex, int endIndex) {
        source.getClass();
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        if (startIndex < 0) {
            throw new IllegalArgumentException("startIndex should be non-negative, but is " + startIndex);
        }
        if (endIndex < 0) {
            throw new IllegalArgumentException("endIndex should be non-negative, but is " + endIndex);
        }
        if (endIndex < startIndex) {
            throw new IllegalArgumentException("endIndex should be not less than startIndex, but was " + endIndex + " < " + startIndex);
        }
    }

    private int count() {
        return endIndex - startIndex;
    }

    /** Drops the first count elements of this slice. */
    @Override
    public ItemIterable takeCount(int count) {
        return count >= count() ? EmptySequence.INSTANCE : new ListSlice(source, startIndex + count, endIndex);
    }

    /** At most 60 elements of this slice, as the other CountableFlow sequences take. */
    @Override
    public ItemIterable take() {
        return 60 >= count() ? this : new ListSlice(source, startIndex, startIndex + 60);
    }

    @Override
    public Iterator iterator() {
        return new SequenceIterator(this);
    }
}
