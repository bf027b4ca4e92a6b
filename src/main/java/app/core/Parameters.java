/*
 * Wraps a map of parameters; equality and hash come straight from that map. Iteration turns each
 * key into a Pair2 of name and null. It throws IllegalStateException at the first key that has a
 * non-null value.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class Parameters implements Iterable, Indexed {
    /**
     * Shared instance backed by EmptyMap.INSTANCE; iterating it yields nothing.
     */
    public static final Parameters EMPTY = new Parameters(EmptyMap.INSTANCE);

    public final Map entries;

    public Parameters(Map entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Parameters)) {
            return false;
        }
        return Intrinsics.areEqual(this.entries, ((Parameters) other).entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    // Only entries without a value are supported.
    @Override
    public Iterator iterator() {
        Map map = this.entries;
        // The list is filled eagerly, so a non-null value makes iterator() itself throw, before
        // any element is returned.
        ArrayList destination = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String name = (String) entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                destination.add(new Pair2(name, null));
            } else {
                throw new IllegalStateException("Unexpected value for parameter " + name);
            }
        }
        return destination.iterator();
    }

    @Override
    public String toString() {
        return "Parameters(entries=" + this.entries + ")";
    }
}
