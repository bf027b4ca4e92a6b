/*
 * Read-only ListIterator over strings that forwards reads to a delegate and casts each element to
 * String. The add, remove and set methods always throw UnsupportedOperationException. Both variant
 * values behave identically, and delegate must be assigned before any read.
 */
package app.core;

import java.util.ListIterator;

public final class ReadOnlyStringIterator implements ListIterator {
    /**
     * Left unset by the constructor. A read before it is assigned throws NullPointerException.
     */
    public ListIterator delegate;
    public final int variant;

    public ReadOnlyStringIterator(int i) {
        variant = i;
    }

    @Override
    public final void add(Object obj) {
        // The argument is cast first, so a non-String argument throws ClassCastException instead
        // of UnsupportedOperationException.
        String str = (String) obj;
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (variant) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (variant) {
            case 0:
                return this.delegate.hasPrevious();
            default:
                return this.delegate.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        switch (variant) {
            case 0:
                // A delegate element that is not a String fails the cast with ClassCastException.
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final int nextIndex() {
        switch (variant) {
            case 0:
                return this.delegate.nextIndex();
            default:
                return this.delegate.nextIndex();
        }
    }

    @Override
    public final Object previous() {
        switch (variant) {
            case 0:
                return (String) this.delegate.previous();
            default:
                return (String) this.delegate.previous();
        }
    }

    @Override
    public final int previousIndex() {
        switch (variant) {
            case 0:
                return this.delegate.previousIndex();
            default:
                return this.delegate.previousIndex();
        }
    }

    @Override
    public final void remove() {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void set(Object obj) {
        String str = (String) obj;
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
