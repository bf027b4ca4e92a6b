/*
 * Reference-counted wrapper around a RandomAccessFile. openSlice increments refCount and returns a
 * FileSlice starting at the given offset. close marks the handle closed and closes the file at
 * once only if refCount is zero. The ReentrantLock guards closed and refCount, while file
 * operations run synchronized on the handle. After close, openSlice and size throw
 * IllegalStateException, and repeated close calls return without doing anything.
 */
package app.ui;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;
import app.core.FileSlice;

public final class SharedFileHandle implements Closeable {
    public final RandomAccessFile file;
    public final ReentrantLock lock = new ReentrantLock();
    public int refCount;
    public boolean closed;

    public SharedFileHandle(RandomAccessFile file) {
        this.file = file;
    }

    public final FileSlice openSlice(long start) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            this.refCount++;
        } finally {
            lock.unlock();
        }
        // The FileSlice is created after the lock is released. The count was already raised, so a
        // concurrent close cannot close the file under it.
        return new FileSlice(this, start);
    }

    @Override
    public final void close() {
        int i;
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                return;
            }
            this.closed = true;
            // refCount is read under the lock together with setting closed. No new slice can be
            // counted after this point.
            i = this.refCount;
        } finally {
            lock.unlock();
        }
        // The file is only closed here when no slice still holds a reference.
        if (i == 0) {
            try {
                synchronized (this) {
                    this.file.close();
                }
            } catch (IOException e) {
                // close() declares no checked exception, so the IOException is rethrown unchecked
                // through sneakyThrow.
                throw sneakyThrow(e);
            }
        }
    }

    public final long size() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }
        long length;
        synchronized (this) {
            // The closed check and the length read are separate steps. The length is read under
            // the handle's monitor, the same one close uses.
            length = this.file.length();
        }
        return length;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
