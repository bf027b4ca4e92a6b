/*
 * Walks a List or primitive array front to back with one shared index, and switches on kind at
 * every call to decide the element type. hasNext compares index with the current size or length,
 * and next reads at index and then advances. remove always throws, so the source is never changed
 * through the iterator. Primitive kinds return each element boxed through the matching
 * ArrayElementBoxes helper.
 */
package app.core;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only iterator chosen by kind: 0 uses a List, 1 an Object[], 2 a byte[], 3 an int[], 4 a
 * long[], any other value a short[]. Nothing checks that source matches kind, so a mismatch throws
 * ClassCastException on first use.
 */
public class ArrayIterator implements Iterator, KMappedMarker {
    /**
     * Position of the next element; it starts at 0 and only grows, except that kind 1 undoes its
     * step when a read fails.
     */
    public int index;
    public final int kind;
    public final Object source;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // The list size is read on every call, so elements added or removed during
                // iteration are seen, and no concurrent-modification check is made.
                return this.index < ((java.util.List) this.source).size();
            case 1:
                return this.index < ((Object[]) this.source).length;
            case 2:
                return this.index < ((byte[]) this.source).length;
            case 3:
                return this.index < ((int[]) this.source).length;
            case 4:
                return this.index < ((long[]) this.source).length;
            default:
                return this.index < ((short[]) this.source).length;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                Object element = null;
                // Past the end, the index is left unchanged and control passes to
                // ApiDispatcher.throwNoSuchElement.
                if (hasNext()) {
                    element = ((java.util.List) this.source).get(this.index++);
                } else {
                    ApiDispatcher.throwNoSuchElement();
                }
                return element;
            case 1:
                Object item = null;
                try {
                    Object[] objects = (Object[]) this.source;
                    int position = this.index;
                    // The index is advanced before the read, so an out-of-range read is caught and
                    // rolled back. With length 3 and index 3, index becomes 4, the read fails, and
                    // index returns to 3, so repeated calls stay at the end.
                    this.index = position + 1;
                    item = objects[position];
                } catch (ArrayIndexOutOfBoundsException error) {
                    this.index--;
                    ViewActionDispatcher.throwNoSuchElement(error.getMessage());
                }
                return item;
            case 2:
                int bytePosition = this.index;
                byte[] bytes = (byte[]) this.source;
                // Checks bounds before advancing, so index never moves past the length. For a
                // one-byte array, the first call returns position 0 and leaves index at 1; the
                // second call passes "1" to throwNoSuchElement.
                if (bytePosition < bytes.length) {
                    this.index = bytePosition + 1;
                    return ArrayElementBoxes.boxUByte(bytes[bytePosition]);
                }
                ViewActionDispatcher.throwNoSuchElement(String.valueOf(bytePosition));
                return null;
            case 3:
                int intPosition = this.index;
                int[] ints = (int[]) this.source;
                if (intPosition < ints.length) {
                    this.index = intPosition + 1;
                    return ArrayElementBoxes.boxUInt(ints[intPosition]);
                }
                ViewActionDispatcher.throwNoSuchElement(String.valueOf(intPosition));
                return null;
            case 4:
                int longPosition = this.index;
                long[] longs = (long[]) this.source;
                if (longPosition < longs.length) {
                    this.index = longPosition + 1;
                    return ArrayElementBoxes.boxULong(longs[longPosition]);
                }
                ViewActionDispatcher.throwNoSuchElement(String.valueOf(longPosition));
                return null;
            default:
                int shortPosition = this.index;
                short[] shorts = (short[]) this.source;
                if (shortPosition < shorts.length) {
                    this.index = shortPosition + 1;
                    return ArrayElementBoxes.boxUShort(shorts[shortPosition]);
                }
                ViewActionDispatcher.throwNoSuchElement(String.valueOf(shortPosition));
                return null;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ArrayIterator(Object[] array) {
        this.kind = 1;
        // Null-checks the array, so a null argument throws NullPointerException here rather than
        // on first use.
        array.getClass();
        this.source = array;
    }

    /**
     * Unlike the array constructor, this one does not null-check source, so a null source fails
     * only at the first hasNext or next.
     */
    public ArrayIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}
