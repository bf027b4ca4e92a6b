/*
 * Gives a list a one-way freeze. Each bulk or single-element change routed through this class
 * first checks the isMutable flag. Only if the flag is still true does it hand the work to
 * AbstractList, whose defaults end in the index-based add, set and remove of the subclass.
 */
package app.core;

import java.util.AbstractList;
import java.util.Collection;

/**
 * Base of the repeated-field lists (as protobuf's AbstractProtobufList): mutable until frozen.
 * Once isMutable is false every change throws UnsupportedOperationException; the subclasses call
 * ensureIsMutable() before their own changes.
 */
public abstract class AbstractCollectionBase extends AbstractList implements ProtobufList {
    /**
     * Starts true; makeImmutable is the only method here that clears it, and none sets it back.
     */
    public boolean isMutable = true;

    /** Freezes the list. */
    public final void makeImmutable() {
        this.isMutable = false;
    }

    public final boolean isModifiable() {
        return this.isMutable;
    }

    /**
     * The check runs before the AbstractList default, so a frozen list throws even for a change
     * that would do nothing, such as clearing an empty list or addAll of an empty collection.
     */
    public final void ensureIsMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(Object element) {
        ensureIsMutable();
        return super.add(element);
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureIsMutable();
        // AbstractList forwards this to addAll(size(), collection), so the check runs a second
        // time there.
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        ensureIsMutable();
        return super.addAll(index, collection);
    }

    @Override
    public void clear() {
        ensureIsMutable();
        super.clear();
    }

    @Override
    public boolean remove(Object element) {
        ensureIsMutable();
        return super.remove(element);
    }

    @Override
    public boolean removeAll(Collection collection) {
        ensureIsMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        ensureIsMutable();
        return super.retainAll(collection);
    }
}
