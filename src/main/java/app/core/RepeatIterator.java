/*
 * Flattens an iterator of CountEntry elements into a run of their keys, each repeated count times.
 * remaining counts the copies of current still owed, so hasNext stays true while one is pending.
 * Entries (a,2),(b,1) yield a, a, b.
 */
package app.core;

import java.util.Iterator;
import java.util.Objects;

public final class RepeatIterator extends ReadOnlyIterator {
    public final Iterator source;
    public Object current;
    public int remaining;

    public RepeatIterator(ReadOnlyIterator source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        if (this.remaining > 0 || this.source.hasNext()) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        int left = this.remaining;
        if (left <= 0) {
            CountEntry countEntry = (CountEntry) this.source.next();
            this.current = countEntry.key;
            left = countEntry.count();
        }
        this.remaining = left - 1;
        Object value = this.current;
        Objects.requireNonNull(value);
        return value;
    }
}
