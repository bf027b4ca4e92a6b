/*
 * Holds the bookkeeping for one key in a DiskCache: two clean file paths, two ".tmp" dirty paths,
 * their lengths, and flags for whether the entry is readable, being edited or being written.
 * newSnapshot returns a RefCountedCloseable only when the entry is readable and idle and every
 * clean file passes the cache's validator.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskEntry {
    public boolean readable;
    public ScanCache currentEditor;
    public boolean writable;
    public int snapshotCount;
    public final DiskCache cache;
    public final String key;
    /**
     * The lengths array and both file lists each have exactly two slots, indexed 0 and 1.
     */
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;

    public DiskEntry(DiskCache diskCache, String str) {
        this.cache = diskCache;
        this.key = str;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        // Example: for the key "abc" the clean files resolve to "abc.0" and "abc.1", and the dirty
        // files to "abc.0.tmp" and "abc.1.tmp". setLength trims the builder back to "abc." before
        // each pass.
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.fileSystem.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.fileSystem.resolve(sb.toString()));
            sb.setLength(length);
        }
    }

    public final RefCountedCloseable newSnapshot() {
        DiskCache diskCache = this.cache;
        // Returns null while the entry is unreadable, has a current editor, or is marked writable.
        if (!this.readable || this.currentEditor != null || this.writable) {
            return null;
        }
        ArrayList arrayList = this.cleanFiles;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // If any clean file fails validation, the entry is rolled back and null is returned.
            // An IOException from rollback is swallowed, so the result is still null.
            if (!diskCache.validator.isValid((ByteSource2) arrayList.get(i))) {
                try {
                    // rollback can throw an undeclared IOException
                    if (false) {
                        throw (IOException) null;
                    }
                    diskCache.rollback(this);
                } catch (IOException unused) {
                }
                return null;
            }
        }
        // Counted only after every file has passed validation, so a failed attempt never raises
        // snapshotCount.
        this.snapshotCount++;
        return new RefCountedCloseable(diskCache, this);
    }
}
