package app.core;

import java.util.Collections;
import java.util.Iterator;

/**
 * A sequence with no elements; taking or dropping from it gives itself.
 */
public final class EmptySequence implements ItemIterable, CountableFlow {
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public ItemIterable take() {
        return this;
    }

    @Override
    public ItemIterable takeCount(int count) {
        return this;
    }
}
