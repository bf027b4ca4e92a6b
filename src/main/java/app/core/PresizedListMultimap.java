/*
 * List multimap whose backing map starts sized for 12 keys and whose per-key lists start with
 * capacity 3.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public final class PresizedListMultimap extends WrappedListMultimap {

    public final transient int expectedValuesPerKey;

    public PresizedListMultimap() {
        super(CompactMap.createWithExpectedSize(12));
        int n = 3;
        AppUtils3.requireNonNegative(n, "expectedValuesPerKey");
        this.expectedValuesPerKey = 3;
    }

    @Override
    public final Collection createCollection() {
        // Called for each new key; 3 is only the starting capacity, so lists still grow past it.
        return new ArrayList(expectedValuesPerKey);
    }
}
