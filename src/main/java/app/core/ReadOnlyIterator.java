/*
 * Base iterator whose remove always throws UnsupportedOperationException, so subclasses are
 * read-only.
 */
package app.core;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
