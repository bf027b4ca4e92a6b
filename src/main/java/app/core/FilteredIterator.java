/*
 * Iterator that yields only the matching elements of an underlying iterator. In mode 0 each
 * element is tested with an ObjectPredicate. In mode 1 it walks FilterSource.items and keeps those
 * also contained in FilterSource.members. hasNext scans ahead and caches the next match in value,
 * and next hands that cached match out and clears it. The state field holds the lookahead stage: 2
 * before a scan, 4 during it, 1 with a match cached and 3 once the source is exhausted.
 */
package app.core;

import app.core.k40;

import java.util.Iterator;

public final class FilteredIterator extends ReadOnlyIterator {
    public int mode;
    public Object source;
    /**
     * Starts at 2, so the first hasNext call always scans.
     */
    public int state = 2;
    public Object value;
    public Iterator iterator;

    public FilteredIterator(FilterSource filterSource) {
        this();
        this.mode = 1;
        this.source = filterSource;
        this.iterator = filterSource.items.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        Object next;
        Object found = null;
        // Passes whether a scan is not already running, since state is 4 only inside a scan.
        AppUtils6.ensureLoaded(this.state != 4);
        // getMethodToInvoke turns state into a branch: 0 returns true without scanning, 2 returns
        // false, and any other result starts a scan.
        int methodToInvoke = JsonFieldReader.getMethodToInvoke(this.state);
        if (methodToInvoke != 0) {
            if (methodToInvoke != 2) {
                boolean ready = false;
                // Marks the scan as running before any element is pulled from the source.
                this.state = 4;
                int i = this.mode;
                Object obj = this.source;
                Iterator iterator = this.iterator;
                switch (i) {
                    case 0:
                        while (true) {
                            if (!iterator.hasNext()) {
                                this.state = 3;
                                break;
                            }
                            next = iterator.next();
                            if (((ObjectPredicate) obj).apply(next)) {
                                found = next;
                                break;
                            }
                        }
                        break;
                    default:
                        while (true) {
                            if (!iterator.hasNext()) {
                                this.state = 3;
                                break;
                            }
                            next = iterator.next();
                            if (((FilterSource) obj).members.contains(next)) {
                                found = next;
                                break;
                            }
                        }
                        break;
                }
                this.value = found;
                // Success is judged by state, not by the value, so a matching null element is
                // still reported as present.
                if (this.state != 3) {
                    ready = true;
                }
                if (ready) {
                    this.state = 1;
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            // Resetting to 2 makes the next hasNext scan for a fresh match. Clearing value drops
            // the iterator's reference to the returned element.
            this.state = 2;
            Object obj = this.value;
            this.value = null;
            return obj;
        }
        // Reached only when no match remains; null is returned only if k40.e() returns normally.
        k40.e();
        return null;
    }

    public FilteredIterator(Iterator it, ObjectPredicate objectPredicate) {
        this();
        this.mode = 0;
        this.iterator = it;
        this.source = objectPredicate;
    }

    public FilteredIterator() {
    }
}
