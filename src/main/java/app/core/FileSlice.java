/*
 * Reads bytes from a SharedFile starting at a given offset, keeping its own position so several
 * slices can read the same file independently. read fills the sink's segments directly from the
 * file. close gives up this slice's share of the handle, and closes the file once no slice is open
 * and the handle is already marked closed. The handle's monitor guards every seek, read and close
 * of the file, and its ReentrantLock guards openCount and closed.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSlice implements ReadableSource {
    public final SharedFile handle;
    public long position;
    public boolean closed;

    public FileSlice(SharedFile fileHandle, long fileOffset) {
        this.handle = fileHandle;
        this.position = fileOffset;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            sink.getClass();
            if (!this.closed) {
                SharedFile fileHandle = this.handle;
                long fileOffset = this.position;
                if (byteCount >= 0) {
                    // Each pass fills the sink's tail segment up to its 8192-byte capacity. From
                    // offset 1000, a request for 10000 bytes into empty segments reads 8192 bytes
                    // and then 1808, position ends at 11000, and 10000 is returned.
                    long end = fileOffset + byteCount;
                    long position = fileOffset;
                    long stop;
                    while (true) {
                        if (position < end) {
                            BufferSegment bufferSegment = sink.writableSegment(1);
                            byte[] data = bufferSegment.data;
                            int limit = bufferSegment.limit;
                            int byteCountToRead = (int) Math.min(end - position, 8192 - limit);
                            int total;
                            // Seek and read must stay together under the handle's monitor because
                            // all slices share the file pointer; another slice seeking in between
                            // would make this read come from the wrong offset.
                            synchronized (fileHandle) {
                                data.getClass();
                                fileHandle.file.seek(position);
                                total = 0;
                                while (total < byteCountToRead) {
                                    int readCount = fileHandle.file.read(data, limit + total, byteCountToRead - total);
                                    if (readCount != -1) {
                                        total += readCount;
                                        continue;
                                    }
                                    // -1 marks end of file only when this pass got nothing. A
                                    // partial fill keeps its count, and the outer loop stops on
                                    // the next pass.
                                    if (total == 0) {
                                        total = -1;
                                    }
                                    break;
                                }
                            }
                            if (total != -1) {
                                bufferSegment.limit += total;
                                long count = total;
                                position += count;
                                sink.size += count;
                                continue;
                            }
                            // A segment taken for this read but left empty at end of file is
                            // popped and recycled, so the sink does not keep an empty segment.
                            if (bufferSegment.pos == bufferSegment.limit) {
                                sink.head = bufferSegment.pop();
                                SegmentRecycler.recycle(bufferSegment);
                            }
                            // End of file before any byte of this call returns -1; otherwise the
                            // bytes read so far are returned and added to position.
                            if (fileOffset == position) {
                                stop = -1;
                                break;
                            }
                        }
                        stop = position - fileOffset;
                        break;
                    }
                    if (stop != -1) {
                        this.position += stop;
                    }
                    return stop;
                }
                MultiTypeHandler.throwIllegalArgumentObject(HashHelper.concatWithLong(byteCount, "byteCount < 0: "));
                return 0L;
            }
            MultiTypeHandler.throwIllegalStateMessage("closed");
            return 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public IoTimeout timeout() {
        return IoTimeout.NONE;
    }

    @Override
    public void close() throws IOException {
        SharedFile fileHandle = this.handle;
        // A second close is ignored, so openCount drops at most once per slice.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ReentrantLock reentrantLock = fileHandle.lock;
        reentrantLock.lock();
        try {
            fileHandle.openCount -= 1;
            if (fileHandle.openCount != 0) {
                return;
            }
            if (!fileHandle.closed) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        synchronized (fileHandle) {
            fileHandle.file.close();
        }
    }

    // Rethrows checked I/O exceptions from read without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
