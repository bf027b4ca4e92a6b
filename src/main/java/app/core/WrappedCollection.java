/*
 * Live view of the values stored under one key of a MapBasedMultimap. Each mutating call changes
 * the owner's totalSize by the actual size change and keeps the map entry in step: it is put when
 * the view goes from empty to non-empty and removed when the view becomes empty. Reads first call
 * refreshDelegate, which reloads a root view's delegate from the map, or checks a nested view's
 * parent against the delegate captured at construction. putDelegate and removeIfEmpty climb to the
 * root, so only the root writes the map.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collection view of the values stored under one key of a
 * {@link MapBasedMultimap}. Changes are written through to the owner's map
 * and its total size is kept in step. A wrapper with a parent defers map
 * updates to that parent.
 */
public abstract class WrappedCollection extends AbstractCollection {
    public final Object key;
    public Collection delegate;
    public final WrappedCollection parent;
    /**
     * Snapshot of the parent's delegate taken at construction. refreshDelegate compares the
     * parent's current delegate against it to detect that the parent's collection was replaced.
     */
    public final Collection ancestorDelegate;
    public final MapBasedMultimap owner;

    public WrappedCollection(MapBasedMultimap multimap, Object key, Collection delegate, WrappedCollection parent) {
        super();
        owner = multimap;
        this.key = key;
        this.delegate = delegate;
        this.parent = parent;
        ancestorDelegate = parent == null ? null : parent.delegate;
    }

    @Override
    public final boolean add(Object value) {
        refreshDelegate();
        // Emptiness is recorded before adding, so adding the first element is what triggers
        // putDelegate and registers the collection in the map again.
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed) {
            owner.totalSize = owner.totalSize + 1;
            if (wasEmpty) {
                putDelegate();
            }
        }
        return changed;
    }

    @Override
    public final boolean addAll(Collection elements) {
        if (elements.isEmpty()) {
            return false;
        }
        // size() also runs refreshDelegate, so the delegate is current before addAll. The total
        // grows by the real change: adding 3 items to a set of 2 that already holds 1 of them
        // raises it by 2.
        int oldSize = size();
        boolean changed = delegate.addAll(elements);
        if (changed) {
            int newSize = delegate.size();
            owner.totalSize = owner.totalSize + (newSize - oldSize);
            if (oldSize == 0) {
                putDelegate();
            }
        }
        return changed;
    }

    @Override
    public final void clear() {
        int oldSize = size();
        // An empty view returns early without touching totalSize or the map.
        if (oldSize == 0) {
            return;
        }
        delegate.clear();
        owner.totalSize = owner.totalSize - oldSize;
        removeIfEmpty();
    }

    @Override
    public final boolean contains(Object value) {
        refreshDelegate();
        return delegate.contains(value);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        refreshDelegate();
        return delegate.containsAll(elements);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        refreshDelegate();
        return delegate.equals(other);
    }

    public final void putDelegate() {
        if (parent != null) {
            parent.putDelegate();
        } else {
            // Putting the same delegate back under key is what makes a view that became non-empty
            // visible in the map again.
            owner.map.put(key, delegate);
        }
    }

    public final void refreshDelegate() {
        if (parent != null) {
            parent.refreshDelegate();
            if (parent.delegate != ancestorDelegate) {
                // If the parent's delegate changed since this view was made, this view is stale,
                // so the call reports a concurrent modification.
                MultiTypeHandler.throwConcurrentModification();
                return;
            }
            return;
        }
        // Root wrapper: refill delegate from map if it was cleared under us.
        if (delegate.isEmpty()) {
            Collection reloaded = (Collection) owner.map.get(key);
            if (reloaded != null) {
                delegate = reloaded;
            }
        }
    }

    @Override
    public final int hashCode() {
        refreshDelegate();
        return delegate.hashCode();
    }

    public final void removeIfEmpty() {
        if (parent != null) {
            parent.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            // The key is dropped only when the root's delegate is empty, so an emptied key no
            // longer appears in the map.
            owner.map.remove(key);
        }
    }

    @Override
    public final Iterator iterator() {
        refreshDelegate();
        return new NestedCollectionIterator(this);
    }

    @Override
    public final boolean remove(Object value) {
        refreshDelegate();
        boolean removed = delegate.remove(value);
        if (removed) {
            owner.totalSize = owner.totalSize - 1;
            removeIfEmpty();
        }
        return removed;
    }

    @Override
    public boolean removeAll(Collection elements) {
        if (elements.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = delegate.removeAll(elements);
        if (changed) {
            int newSize = delegate.size();
            // newSize - oldSize is negative here, so adding it lowers totalSize by the number of
            // elements removed.
            owner.totalSize = owner.totalSize + (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        int oldSize = size();
        boolean changed = delegate.retainAll(elements);
        if (changed) {
            int newSize = delegate.size();
            owner.totalSize = owner.totalSize + (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final int size() {
        refreshDelegate();
        return delegate.size();
    }

    @Override
    public final String toString() {
        refreshDelegate();
        return delegate.toString();
    }
}
