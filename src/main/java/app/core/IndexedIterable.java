package app.core;

import java.util.Iterator;

/**
 * withIndex(): a lazy view of an iterable whose iterator pairs each element with its position
 * (an IndexedValue), counting from 0.
 */
public final class IndexedIterable implements Iterable<Object> {
    public final Iterable source;

    public IndexedIterable(Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return new SequenceIterator2(this.source.iterator());
    }
}
