/*
 * Walks a CompactHashTable's slots in index order from 0 up to its size, yielding keys, entries or
 * values depending on kind. It snapshots the table's modCount, and next() and remove() throw when
 * the table's count differs, so a change made outside the iterator fails fast. Its own remove()
 * adds 32 to the expected count before calling the table's remove.
 */
package app.ui;

import java.util.Iterator;

public final class CompactHashIterator implements Iterator {
    public final int kind;
    public final CompactHashTable table;
    public final CompactHashTable tableRef;
    public int expectedModCount;
    public int currentIndex;
    public int lastReturnedIndex;

    public CompactHashIterator(CompactHashTable table, int kind) {
        this.kind = kind;
        this.table = table;
        this.tableRef = table;
        this.expectedModCount = table.modCount;
        // -1 marks exhaustion, so an empty table starts exhausted and hasNext is false at once.
        this.currentIndex = table.isEmpty() ? -1 : 0;
        this.lastReturnedIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.currentIndex >= 0;
    }

    @Override
    public final Object next() {
        CompactHashTable tableRef = this.tableRef;
        if (tableRef.modCount == this.expectedModCount) {
            if (hasNext()) {
                int index = this.currentIndex;
                this.lastReturnedIndex = index;
                Object result;
                // kind 0 yields keys, 1 entries, otherwise values
                switch (this.kind) {
                    case 0:
                        result = this.table.keys()[index];
                        break;
                    case 1:
                        result = new CompactHashEntry(this.table, index);
                        break;
                    default:
                        result = this.table.values()[index];
                        break;
                }
                int nextIndex = this.currentIndex + 1;
                // Example: size 3 and index 2 give nextIndex 3 ≥ 3, so currentIndex becomes -1 and
                // iteration ends.
                this.currentIndex = nextIndex >= tableRef.size ? -1 : nextIndex;
                return result;
            }
            ArgumentChecker.throwNoSuchElement();
            return null;
        }
        ArgumentChecker.throwConcurrentModification();
        return null;
    }

    @Override
    public final void remove() {
        CompactHashTable tableRef = this.tableRef;
        if (tableRef.modCount == this.expectedModCount) {
            // Fails unless next() has returned a slot since the last remove, because
            // lastReturnedIndex is -1 otherwise.
            FtUtils.checkStateWithMessage(this.lastReturnedIndex >= 0, "no calls to next() since the last call to remove()");
            this.expectedModCount += 32;
            int index = this.lastReturnedIndex;
            tableRef.remove(tableRef.keys()[index]);
            this.currentIndex--;
            // Reset to -1 so a second remove() without a next() in between fails the state check.
            this.lastReturnedIndex = -1;
            return;
        }
        ArgumentChecker.throwConcurrentModification();
    }
}
