/*
 * Presents a window of `size` elements, starting at `offset`, of another ImmutableListBase,
 * reading through to the source instead of holding its own elements. Every index is checked
 * against the window size before being shifted by the offset. A nested subList is cut directly
 * from the source with combined offsets rather than wrapping this view again. backingStart and
 * backingEnd report where the window lies within the source's shared backing array.
 */
package app.core;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends ImmutableListBase {
    public final ImmutableListBase source;
    public final transient int offset;
    public final transient int size;

    @Override
    public final Object get(int i) {
        // The check runs before the shift, so an index outside the window is rejected even when
        // the source has an element there. For example, with offset 2 and size 3, get(1) reads
        // source.get(3), while get(3) fails.
        AppUtils6.checkElementIndex(i, this.size);

        int offset = this.offset;
        i = i + offset;
        return source.get(i);
    }

    @Override
    public final Object[] backingArray() {
        return source.backingArray();
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int backingEnd() {
        int start = source.backingStart();
        int offset = this.offset;
        start = start + offset;
        // The end is the source start plus offset plus size. For example, a source starting at 0
        // with offset 2 and size 3 gives the range 2 to 5.
        return start + this.size;
    }

    @Override
    public final int backingStart() {
        int start = source.backingStart();
        return start + this.offset;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ImmutableListBase subList(int i, int i2) {
        // For example, a window with offset 2 and size 4 turns subList(1, 3) into
        // source.subList(3, 5), after checking 1..3 against the window size of 4.
        AppUtils6.checkPositionIndexes(i, i2, this.size);
        int i2_offset = this.offset;
        i = i + i2_offset;
        i2 = i2 + i2_offset;
        return source.subList(i, i2);
    }

    public ImmutableSubList(ImmutableListBase immutableList, int i, int i2) {
        this.source = immutableList;
        this.offset = i;
        this.size = i2;
    }
}
