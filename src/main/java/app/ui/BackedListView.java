/*
 * Mutable list view over a slice of an array owned by a ListRoot, described by an absolute offset
 * and a size. Views nest: subList makes a child whose parent is this view. Every structural change
 * walks up the parent chain to the root, and each level adjusts its own size and modCount on the
 * way. Reads and writes first compare this view's modCount with the root's, so a change made
 * through the root, or through a view off the chain, makes this view throw. Mutators also require
 * root.isMutable.
 */
package app.ui;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import app.core.Timing;
import app.core.ListUtils;
import kotlin.collections.AbstractMutableList;

public final class BackedListView extends AbstractMutableList implements RandomAccess, Serializable {
    /**
     * Cached reference to the root's backing array; insert and insertAll re-read it from root
     * afterwards, so a replaced array is picked up.
     */
    public Object[] elements;
    /**
     * Absolute index of this view's first element in elements; public methods take view-relative
     * indexes and add offset before touching the array or calling up the chain.
     */
    public final int offset;
    public int size;
    /**
     * View this one was cut from, or null when it sits directly on root; mutations go to the
     * parent first, otherwise straight to root.
     */
    public final BackedListView parent;
    public final ListRoot root;

    public BackedListView(Object[] elements, int offset, int size, BackedListView parent, ListRoot root) {
        super(0);
        // getClass() serves as a null check, so a null elements or root throws
        // NullPointerException before any field is set.
        elements.getClass();
        root.getClass();
        this.elements = elements;
        this.offset = offset;
        this.size = size;
        this.parent = parent;
        this.root = root;
        // Starts in step with the root's count, so the view stays valid until the root records
        // another change.
        this.modCount = ListRoot.rootModCount(root);
    }

    public static final int modCountOf(BackedListView list) {
        return list.modCount;
    }

    @Override
    public final void add(int index, Object element) {
        checkWritable();
        checkForComodification();
        BaseList.Companion.getClass();
        // The position check admits index == size, so add(size, x) appends at the end of the view.
        BaseListCompanion.checkPositionIndex(index, this.size);
        insert(this.offset + index, element);
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        collection.getClass();
        checkWritable();
        checkForComodification();
        BaseList.Companion.getClass();
        BaseListCompanion.checkPositionIndex(index, this.size);
        // The count is taken before inserting, and the result is true only for a non-empty
        // collection.
        int size = collection.size();
        insertAll(this.offset + index, collection, size);
        return size > 0;
    }

    @Override
    public final void clear() {
        checkWritable();
        checkForComodification();
        // Removes the whole view from the root using the absolute start; an empty view passes
        // count 0 and bumps no modCount.
        removeRange(this.offset, this.size);
    }

    @Override
    public final boolean equals(Object obj) {
        checkForComodification();
        if (obj != this) {
            if (obj instanceof List) {
                List list = (List) obj;
                Object[] elements = this.elements;
                int count = this.size;
                if (count == list.size()) {
                    for (int index = 0; index < count; index++) {
                        // Compared position by position, so a view holding [a, b] equals any List
                        // of size 2 whose elements match a and b in order under Checks.equal.
                        if (!Checks.equal(elements[this.offset + index], list.get(index))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int size() {
        checkForComodification();
        return this.size;
    }

    @Override
    public final Object get(int index) {
        checkForComodification();
        BaseList.Companion.getClass();
        int count = this.size;
        BaseListCompanion.checkElementIndex(index, count);
        return this.elements[this.offset + index];
    }

    @Override
    public final Object removeAt(int index) {
        checkWritable();
        checkForComodification();
        BaseList.Companion.getClass();
        int count = this.size;
        BaseListCompanion.checkElementIndex(index, count);
        return removeAtImpl(this.offset + index);
    }

    @Override
    public final int hashCode() {
        checkForComodification();
        Object[] elements = this.elements;
        int count = this.size;
        int hash = 1;
        for (int index = 0; index < count; index++) {
            Object obj = elements[this.offset + index];
            // Same 31-based fold as List.hashCode, which keeps hashes consistent with equals
            // against other lists; for example [null] gives 31 * 1 + 0 = 31.
            hash = (hash * 31) + (obj != null ? obj.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        checkForComodification();
        for (int i = 0; i < this.size; i++) {
            if (Checks.equal(this.elements[this.offset + i], obj)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        checkForComodification();
        return this.size == 0;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    public final void insertAll(int index, Collection collection, int count) {
        // Each view on the chain bumps its own modCount as the call passes through, while sibling
        // views keep their old count and fail their next check once the root's count moves.
        this.modCount++;
        ListRoot root = this.root;
        BackedListView parent = this.parent;
        if (parent != null) {
            parent.insertAll(index, collection, count);
        } else {
            root.insertAll(index, collection, count);
        }
        this.elements = root.elements;
        this.size += count;
    }

    public final void insert(int index, Object obj) {
        this.modCount++;
        ListRoot root = this.root;
        BackedListView parent = this.parent;
        if (parent != null) {
            parent.insert(index, obj);
        } else {
            root.insert(index, obj);
        }
        this.elements = root.elements;
        this.size++;
    }

    public final void checkForComodification() {
        if (ListRoot.rootModCount(this.root) == this.modCount) {
            return;
        }
        ErrorThrower.throwConcurrentModification();
    }

    @Override
    public final int lastIndexOf(Object obj) {
        checkForComodification();
        // Scans from the end so the last match wins, and returns a view-relative index or -1.
        for (int i = this.size - 1; i >= 0; i--) {
            if (Checks.equal(this.elements[this.offset + i], obj)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        checkForComodification();
        BaseList.Companion.getClass();
        BaseListCompanion.checkPositionIndex(index, this.size);
        return new ListIteratorImpl(this, index);
    }

    @Override
    public final boolean add(Object obj) {
        checkWritable();
        checkForComodification();
        // size + offset is the absolute slot just past the view's last element, so the item lands
        // at the view's end even when the root holds elements after it.
        insert(this.size + this.offset, obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        checkWritable();
        checkForComodification();
        int size = collection.size();
        insertAll(this.offset + this.size, collection, size);
        return size > 0;
    }

    public final void checkWritable() {
        if (this.root.isMutable) {
            return;
        }
        // A non-mutable root rejects every mutator here, before any comodification or index check
        // runs.
        Log2.fail();
    }

    /**
     * index is absolute; the removed element comes back up from the root, and each level on the
     * way shrinks its size by one.
     */
    public final Object removeAtImpl(int index) {
        this.modCount++;
        BackedListView parent = this.parent;
        Object removed = parent != null ? parent.removeAtImpl(index) : this.root.removeAtImpl(index);
        this.size--;
        return removed;
    }

    public final void removeRange(int start, int count) {
        if (count > 0) {
            this.modCount++;
        }
        BackedListView parent = this.parent;
        if (parent != null) {
            parent.removeRange(start, count);
        } else {
            this.root.removeRange(start, count);
        }
        this.size -= count;
    }

    /**
     * Removes elements in [start, start + count) matched against collection, with retain false
     * from removeAll and true from retainAll, and returns how many went; a view of size 5 that
     * loses 2 ends at size 3.
     */
    public final int removeRangeWhere(int start, int count, Collection collection, boolean retain) {
        int removeRangeWhere;
        BackedListView parent = this.parent;
        if (parent != null) {
            removeRangeWhere = parent.removeRangeWhere(start, count, collection, retain);
        } else {
            removeRangeWhere = this.root.removeRangeWhere(start, count, collection, retain);
        }
        if (removeRangeWhere > 0) {
            this.modCount++;
        }
        this.size -= removeRangeWhere;
        return removeRangeWhere;
    }

    @Override
    public final boolean remove(Object obj) {
        checkWritable();
        checkForComodification();
        // Only the first occurrence is removed; removeAt repeats the writable, comodification and
        // index checks on the found index.
        int indexOf = indexOf(obj);
        if (indexOf >= 0) {
            removeAt(indexOf);
        }
        return indexOf >= 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        checkWritable();
        checkForComodification();
        return removeRangeWhere(this.offset, this.size, collection, false) > 0;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        checkWritable();
        checkForComodification();
        return removeRangeWhere(this.offset, this.size, collection, true) > 0;
    }

    @Override
    public final Object set(int index, Object obj) {
        checkWritable();
        checkForComodification();
        BaseList.Companion.getClass();
        // set is not structural: no modCount changes, and the value is written straight into the
        // shared array, so the root and every view covering that slot see it.
        BaseListCompanion.checkElementIndex(index, this.size);
        Object[] elements = this.elements;
        int position = this.offset + index;
        Object previous = elements[position];
        elements[position] = obj;
        return previous;
    }

    @Override
    public final java.util.List subList(int fromIndex, int toIndex) {
        BaseList.Companion.getClass();
        BaseListCompanion.checkRangeIndexes(fromIndex, toIndex, this.size);
        // The child's offset is absolute: with this offset 3, subList(1, 4) yields offset 4 and
        // size 3, with this view as parent.
        return new BackedListView(this.elements, fromIndex + this.offset, toIndex - fromIndex, this, this.root);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        checkForComodification();
        int length = array.length;
        int count = this.size;
        Object[] elements = this.elements;
        int start = this.offset;
        // An array that is too small is replaced by a new one of the same runtime type holding
        // exactly the view's elements.
        if (length < count) {
            Object[] copyOfRange = Arrays.copyOfRange(elements, start, count + start, array.getClass());
            copyOfRange.getClass();
            return copyOfRange;
        }
        ListUtils.copy(0, start, count + start, elements, array);
        int currentSize = this.size;
        if (currentSize < array.length) {
            // When the array is longer than the view, the slot right after the last copied element
            // is set to null, as Collection.toArray(T[]) specifies.
            array[currentSize] = null;
        }
        return array;
    }

    @Override
    public final String toString() {
        checkForComodification();
        return Timing.format(this.elements, this.offset, this.size, this);
    }

    @Override
    public final Object[] toArray() {
        checkForComodification();
        Object[] elements = this.elements;
        int count = this.size;
        int start = this.offset;
        return ListUtils.copyOfRange(elements, start, count + start);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }
}
