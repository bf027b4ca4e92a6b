/*
 * Immutable collection holding exactly one non-null element on top of BaseImmutableList.
 * Membership uses equals, iteration goes through SingletonIterator, and array copying writes the
 * single slot.
 */
package app.core;

public final class SingleElementSet extends BaseImmutableList {
    public final transient Object element;

    public SingleElementSet(Object obj) {
        // getClass() on null throws NullPointerException, which rejects a null element before it
        // is stored.
        obj.getClass();
        this.element = obj;
    }

    @Override
    public boolean contains(Object obj) {
        // contains(null) is false, because element is never null and equals(null) returns false.
        return this.element.equals(obj);
    }

    @Override
    public int copyIntoArray(int offset, Object[] objArr) {
        // Writes one slot and returns the next free index. For example, offset 3 fills slot 3 and
        // returns 4. The caller must size the array.
        objArr[offset] = this.element;
        return offset + 1;
    }

    @Override
    public FixedList asImmutableList() {
        return FixedList.of(this.element);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public ReadOnlyIterator readOnlyIterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public String toString() {
        // Prints the element in brackets, for example "[x]".
        return '[' + this.element.toString() + ']';
    }

    @Override
    public boolean isPartialView() {
        return false;
    }
}
