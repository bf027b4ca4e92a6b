/*
 * Read-only iterator with two modes, chosen by the constructor. Mode 0 walks a generated sequence:
 * the first value comes from the source action, each later one from applying the mapper to the
 * previous value, and the first null ends it. Mode 1 walks a slice of another iterable, skipping
 * elements before startIndex and stopping at endIndex. Both hasNext and next do their pending work
 * lazily, so either may be called first.
 */
package app.core;

import java.util.Iterator;

public final class SequenceIterator implements Iterator, Indexed {
    public final int mode;
    public final ItemIterable source;
    /**
     * Mode 0 holds the latest generated value; mode 1 holds the underlying iterator.
     */
    public Object current;
    /**
     * In mode 0, -2 means not started, -1 means the value was consumed and the next one is not yet
     * computed, 0 means ended and 1 means a value is ready. In mode 1 it counts underlying
     * elements consumed, starting at 0.
     */
    public int position;

    public SequenceIterator(MultiIterable source) {
        mode = 0;
        this.source = source;
        this.position = -2;
    }

    public SequenceIterator(ListSlice slice) {
        mode = 1;
        this.source = slice;
        this.current = slice.source.iterator();
    }

    /**
     * Produces the next generated value: the initial one first, then the mapped previous one.
     * Position becomes 1 when a value exists and 0 when the sequence has ended.
     */
    public void advance() {
        MultiIterable generator = (MultiIterable) source;
        Object value;
        if (position == -2) {
            value = ((Action) generator.source).invoke();
        } else {
            // The previous value feeds the mapper, so the chain continues from whatever next last
            // returned.
            value = ((ValueTransform) generator.mapper).invoke(current);
        }
        current = value;
        // A null value ends the sequence, so null is never yielded.
        this.position = (value == null ? 0 : 1);
    }

    @Override
    public boolean hasNext() {
        switch (mode) {
            case 0:
                // Computing only when position is negative keeps repeated hasNext calls from
                // advancing past a value that is already ready.
                if (position < 0) {
                    advance();
                }
                if (position == 1) {
                    return true;
                } else {
                    return false;
                }
            default:
                ListSlice slice = (ListSlice) source;
                Iterator iterator = (Iterator) current;
                // Elements before startIndex are discarded once. E.g. on [a,b,c,d,e] with
                // startIndex 2 and endIndex 4: a and b are skipped (position 2), c and d are
                // returned (position 4), then 4 < 4 fails and the slice ends.
                while (position < slice.startIndex && iterator.hasNext()) {
                    iterator.next();
                    ++position;
                }
                if (position < slice.endIndex && iterator.hasNext()) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public Object next() {
        switch (mode) {
            case 0:
                Object value = null;
                if (this.position < 0) {
                    advance();
                }
                if (this.position != 0) {
                    value = current;
                    // -1 marks the value as consumed, so the next call maps it to the following
                    // one.
                    this.position = -1;
                } else {
                    ApiDispatcher.throwNoSuchElement();
                }
                return value;
            default: {
                ListSlice slice = (ListSlice) source;
                Iterator iterator = (Iterator) current;
                while (position < slice.startIndex && iterator.hasNext()) {
                    iterator.next();
                    ++position;
                }
                Object element = null;
                if (position < slice.endIndex) {
                    ++position;
                    element = iterator.next();
                } else {
                    ApiDispatcher.throwNoSuchElement();
                }
                return element;
            }
        }
    }

    @Override
    public void remove() {
        switch (mode) {
            case 0:
                // Both modes are read-only and reject removal.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
