/*
 * Read-only list view over an existing array: element i is `array[offset + 2*i]` for i below
 * `length`, and nothing is copied.
 */
package app.core;

import java.util.Objects;

// Liest jedes zweite Element eines Arrays ab einem Startversatz.
public final class PairedArrayList extends ReadOnlyList {
    public final transient Object[] array;
    public final transient int length;
    public final transient int offset;

    public PairedArrayList(Object[] objArr, int i, int i2) {
        this.array = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // Bounds are checked only against `length`, so the creator must keep `offset +
        // 2*(length-1)` inside the array. Example: offset 1 and length 3 read indices 1, 3 and 5.
        AppUtils6.checkElementIndex(i, this.length);
        Object obj = this.array[(i * 2) + this.offset];
        // A null slot throws instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }

    @Override
    public final boolean isPartialView() {
        // Reports the list as a view onto a shared backing array.
        return true;
    }
}
