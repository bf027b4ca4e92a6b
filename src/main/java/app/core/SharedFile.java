/*
 * Shares one RandomAccessFile among FileSource slices and closes it only when close is called
 * while no slice is counted as open. openSlice and size throw IllegalStateException after close.
 * The ReentrantLock guards closed and openCount, while access to the file itself synchronizes on
 * this object.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class SharedFile implements Closeable {
    /**
     * Set once by close and never cleared, so a second close returns at once.
     */
    public boolean closed;
    /**
     * Incremented under the lock for each slice. close reads it to decide whether to release the
     * file.
     */
    public int openCount;
    public final ReentrantLock lock = new ReentrantLock();
    public final RandomAccessFile file;

    public SharedFile(RandomAccessFile randomAccessFile) {
        this.file = randomAccessFile;
    }

    /**
     * The count rises under the lock before the FileSource is created. A closed instance throws
     * instead of handing out a slice.
     */
    public final FileSource openSlice(long j) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            this.openCount++;
        } finally {
            lock.unlock();
        }
        return new FileSource(this, j);
    }

    @Override
    public final void close() {
        try {
            ReentrantLock lock = this.lock;
            lock.lock();
            int i;
            try {
                if (this.closed) {
                    return;
                }
                this.closed = true;
                i = this.openCount;
            } finally {
                lock.unlock();
            }
            // The file stays open while slices still use it.
            if (i != 0) {
                return;
            }
            synchronized (this) {
                // Synchronizing on this keeps the close from overlapping a length read in size.
                this.file.close();
            }
        } catch (Throwable e) {
            // Any failure, including an IOException from closing the file, escapes unchecked
            // through sneakyThrow.
            throw sneakyThrow(e);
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
            length = this.file.length();
        }
        return length;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
