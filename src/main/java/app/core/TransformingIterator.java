/*
 * Iterator wrapper whose `hasNext` and `remove` go straight to the delegate, while `next` maps
 * each element through the subclass's `transform`. Elements are transformed lazily, one per `next`
 * call.
 */
package app.core;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    public final Iterator delegate;

    public TransformingIterator(Iterator it) {
        // A null source iterator is rejected at construction.
        it.getClass();
        this.delegate = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return transform(this.delegate.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removes, from the underlying source, the element last returned by `next`.
        this.delegate.remove();
    }

    public abstract Object transform(Object obj);
}
