package app.core;

import java.util.List;
import java.util.RandomAccess;

/**
 * A WrappedList over a RandomAccess list (such as an ArrayList sublist); it adds only the
 * RandomAccess marker, so callers can keep using indexed access.
 */
public final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(MapBasedMultimap multimap, Object key, List delegate, WrappedCollection parent) {
        super(multimap, key, delegate, parent);
    }
}
