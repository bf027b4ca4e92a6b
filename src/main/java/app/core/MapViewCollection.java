/*
 * Presents a Collection view over a source object chosen by kind: kinds 0, 1 and 2 delegate to
 * three helper types, and kind 3, set by the one-argument constructor, views the values of an
 * AbstractMap. Every method switches on kind and casts source, so a source of the wrong type fails
 * with ClassCastException. Changes made through the view change the source. For kind 3, remove,
 * removeAll and retainAll first try AbstractCollection's iterator-based versions and fall back to
 * removing map entries by key when the iterator rejects removal.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;

public class   MapViewCollection extends AbstractCollection {
    /**
     * Values 0 to 2 select a helper; clear, iterator and size treat any other value as an
     * AbstractMap source.
     */
    public final int kind;
    public final Object source;

    public MapViewCollection(AbstractMap source) { super(); this.kind = 3; this.source = source; }

    /** kind selects how source is viewed; 3 views the values of an AbstractMap. */
    public MapViewCollection(int kind, Object source) { super(); this.kind = kind; this.source = source; }

    @Override public void clear() {
        switch (kind) {
            // clear empties the whole source, whatever part of it the view shows.
            case 0: ((v2) source).clear(); break;
            case 1: ((p2) source).clear(); break;
            case 2: ((gs0) source).clear(); break;
            default: ((AbstractMap) source).clear();
        }
    }

    @Override public boolean contains(Object o) {
        switch (kind) {
            // Kind 0 holds entries: only a Map.Entry can match, checked by key and value together;
            // any other object gives false.
            case 0: { if (o instanceof java.util.Map.Entry) {
                java.util.Map.Entry e = (java.util.Map.Entry) o; return ((v2) source).c(e.getKey(), e.getValue()); } return false; }
            case 1: return ((p2) source).d(o);
            case 3: return ((AbstractMap) source).containsValue(o);
            // Kinds without their own test fall back to AbstractCollection.contains, a linear walk
            // over iterator() using equals.
            default: return super.contains(o);
        }
    }

    @Override public boolean isEmpty() {
        switch (kind) {
            // Other kinds use AbstractCollection.isEmpty, which tests size() == 0.
            case 3: return ((AbstractMap) source).isEmpty();
            default: return super.isEmpty();
        }
    }

    @Override public java.util.Iterator iterator() {
        switch (kind) {
            case 0: return ((v2) source).i();
            case 1: { final p2 p = (p2) source;
                return new MapEntryIterator(p, 0); }
            case 2: { final gs0 gs = (gs0) source;
                Map delegate = gs.c();
                // If gs.c() returns a map, its values are iterated directly; otherwise a
                // CollectionIterator in mode 2 walks gs.
                return delegate != null ? delegate.values().iterator() : new CollectionIterator(gs, 2); }
            // The inherited remove, removeAll and retainAll depend on this wrapper's remove
            // support.
            default: { java.util.Iterator delegate = ((AbstractMap) source).entrySet().iterator();
                return new MapEntryIterator2(delegate, 1); }
        }
    }

    @Override public boolean remove(Object o) {
        switch (kind) {
            case 0: { if (o instanceof java.util.Map.Entry) {
                java.util.Map.Entry e = (java.util.Map.Entry) o; return ((v2) source).remove(e.getKey(), e.getValue()); } return false; }
            case 3: { final AbstractMap m = (AbstractMap) source;
                // If the iterator's remove throws UnsupportedOperationException, the fallback
                // removes only the first entry whose value equals o, so for {a=1, b=1}, remove(1)
                // drops one mapping and returns true.
                try { return super.remove(o); } catch (UnsupportedOperationException e) {
                    for (java.util.Map.Entry en : ((java.util.Set<java.util.Map.Entry>) m.entrySet())) {
                        if (CryptoUtils.objectsEqual(o, en.getValue())) { m.remove(en.getKey()); return true; } } return false; } }
            default: return super.remove(o);
        }
    }

    @Override public boolean removeAll(Collection c) {
        switch (kind) {
            case 3: { final AbstractMap m = (AbstractMap) source;
                // c.getClass() throws NullPointerException for a null argument before anything is
                // removed; the fallback gathers matching keys first, so for {a=1, b=2, c=1},
                // removeAll([1]) removes keys a and c.
                try { c.getClass(); return super.removeAll(c); } catch (UnsupportedOperationException e) {
                    java.util.Set keys = new java.util.HashSet();
                    for (java.util.Map.Entry en : ((java.util.Set<java.util.Map.Entry>) m.entrySet())) { if (c.contains(en.getValue())) keys.add(en.getKey()); }
                    return m.keySet().removeAll(keys); } }
            default: return super.removeAll(c);
        }
    }

    @Override public boolean retainAll(Collection c) {
        switch (kind) {
            case 3: { final AbstractMap m = (AbstractMap) source;
                try { c.getClass(); return super.retainAll(c); } catch (UnsupportedOperationException e) {
                    java.util.Set keys = new java.util.HashSet();
                    for (java.util.Map.Entry en : ((java.util.Set<java.util.Map.Entry>) m.entrySet())) { if (c.contains(en.getValue())) keys.add(en.getKey()); }
                    // The fallback keeps keys whose values are in c: for {a=1, b=2},
                    // retainAll([2]) keeps key b, removes a and returns true.
                    return m.keySet().retainAll(keys); } }
            default: return super.retainAll(c);
        }
    }

    @Override public int size() {
        switch (kind) {
            case 0: return ((v2) source).size();
            // Kind 1 reads the helper's g field instead of calling a method.
            case 1: return ((p2) source).g;
            case 2: return ((gs0) source).size();
            default: return ((AbstractMap) source).size();
        }
    }
}
