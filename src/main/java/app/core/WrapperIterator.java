/*
 * Reads the array in an IterableWrapper's source from front to back through
 * java.lang.reflect.Array, so object and primitive arrays both work, with primitives boxed.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the array (object or primitive) that an IterableWrapper of kind 1 wraps. Read-only.
 */
public final class WrapperIterator implements Iterator, Indexed {
    public final Object array;
    public int index;

    public WrapperIterator(IterableWrapper wrapper) {
        this.array = wrapper.source;
    }

    @Override
    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException(Integer.toString(index));
        }
        // The post-increment returns the element at the old index: with index 2, element 2 is
        // returned and index becomes 3.
        return Array.get(array, index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
