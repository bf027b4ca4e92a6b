/*
 * Multimap that keeps each key's values in a Set made by createCollection, so a value added twice
 * under one key is stored once.
 */
package app.core;

import java.util.Collection;
import java.util.Set;

public final class SetValueMultimap extends MapBasedMultimap {
    /**
     * Passed as the initial size to HashMap2.createHashSet whenever a key's value set is first
     * created. As a transient field it is skipped by Java serialization.
     */
    public transient int valuesPerKey = 2;

    public SetValueMultimap() {
        super(gs0.b(12));
    }

    @Override
    public final Collection entries() {
        return (Set) super.entries();
    }

    @Override
    public final Collection get(Object obj) {
        return (Set) super.get(obj);
    }

    @Override
    public final Collection createCollection() {
        return HashMap2.createHashSet(this.valuesPerKey);
    }

    @Override
    public final Collection wrapCollection(Object obj, Collection collection) {
        return new LinkedSetView(this, obj, (Set) collection);
    }

    /**
     * Same lookup as get, but typed to a String key and a Set result.
     */
    public final Set getSet(String key) {
        return (Set) super.get(key);
    }
}
