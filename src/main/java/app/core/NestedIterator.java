/*
 * Walks every element of a grouped collection by chaining the per-entry iterators of the outer
 * entry set.
 */
package app.core;

import app.core.vi2;

public final class NestedIterator extends BaseIterator {
    public final BaseIterator outerIterator;
    public BaseIterator innerIterator;

    public NestedIterator(vi2 multimap) {
        outerIterator = multimap.f.entrySet().iterator();
        // The empty start iterator makes the first next() fetch the first outer entry's iterator.
        innerIterator = EmptyIterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return innerIterator.hasNext() || outerIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!innerIterator.hasNext()) {
            // A new inner iterator is taken only once the current one is exhausted.
            innerIterator = ((AbstractEntrySet2) outerIterator.next()).iterator();
        }
        return innerIterator.next();
    }
}
