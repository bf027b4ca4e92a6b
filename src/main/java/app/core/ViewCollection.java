/*
 * Read-only view over a MultisetBase whose behaviour depends on kind. Kind 0 acts as a set of
 * (value, count) entries: contains, size and hashCode are answered from the source's entries and
 * counts. Any other kind acts as the list of elements with repeats: contains and size come from
 * the ValueTotals source. Copying and iteration go through list(), and asList wraps this view in
 * WrappedList2.
 */
package app.core;

public final class ViewCollection extends BaseImmutableList {
    public final int kind;
    /**
     * Paths that cast it require a ValueTotals. Kind 0 size and hashCode use only MultisetBase
     * methods.
     */
    public final MultisetBase source;

    public ViewCollection(MultisetBase source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean contains(Object obj) {
        int i = this.kind;
        MultisetBase multiset = this.source;
        switch (i) {
            case 0:
                if (obj instanceof CountedValue) {
                    CountedValue countedValue = (CountedValue) obj;
                    // An entry matches only when its count is positive and exactly equals the
                    // source's count for that key. For example, with "a" held twice, ("a",2) is
                    // contained, while ("a",1) and ("a",0) are not.
                    return countedValue.count() > 0 && ((ValueTotals) multiset).values.countOf(countedValue.key) == countedValue.count();
                }
                return false;
            default:
                return ((ValueTotals) multiset).contains(obj);
        }
    }

    @Override
    public final int copyInto(int i, Object[] objArr) {
        return list().copyInto(i, objArr);
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 0:
                // The entry view hashes like its source multiset, while other kinds use the
                // inherited hash.
                return this.source.hashCode();
            default:

                return super.hashCode();
        }
    }

    @Override
    public final boolean isPartial() {
        switch (this.kind) {
            case 0:
                // Kind 0 reports false and every other kind reports true.
                return false;
            default:
                return true;
        }
    }

    @Override
    public final ReadOnlyIterator listIterator2() {
        return list().listIterator(0);
    }

    @Override
    public final IndexedList asList() {
        return new WrappedList2(this);
    }

    @Override
    public final int size() {
        int i = this.kind;
        MultisetBase multiset = this.source;
        switch (i) {
            case 0:
                // The entry view's size is the number of distinct entries from createEntries().
                // Other kinds use values.count, the total including repeats. For example, "a"
                // twice and "b" once give 2 and 3.
                return multiset.createEntries().size();
            default:
                return ((ValueTotals) multiset).values.count;
        }
    }

}
