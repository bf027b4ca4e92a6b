/*
 * List of strings whose elements may be stored as String, as raw UTF-8 byte arrays, or as
 * ItemObserver byte views, and are decoded to String when read. Reading through get replaces a
 * stored byte form with its decoded String only when the bytes pass the UTF-8 validity check, so
 * later reads skip decoding. Mutators first call ensureIsMutable from MutableListBase. The no-arg
 * instance is built non-mutable over the shared empty list, while the ArrayList-backed
 * constructors build mutable ones. add, remove, clear and both addAll overloads bump modCount, but
 * set does not.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyTextList extends MutableListBase implements ItemList, RandomAccess {
    private final List items;

    // Eagerly creates an empty, immutable instance.
    static {
        new LazyTextList();
    }

    /**
     * Built with super(false) over Collections.EMPTY_LIST, so this instance is never marked
     * mutable.
     */
    public LazyTextList() {
        super(false);
        this.items = Collections.EMPTY_LIST;
    }

    @Override
    public void add(int index, Object element) {
        // The cast runs before the mutability check, so a non-String element fails with
        // ClassCastException even on a mutable list.
        String str = (String) element;
        ensureIsMutable();
        this.items.add(index, str);
        this.modCount++;
    }

    @Override
    public void addObserver(ItemObserver byteString) {
        ensureIsMutable();
        this.items.add(byteString);
        this.modCount++;
    }

    @Override
    public void clear() {
        ensureIsMutable();
        this.items.clear();
        this.modCount++;
    }

    @Override
    public ItemList copy() {
        // A mutable list is wrapped in a ReadOnlyIterator over this instance, while a non-mutable
        // one is returned as it is.
        if (isMutable) {
            return new ReadOnlyIterator(this);
        }
        return this;
    }

    @Override
    public Object getItemAt(int index) {
        return this.items.get(index);
    }

    @Override
    public Object get(int index) {
        Object obj = this.items.get(index);
        if (obj instanceof String) {
            return (String) obj;
        }
        // Anything that is neither a String nor an ItemObserver is taken to be a byte[]; any other
        // type fails this cast.
        if (!(obj instanceof ItemObserver)) {
            byte[] bytes = (byte[]) obj;
            String str = new String(bytes, ProtoInternal.UTF_8);
            // Invalid UTF-8 still yields a String, with replacement characters from the String
            // constructor. The bytes stay stored, though, so the same lossy decode repeats on
            // every get.
            if (Utf8Utils.utf8Strategy.isValid(bytes, 0, bytes.length)) {
                this.items.set(index, str);
            }
            return str;
        }
        ItemObserver byteString = (ItemObserver) obj;
        Charset charset = ProtoInternal.UTF_8;
        // An empty ItemObserver decodes to an empty string without touching its array. Otherwise
        // it is read as an ArrayBackedBytes slice of size bytes starting at offset.
        String value = byteString.size() == 0 ? "" : new String(((ArrayBackedBytes) byteString).bytes, ((ArrayBackedBytes) byteString).offset(), ((ArrayBackedBytes) byteString).size(), charset);
        ArrayBackedBytes arrayBytes = (ArrayBackedBytes) byteString;
        int offset = arrayBytes.offset();
        byte[] data = arrayBytes.bytes;
        // Validity is checked over the range offset to offset + size, end exclusive. For example,
        // offset 4 and size 3 check bytes 4, 5 and 6.
        if (Utf8Utils.utf8Strategy.isValid(data, offset, arrayBytes.size() + offset)) {
            this.items.set(index, value);
        }
        return value;
    }

    @Override
    public boolean addAll(Collection collection) {
        // Appends by delegating to the indexed addAll at the current size.
        return addAll(this.items.size(), collection);
    }

    @Override
    public List snapshot() {
        // An unmodifiable view over the live backing list, so later changes to this list show
        // through it.
        return Collections.unmodifiableList(this.items);
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        Object removed = this.items.remove(index);
        this.modCount++;
        // The removed element is decoded the same way get decodes it, but nothing is cached
        // because it has left the list.
        if (removed instanceof String) {
            return (String) removed;
        }
        if (!(removed instanceof ItemObserver)) {
            return new String((byte[]) removed, ProtoInternal.UTF_8);
        }
        ItemObserver byteString = (ItemObserver) removed;
        Charset charset = ProtoInternal.UTF_8;
        return byteString.size() == 0 ? "" : new String(((ArrayBackedBytes) byteString).bytes, ((ArrayBackedBytes) byteString).offset(), ((ArrayBackedBytes) byteString).size(), charset);
    }

    @Override
    public Object set(int index, Object element) {
        String str = (String) element;
        ensureIsMutable();
        // Replacing an element leaves modCount unchanged, as in ArrayList, where set is not a
        // structural change.
        Object previous = this.items.set(index, str);
        if (previous instanceof String) {
            return (String) previous;
        }
        if (!(previous instanceof ItemObserver)) {
            return new String((byte[]) previous, ProtoInternal.UTF_8);
        }
        ItemObserver byteString = (ItemObserver) previous;
        Charset charset = ProtoInternal.UTF_8;
        return byteString.size() == 0 ? "" : new String(((ArrayBackedBytes) byteString).bytes, ((ArrayBackedBytes) byteString).offset(), ((ArrayBackedBytes) byteString).size(), charset);
    }

    @Override
    public ProtoList mutableCopyWithCapacity(int capacity) {
        // A capacity below the current size goes to throwIllegalArgument. For example, 5 items
        // with capacity 3 take that path, while capacity 5 copies them into a new mutable list.
        if (capacity >= this.items.size()) {
            ArrayList arrayList = new ArrayList(capacity);
            // Copies element references in their stored form, so byte forms are not decoded here.
            arrayList.addAll(this.items);
            return new LazyTextList(arrayList);
        }
        ViewActionDispatcher.throwIllegalArgument();
        return null;
    }

    @Override
    public int size() {
        return this.items.size();
    }

    /**
     * Uses the given ArrayList directly, without copying, and marks the list mutable.
     */
    public LazyTextList(ArrayList arrayList) {
        super(true);
        this.items = arrayList;
    }

    public LazyTextList(int capacity) {
        this(new ArrayList(capacity));
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        ensureIsMutable();
        // Another ItemList contributes its snapshot() rather than being iterated through its own
        // get.
        Collection source = collection instanceof ItemList ? ((ItemList) collection).snapshot() : collection;
        boolean added = this.items.addAll(index, source);
        // modCount is bumped even when addAll reports that nothing was added.
        this.modCount++;
        return added;
    }
}
