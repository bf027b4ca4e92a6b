package app.core;

import java.util.RandomAccess;

/**
 * Read-only random-access list over the given array; its size is the array length.
 */
public final class ArrayViewList extends ReadOnlyList implements RandomAccess {
    public final w40[] elements;
    public final int[] indices;

    public ArrayViewList(w40[] entries, int[] infos) {
        super(0);
        this.elements = entries;
        this.indices = infos;
    }

    public final boolean contains(Object obj) {
        // Values that are not of the element type are answered at once, without searching.
        return obj instanceof w40 ? super.contains((w40) obj) : false;
    }

    public final Object get(int i) {
        // An index outside the array throws.
        return this.elements[i];
    }

    public final int getSize() {
        return this.elements.length;
    }

    public final int indexOf(Object obj) {
        return obj instanceof w40 ? super.indexOf((w40) obj) : -1;
    }

    public final int lastIndexOf(Object obj) {
        return obj instanceof w40 ? super.lastIndexOf((w40) obj) : -1;
    }
}
