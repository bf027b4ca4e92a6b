/*
 * Pairs a base sequence with a count; the constructor rejects a null base and a negative count.
 */
package app.core;

import java.util.Iterator;

public final class LimitedSequence2 implements ItemIterable, CountableFlow {
    public final ItemIterable seq;
    public final int count;

    public LimitedSequence2(ItemIterable itemIterable, int i) {
        itemIterable.getClass();
        this.seq = itemIterable;
        this.count = i;
        if (i < 0) {
            MultiTypeHandler.throwIllegalArgumentObject(CommonUtils.concatStringIntChar("count must be non-negative, but was ", i, '.'));
            throw null;
        }
    }

    @Override
    public final ItemIterable takeCount(int i) {
        // Counts add up over the same base instead of nesting, so count 5 with takeCount(3) gives
        // count 8; only an int overflow makes the sum negative and falls back to wrapping this
        // object.
        int i2 = this.count + i;
        return i2 < 0 ? new LimitedSequence2(this, i) : new LimitedSequence2(this.seq, i2);
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator2(this);
    }

    @Override
    public final ItemIterable take() {
        int i = this.count;
        int i2 = i + 60;
        return i2 < 0 ? new LimitedSequence(this) : new ListSlice(this.seq, i, i2);
    }
}
