package app.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparison helpers (Kotlin's kotlin.comparisons) under the name app.core calls them by.
 */
public final class Analytics {
    private Analytics() {
    }

    /** compareValues(a, b): nulls first, then natural order (boxed ints, longs, booleans...). */
    public static int compare(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** compareValues(a, b): nulls first, then natural order. */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /**
     * compareBy(vararg selectors): compares by the first selector's values, then the next
     * selector's on a tie. Each selector is a ValueTransform.
     */
    public static Comparator compareBy(final Object... selectors) {
        return (first, second) -> {
            for (Object selector : selectors) {
                ValueTransform transform = (ValueTransform) selector;
                int diff = ComparisonsKt.compareValues((Comparable) transform.invoke(first),
                        (Comparable) transform.invoke(second));
                if (diff != 0) {
                    return diff;
                }
            }
            return 0;
        };
    }
}
