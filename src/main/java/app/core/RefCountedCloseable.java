/*
 * Closeable handle on a DiskEntry snapshot. Closing it lowers the entry's snapshot count once, and
 * when the count reaches zero on a writable entry, the owning DiskCache removes that entry.
 */
package app.core;

import java.io.Closeable;

public final class RefCountedCloseable implements Closeable {
    public boolean closed;
    public final DiskCache manager;
    public final DiskEntry reference;

    public RefCountedCloseable(DiskCache manager, DiskEntry reference) {
        this.manager = manager;
        this.reference = reference;
    }

    @Override
    public final void close() {
        // The closed flag turns repeated close calls into no-ops, so the count drops at most once
        // per handle.
        if (!this.closed) {
            this.closed = true;
            // Locking on the cache serializes this count update with other code that synchronizes
            // on the same DiskCache.
            synchronized (this.manager) {
                DiskEntry entry = this.reference;
                int total = --entry.snapshotCount;
                if (total == 0 && entry.writable) {
                    KeyMatcher keyMatcher = DiskCache.KEY_MATCHER;
                    this.manager.removeEntry(entry);
                }
            }
        }

    }
}
