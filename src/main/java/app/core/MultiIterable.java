/*
 * Holds a source and a second object and builds a new iterator over them on each iterator call,
 * the iterator's type fixed by the mode.
 */
package app.core;

import java.util.Iterator;

/**
 * The mode picks the iterator: 0 ValueIterator (filter by the mapper as predicate), 1 SequenceIterator, anything else MappedIterator2.
 */
public final class MultiIterable implements ItemIterable {
    public final int mode;
    public final Object source;
    public final Object mapper;

    /**
     * Argument order is source, mapper, mode; neither object is null-checked.
     */
    public MultiIterable(Object obj, Object obj2, int mode) {
        this.mode = mode;
        this.source = obj;
        this.mapper = obj2;
    }

    /**
     * Each call returns a new iterator built from this object, so the iterable can be walked more
     * than once.
     */
    @Override // app.core.ItemIterable
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return new ValueIterator(this);
            case 1:
                return new SequenceIterator(this);
            default:
                return new MappedIterator2(this);
        }
    }

    /**
     * Always mode 1, so iterator returns a SequenceIterator. getClass rejects a null transform,
     * while action is not checked.
     */
    public MultiIterable(Action action, ValueTransform valueTransform) {
        this.mode = 1;
        valueTransform.getClass();
        this.source = action;
        this.mapper = valueTransform;
    }
}
