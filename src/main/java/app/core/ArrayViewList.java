/*
 * Presents an array of okio ByteString values as a read-only, random-access list sized by that
 * array. Lookups short-circuit to not-found for any argument that is not a ByteString.
 */
package app.core;

import java.util.RandomAccess;

public final class ArrayViewList extends ReadOnlyList implements RandomAccess {
    public final okio.ByteString[] elements;
    public final int[] indices;

    public ArrayViewList(okio.ByteString[] entries, int[] infos) {
        super(0);
        this.elements = entries;
        this.indices = infos;
    }

    /**
     * Only ByteString arguments reach the inherited search. Anything else gives false here and -1
     * in indexOf and lastIndexOf.
     */
    public final boolean contains(Object obj) {
        return obj instanceof okio.ByteString ? super.contains((okio.ByteString) obj) : false;
    }

    public final Object get(int i) {
        // Reads the array directly, so a bad index throws ArrayIndexOutOfBoundsException.
        return this.elements[i];
    }

    public final int getSize() {
        return this.elements.length;
    }

    public final int indexOf(Object obj) {
        return obj instanceof okio.ByteString ? super.indexOf((okio.ByteString) obj) : -1;
    }

    public final int lastIndexOf(Object obj) {
        return obj instanceof okio.ByteString ? super.lastIndexOf((okio.ByteString) obj) : -1;
    }
}
