/*
 * Read-only, two-way ListIterator over the positions 0 to size, where subclasses supply elementAt
 * and this class tracks the cursor. The cursor sits between elements: next returns
 * elementAt(index) and then advances, while previous steps back first and returns the element
 * there. Calling next and then previous therefore yields the same element twice.
 */
package app.core;

import ft.ImageLoader;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class IndexedListIterator extends UnmodifiableIterator<Object> implements ListIterator<Object> {
    public final int size;
    public int index;

    public IndexedListIterator(int size, int index) {
        // The start index is validated against size before it is stored. After that, hasNext and
        // hasPrevious keep the cursor within 0..size.
        ImageLoader.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public abstract Object elementAt(int i);

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(this.index++);
        }
        throw new java.util.NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--this.index);
        }
        throw new java.util.NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
