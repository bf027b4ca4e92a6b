/*
 * Read-only list view of an ArrayMap's entries. It builds each element on demand as an immutable
 * key/value pair read from the map's interleaved entries array, and its size follows the map's
 * size.
 */
package app.core;

import ft.ImageLoader;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends AbstractImmutableList {

    public final ArrayMap map;

    public ImmutableEntryList(ArrayMap arrayMap) {
        this.map = arrayMap;
    }

    @Override
    public final Object get(int i) {
        ArrayMap arrayMap = this.map;
        // The index is checked against the map size before the array is read.
        ImageLoader.checkElementIndex(i, arrayMap.size);
        Object[] objArr = arrayMap.entries;
        // Element i lives at slots 2i+offset and 2i+(offset^1). With offset 0 and i=3, the first
        // object is read from slot 6 and the second from slot 7; offset 1 swaps the two slots. A
        // null in either slot throws NullPointerException.
        int i2 = i * 2;
        Object obj = Objects.requireNonNull(objArr[i2 + arrayMap.offset]);
        int i3 = i2 + (arrayMap.offset ^ 1);
        return new AbstractMap.SimpleImmutableEntry<>(obj, Objects.requireNonNull(objArr[i3]));
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
