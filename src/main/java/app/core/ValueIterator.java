package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the elements of a MultiIterable of mode 0 whose source is an ItemIterable and whose
 * mapper is a predicate: only elements for which the mapper returns Boolean.TRUE are handed out.
 */
public final class ValueIterator implements Iterator, Indexed {
    public final MultiIterable source;
    public final Iterator iterator;
    // -1 not computed yet, 0 no more elements, 1 nextItem is ready.
    public int state = -1;
    public Object nextItem;

    public ValueIterator(MultiIterable multiIterable) {
        this.source = multiIterable;
        this.iterator = ((ItemIterable) multiIterable.source).iterator();
    }

    private void calcNext() {
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (Boolean.TRUE.equals(((ValueTransform) source.mapper).invoke(item))) {
                nextItem = item;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public boolean hasNext() {
        if (state == -1) {
            calcNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (state == -1) {
            calcNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        nextItem = null;
        state = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
