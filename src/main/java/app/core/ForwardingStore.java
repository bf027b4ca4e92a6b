/*
 * Wraps another FileStore and passes most operations straight to it. Three calls add behaviour.
 * appendingSink first creates any missing ancestor directories of the file. list returns the
 * delegate's entries as a new sorted list. metadataOrNull returns a freshly built PathMetadata
 * whenever the delegate reports a symlink target.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ForwardingStore extends FileStore {
    public final FileStore delegate;

    public ForwardingStore(FileStore delegate) {
        super();
        this.delegate = delegate;
    }

    @Override // app.core.FileStore
    public final ByteSink appendingSink(ByteSource2 file) {
        ByteSource2 parent = file.parent();
        FileStore fileSystem = this.delegate;
        if (parent != null) {
            // Collect missing ancestor directories, outermost first
            BufferPool bufferPool = new BufferPool();
            // The walk stops at the first ancestor that exists on this store, or at the root, so
            // only missing directories are collected.
            for (ByteSource2 byteSource2 = parent; byteSource2 != null && !exists(byteSource2); byteSource2 = byteSource2.parent()) {
                bufferPool.addFirst(byteSource2);
            }
            // Creating directories outermost first ensures each parent exists before its child is
            // created. For a/b/c with only a present, b is created before b/c.
            Iterator it = bufferPool.iterator();
            while (it.hasNext()) {
                ByteSource2 dir = (ByteSource2) it.next();
                fileSystem.createDirectory(dir);
            }
        }
        return fileSystem.appendingSink(file);
    }

    @Override // app.core.FileStore
    public final void copy(ByteSource2 source, ByteSource2 target) {
        this.delegate.copy(source, target);
    }

    @Override // app.core.FileStore
    public final void createDirectory(ByteSource2 path) {
        this.delegate.createDirectory(path);
    }

    @Override // app.core.FileStore
    public final void deleteFile(ByteSource2 path) {
        this.delegate.deleteFile(path);
    }

    @Override // app.core.FileStore
    public final List list(ByteSource2 dir) {
        // The delegate may return any Iterable, so its entries are copied into a mutable list that
        // can be sorted.
        Iterable iterable = this.delegate.list(dir);
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ByteSource2 path = (ByteSource2) it.next();
            arrayList.add(path);
        }
        // The order callers see comes from ListUtils.sort, not from the delegate's iteration
        // order.
        ListUtils.sort(arrayList);
        return arrayList;
    }

    @Override // app.core.FileStore
    public final PathMetadata metadataOrNull(ByteSource2 path) {
        PathMetadata metadataOrNull = this.delegate.metadataOrNull(path);
        if (metadataOrNull == null) {
            return null;
        }
        // Without a symlink target, the delegate's own object is returned unchanged.
        ByteSource2 path2 = metadataOrNull.symlinkTarget;
        if (path2 == null) {
            return metadataOrNull;
        }
        boolean isRegularFile = metadataOrNull.isRegularFile;
        boolean isDirectory = metadataOrNull.isDirectory;
        Long size = metadataOrNull.size;
        Long createdAtMillis = metadataOrNull.createdAtMillis;
        Long lastModifiedAtMillis = metadataOrNull.lastModifiedAtMillis;
        Long lastAccessedAtMillis = metadataOrNull.lastAccessedAtMillis;
        Map extras = metadataOrNull.extras;
        // The new object carries the same values as the delegate's, with the symlink target passed
        // through.
        return new PathMetadata(isRegularFile, isDirectory, path2, size, createdAtMillis, lastModifiedAtMillis, lastAccessedAtMillis, extras);
    }

    @Override // app.core.FileStore
    public final SharedFile openHandle(ByteSource2 source) {
        return this.delegate.openHandle(source);
    }

    @Override // app.core.FileStore
    public final ByteSink sink(ByteSource2 file) {
        return this.delegate.sink(file);
    }

    @Override // app.core.FileStore
    public final DataSource openSymlink(ByteSource2 path) {
        return this.delegate.openSymlink(path);
    }

    @Override
    public final String toString() {
        // For example, this gives "ForwardingStore(" followed by the delegate's string and ")".
        return KClasses.of(ForwardingStore.class).getSimpleName() + "(" + this.delegate + ")";
    }
}
