/*
 * Walks the ItemIterable held by a MultiIterable and returns each element passed through that
 * MultiIterable's mapper, one element per call to next. Removal is refused with
 * UnsupportedOperationException.
 */
package app.core;

import java.util.Iterator;

public final class MappedIterator2 implements Iterator, Indexed {
    public final MultiIterable source;
    public final Iterator iterator;

    public MappedIterator2(MultiIterable multiIterable) {
        this.source = multiIterable;
        this.iterator = ((ItemIterable) multiIterable.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The mapper runs again on every call and nothing is cached; hasNext only asks the inner
        // iterator.
        return ((ValueTransform) this.source.mapper).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
