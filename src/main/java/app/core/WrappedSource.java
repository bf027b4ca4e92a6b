/*
 * Adapts reads and closes to the Source interface in one of two modes, chosen by the constructor
 * used. Type 0 runs every read and close of a delegate between enter and exit of an AsyncTimeout.
 * Type 1 copies bytes from an InputStream straight into the sink's segments. first and second hold
 * different classes in each mode and are cast on each call, so type must match how the object was
 * built.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import app.ui.AppUtils;

/** A [Source] that reads from an [InputStream] or delegates to another source under an [AsyncTimeout]. */
public final class WrappedSource implements Source {
    /**
     * 0 for the AsyncTimeout form and 1 for the InputStream form; set once by the constructor.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public WrappedSource(AsyncTimeout asyncTimeout, Source delegate) {
        this.type = 0;
        this.first = asyncTimeout;
        this.second = delegate;
    }

    @Override
    public final void close() {
        try {
            switch (this.type) {
                case 0:
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.first;
                    Closeable closeable = (Source) this.second;
                    // enter starts the timeout before close. exit reports whether it elapsed; if
                    // so, an IOException from close is replaced by the timeout's exception built
                    // from it.
                    asyncTimeout.enter();
                    try {
                        try {
                            closeable.close();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    // A close that succeeded still fails if the timeout elapsed meanwhile.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return;
                default:
                    ((InputStream) this.first).close();
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            switch (this.type) {
                case 0:
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.first;
                    Source source = (Source) this.second;
                    asyncTimeout.enter();
                    long read;
                    try {
                        read = source.read(sink, byteCount);
                    } catch (Throwable th) {
                        Throwable thrown = th;
                        // Only IOExceptions are converted to timeout exceptions. Other throwables,
                        // and IOExceptions when the timeout has not elapsed, pass through as
                        // thrown.
                        if (th instanceof IOException && asyncTimeout.exit()) {
                            thrown = asyncTimeout._access$newTimeoutException((IOException) th);
                        }
                        asyncTimeout.exit();
                        throw thrown;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return read;
                default:
                    sink.getClass();
                    // A count of zero returns before touching the stream or the timeout. A
                    // negative count is rejected with a message ending in the value.
                    if (byteCount == 0) {
                        return 0L;
                    }
                    if (byteCount < 0) {
                        MultiTypeHandler.throwIllegalArgumentObject(HashUtils.concat(byteCount, "byteCount < 0: "));
                        return 0L;
                    }
                    try {
                        ((Timeout) this.second).throwIfReached();
                        BufferSegment segment = sink.writableSegment(1);
                        // Reads at most the free room in the tail segment: byteCount 10000 with
                        // limit 100 gives min(10000, 8092) = 8092.
                        int toRead = (int) Math.min(byteCount, 8192 - segment.limit);
                        int i = ((InputStream) this.first).read(segment.data, segment.limit, toRead);
                        if (i == -1) {
                            // At end of stream, a segment that received no bytes is unlinked from
                            // the head and recycled, so the sink keeps no empty segment.
                            if (segment.pos == segment.limit) {
                                sink.head = segment.pop();
                                SegmentPool.recycle(segment);
                            }
                            return -1L;
                        }
                        // limit and sink.size both grow by the number of bytes read.
                        segment.limit += i;
                        long j = i;
                        sink.size += j;
                        return j;
                    } catch (AssertionError e2) {
                        // AssertionErrors recognized by AppUtils.isSocketNameFailure become
                        // IOExceptions; others propagate.
                        if (AppUtils.isSocketNameFailure(e2)) {
                            throw new IOException(e2);
                        }
                        throw e2;
                    }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Timeout timeout() {
        // Type 0 returns the AsyncTimeout itself, which is the same object that guards reads and
        // closes.
        switch (this.type) {
            case 0:
                return (AsyncTimeout) this.first;
            default:
                return (Timeout) this.second;
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return "AsyncTimeout.source(" + ((Source) this.second) + ")";
            default:
                return "source(" + ((InputStream) this.first) + ")";
        }
    }

    public WrappedSource(InputStream input, Timeout timeout) {
        this.type = 1;
        input.getClass();
        timeout.getClass();
        this.first = input;
        this.second = timeout;
    }

    /** Rethrows any throwable without declaring checked exceptions. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
