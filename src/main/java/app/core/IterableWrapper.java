/*
 * Turns one of five source kinds into an iterator, chosen by kind. Kind 0 is an Iterable, 1 is
 * this wrapper through WrapperIterator, 2 is a Function2 turned into a sequence iterator, and 3 is
 * a ready Iterator. Any other kind is a String given to LineIterator. Kind 3 returns the same
 * Iterator object on every call, so repeated iterations share its position.
 */
package app.core;

import java.util.Iterator;

public final class IterableWrapper implements ItemIterable {
    public final int kind;
    public final Object source;

    public IterableWrapper(int kind, Object obj) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((Iterable) this.source).iterator();
            case 1:
                return new WrapperIterator(this);
            case 2:
                return kotlin.sequences.SequencesKt.iterator((kotlin.jvm.functions.Function2) this.source);
            case 3:
                return (Iterator) this.source;
            default:
                return new LineIterator((String) this.source);
        }
    }
}
