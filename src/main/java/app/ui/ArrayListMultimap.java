/*
 * Multimap that keeps a list of values per key, built on a CompactHashTable created with 12; each
 * key's values go in a new ArrayList with initial capacity 3.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListMultimap extends AbstractListMultimap {
    public final transient int valuesPerKey;

    public ArrayListMultimap() {
        super(CompactHashTable.create(12));
        BasePacketizer.checkNonNegative(3, "expectedValuesPerKey");
        this.valuesPerKey = 3;
    }

    @Override
    public final Collection createCollection() {
        return new ArrayList(this.valuesPerKey);
    }
}
