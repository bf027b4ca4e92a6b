/*
 * Holds fixed element counts in MultisetCounts and reports their sum as its size. The entry-set
 * view is built on first request and then reused.
 */
package app.ui;

public final class FixedMultiset extends ui2 {
    public static final FixedMultiset EMPTY;
    public transient MultisetEntrySet entrySetCache;
    public final transient MultisetCounts counts;
    public final transient int total;

    static {
        MultisetCounts initial = new MultisetCounts();
        initial.init(3);
        EMPTY = new FixedMultiset(initial);
    }

    public FixedMultiset(MultisetCounts counts) {
        this.counts = counts;
        long j = 0;
        for (int i = 0; i < counts.size; i++) {
            FtUtils.checkElementIndexSize(i, counts.size);
            // The counts are summed as a long across counts.size slots, so the loop itself cannot
            // overflow; FtUtils.toIntSaturated then narrows the sum to int. For example, values
            // {2,5} give a size of 7.
            j += (long) counts.values[i];
        }
        this.total = FtUtils.toIntSaturated(j);
    }

    @Override
    public final wi2 n() {
        MultisetEntrySet entrySet = this.entrySetCache;
        if (entrySet != null) {
            return entrySet;
        }
        MultisetEntrySet created = new MultisetEntrySet(this, 1);
        this.entrySetCache = created;
        return created;
    }

    @Override
    public final int size() {
        return this.total;
    }

    @Override
    public final boolean l() {
        throw null;
    }
}
