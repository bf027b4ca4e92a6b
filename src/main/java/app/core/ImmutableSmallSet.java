/*
 * Immutable set that keeps its elements twice: in insertion order in elements, used for iteration
 * and copying, and in an open-addressed hash table used by contains. size counts the valid entries
 * at the front of elements. hashCode is stored at construction rather than computed. EMPTY shares
 * one empty array for both, so it holds nothing and contains returns false at once.
 */
package app.core;

public final class ImmutableSmallSet extends BaseImmutableList {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ImmutableSmallSet EMPTY = new ImmutableSmallSet(0, 0, ((int) 0), ImmutableSmallSet.EMPTY_ARRAY, ImmutableSmallSet.EMPTY_ARRAY);
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    /**
     * Every probe index is masked with this, so the table length must be mask + 1 and a power of
     * two for the probes to stay in range.
     */
    public final transient int mask;
    public final transient int size;

    public ImmutableSmallSet(int hashCode, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public int copyIntoArray(int offset, Object[] dst) {
        Object[] elements = this.elements;
        int count = this.size;
        System.arraycopy(elements, 0, dst, offset, count);
        return count + offset;
    }

    @Override
    public boolean contains(Object target) {
        // Null is never stored, so a null target is answered false without probing.
        if (target != null) {
            Object[] table = this.table;
            if (table.length != 0) {
                int index = AppHelpers4.hashOf(target);
                // Linear probing: start at the target's hash, step one slot at a time and wrap
                // through the mask. An empty slot ends the search, so the table must keep at least
                // one null slot or a missing element would probe forever.
                while (true) {
                    index = index & this.mask;
                    Object candidate = table[index];
                    if (candidate == null) {
                        break;
                    }
                    if (candidate.equals(target)) {
                        return true;
                    }
                    index++;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }

    @Override
    public boolean isPartialView() {
        // The backing array is owned entirely by this set, so it is not a view over a larger
        // array.
        return false;
    }

    @Override
    public final ImmutableSequence asImmutableList() {
        Object[] elements = this.elements;
        // The list view wraps the same elements array, using only its first size entries.
        return ImmutableSequence.wrap(this.size, elements);
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final ReadOnlyIterator listIterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
