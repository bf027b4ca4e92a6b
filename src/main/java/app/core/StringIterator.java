/*
 * Iterator adapter that returns each element of `iterator` cast to `String` and refuses removal.
 * Both `mode` values behave identically. The constructor leaves `iterator` null, so it must be
 * assigned before `hasNext` or `next` is called.
 */
package app.core;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public Iterator iterator;
    public final int mode;

    public StringIterator(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return iterator.hasNext();
            default:
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                // The cast throws `ClassCastException` when the wrapped iterator yields a
                // non-`String`.
                return ((String) iterator.next());
            default:
                return ((String) iterator.next());
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
