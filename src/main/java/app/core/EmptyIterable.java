package app.core;

import java.util.Iterator;

/**
 * Every call returns the JDK's shared empty iterator rather than a new iterator.
 */
public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return java.util.Collections.emptyIterator();
    }
}
