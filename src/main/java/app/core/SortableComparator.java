/*
 * Abstract comparator base whose reverse() wraps this instance in a ReverseComparator; subclasses
 * supply compare. The int constructor ignores its argument.
 */
package app.core;

import java.util.Comparator;

public abstract class SortableComparator implements Comparator {
    public SortableComparator() {
    }

    public SortableComparator reverse() {
        return new ReverseComparator(this);
    }

    public SortableComparator(int ignored) {
    }
}
