/*
 * Read-only view over a contiguous range of another ReadOnlyList. Indexes are shifted by offset,
 * and the source is never copied.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public final class ListSlice2 extends ReadOnlyList implements RandomAccess {
    public final ReadOnlyList source;
    public final int offset;
    public final int size;
    public ListSlice2(final ReadOnlyList readOnlyList, final int offset, final int size) {
        super(0);
        this.source = readOnlyList;
        this.offset = offset;
        ListCompanion.checkRange(offset, size, readOnlyList.size());
        // The third constructor argument is an exclusive end index, not a length; offset 3 with
        // end 7 gives size 4.
        this.size = size - offset;
    }
    @Override
    public int getSize() {
        return this.size;
    }
    @Override
    public Object get(int n) {
        ListCompanion.checkIndex(n, size);
        final Object value = this.source.get(offset + n);
        return value;
    }
    @Override
    public List subList(final int n, final int n2) {
        ListCompanion.checkRange(n, n2, size);
        final int offset = this.offset;
        // A slice of a slice maps straight back onto the original source. For example, subList(1,
        // 2) on a slice at offset 3 becomes a slice of the source from 4 to 5.
        return new ListSlice2(source, offset + n, offset + n2);
    }
}
