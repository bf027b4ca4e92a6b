package app.core;

/**
 * Holds a count array and caches the sum of all counts as the size.
 */
public final class ValueTotals extends BaseMultiset {
    public static final ValueTotals EMPTY;
    public transient ViewCollection view;
    public final transient SmallIntArray values;
    public final transient int total;

    static {
        SmallIntArray values = new SmallIntArray();
        values.setCapacity(3);
        EMPTY = new ValueTotals(values);
    }

    public ValueTotals(SmallIntArray values) {
        this.values = values;
        // The sum is kept in a long so adding many counts cannot wrap before it is converted to
        // int.
        long sum = 0;
        int size = values.size;
        for (int i = 0; i < size; i++) {
            AppUtils6.checkElementIndex(i, size);
            sum += (long) values.data[i];
        }
        this.total = NumberUtils.longToIntClamped(sum);
    }

    @Override
    public final boolean isPartialView() {
        throw null;
    }

    @Override
    public final BaseImmutableList createEntries() {
        // The entries view is created on the first call and reused afterwards.
        ViewCollection viewCollection = view;
        if (viewCollection == null) {
            viewCollection = new ViewCollection(this, 1);
            view = viewCollection;
        }
        return viewCollection;
    }

    @Override
    public final int size() {
        return total;
    }
}
