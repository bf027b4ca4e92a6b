/*
 * Indexed list view over a ViewCollection whose source is a ValueTotals. Size and partial-view
 * state come straight from the collection, while get reads the ValueTotals count table.
 */
package app.core;

public final class WrappedList2 extends IndexedList {

    public final ViewCollection source;

    public WrappedList2(ViewCollection viewCollection) {
        source = viewCollection;
    }

    @Override
    public final Object get(int i) {
        Object countEntry;
        ViewCollection viewCollection = source;
        // Kind 0 yields a new CountEntry for position i; any other kind yields the raw key stored
        // at keys[i].
        switch (viewCollection.kind) {
            case 0: {
                ValueTotals valueTotals = (ValueTotals) viewCollection.source;
                CountTable counts = valueTotals.values;
                // The index is checked against the table's size before any entry is built or key
                // read.
                AppUtils6.checkElementIndex(i, counts.size);
                countEntry = new CountEntry(counts, i);
                return countEntry;
            }
            default:
                ValueTotals valueTotals2 = (ValueTotals) viewCollection.source;
                CountTable counts2 = valueTotals2.values;
                AppUtils6.checkElementIndex(i, counts2.size);
                countEntry = counts2.keys[i];
                return countEntry;
        }
    }

    @Override
    public final boolean isPartialView() {
        return source.isPartialView();
    }

    @Override
    public final int size() {
        return source.size();
    }
}
