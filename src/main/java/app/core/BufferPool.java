/*
 * Extends java.util.ArrayDeque with list-style members: a removal from the front that returns null
 * when empty, a first() that throws when empty, and positional get and set, which ArrayDeque
 * itself lacks.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A double-ended queue (kotlin.collections.ArrayDeque as used from Java): java.util.ArrayDeque
 * plus the Kotlin-style members callers use (index access, removeFirstOrNull, first).
 */
public class BufferPool<E> extends ArrayDeque<E> {
    public BufferPool() {
        super();
    }

    public E removeFirstOrNull() {
        return pollFirst();
    }

    public E first() {
        if (isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        return peekFirst();
    }

    /**
     * Walks the iterator from the head, so the cost grows with the index; get(0) returns the head.
     */
    public E get(int index) {
        checkIndex(index);
        Iterator<E> it = iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }

    /**
     * Copies every element out, replaces one, then re-adds all of them in the same order, so each
     * call costs the full size.
     */
    public E set(int index, E element) {
        checkIndex(index);
        Object[] items = toArray();
        E old = (E) items[index];
        items[index] = element;
        clear();
        for (Object item : items) {
            addLast((E) item);
        }
        return old;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size());
        }
    }
}
