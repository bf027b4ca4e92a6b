/*
 * One iterator class that provides three lazy sequence behaviours, chosen by the constructor used.
 * The shared position counter means something different for each kind: the elements still to skip,
 * the next index to pair with an element, or how many elements may still be returned. Every kind
 * rejects remove().
 */
package app.core;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public final class SequenceIterator2 implements Iterator<Object>, Indexed {
    // 0: skips the first elements, 1: pairs elements with their index, 2: yields at most a fixed number of elements
    public final int kind;
    public final Iterator iterator;
    /**
     * Kind 0 counts down the elements still to skip, kind 1 counts up the next index, and kind 2
     * counts down the elements still allowed.
     */
    public int position;

    public SequenceIterator2(Iterator it) {
        this.kind = 1;
        it.getClass();
        this.iterator = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.kind;
        Iterator it = this.iterator;
        switch (i) {
            case 0:
                // Skipping happens lazily on whichever of hasNext or next is called first; once
                // position reaches 0 the loop does nothing. Example: skip count 2 over a, b, c
                // drops a and b, then reports c.
                while (this.position > 0 && it.hasNext()) {
                    it.next();
                    this.position--;
                }
                return it.hasNext();
            case 1:
                return it.hasNext();
            default:
                return this.position > 0 && it.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.kind;
        Iterator it = this.iterator;
        switch (i) {
            case 0:
                while (this.position > 0 && it.hasNext()) {
                    it.next();
                    this.position--;
                }
                return it.next();
            case 1:
                int i2 = this.position;
                this.position = i2 + 1;
                // A negative index means the counter wrapped past Integer.MAX_VALUE, so an
                // overflow error is thrown instead of pairing a wrong index.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                return new IndexedValue(i2, it.next());
            default:
                int i3 = this.position;
                // Once the budget reaches 0 no more elements are returned, even if the source
                // still has some.
                if (i3 == 0) {
                    ApiDispatcher.throwNoSuchElement();
                    return null;
                }
                this.position = i3 - 1;
                return it.next();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Every kind is read-only, so remove always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public SequenceIterator2(LimitedSequence2 limitedSequence2) {
        this.kind = 0;
        this.iterator = limitedSequence2.seq.iterator();
        this.position = limitedSequence2.count;
    }

    public SequenceIterator2(LimitedSequence limitedSequence) {
        this.kind = 2;
        this.iterator = limitedSequence.source.iterator();
        // The limit is fixed at 60 whatever the source holds; a source of 100 elements yields its
        // first 60.
        this.position = 60;
    }
}
