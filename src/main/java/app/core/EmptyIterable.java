package app.core;

import java.util.Iterator;

/**
 * Every call returns the same shared AppUtils5.DEFAULT_STATE instance rather than a new iterator.
 */
public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return AppUtils5.DEFAULT_STATE;
    }
}
