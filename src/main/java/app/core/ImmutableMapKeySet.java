/*
 * Read-only key view over a map: membership and size come from the map, while order, iteration and
 * array copies come from the paired list.
 */
package app.core;

public final class ImmutableMapKeySet extends BaseImmutableList {

    public final transient ImmutableMap2 map;
    public final transient PairedArrayList list;

    public ImmutableMapKeySet(ImmutableMap2 immutableMap2, PairedArrayList pairedArrayList) {
        this.map = immutableMap2;
        this.list = pairedArrayList;
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present only when the map returns a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final ReadOnlyList asList() {
        return this.list;
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        return this.list.copyIntoArray(i, objArr);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyIterator listIterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        // Size comes from the map, not the list, so the two must hold the same keys for size and
        // iteration to agree.
        return this.map.size();
    }
}
