/*
 * Adapts a byte sink in one of two forms chosen by kind. With kind 0, delegateSet is a
 * TimeoutWatchdog and source the wrapped ByteSink, and every write, flush and close is bracketed
 * by the watchdog's enter and exit, so a timed-out call ends in its timeout exception. With any
 * other kind, delegateSet is an OutputStream and source a TimeoutSpec checked before each segment
 * is copied out. Checked exceptions pass out unchanged through sneakyThrow.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public final class WrappingSink implements ByteSink {
    public final int kind;
    public final Object delegateSet;
    public final Object source;

    public WrappingSink(Object first, Object second, int kind) {
        this.kind = kind;
        delegateSet = first;
        source = second;
    }

    @Override
    public void close() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutWatchdog timeout1 = (TimeoutWatchdog) this.delegateSet;
                    ByteSink sink = (ByteSink) this.source;
                    timeout1.enter();
                    try {
                        try {
                            // lets the IOException handler compile for a sink without checked exceptions
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            // An IOException is replaced by the watchdog's timeout exception,
                            // built from it, when exit reports the time ran out; otherwise it is
                            // rethrown as is.
                            throw timeout1.exit() ? timeout1.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        // exit is still called before any other failure propagates.
                        timeout1.exit();
                        throw e;
                    }
                    // Even a call that succeeded is reported as a timeout when exit says time ran
                    // out, with no cause passed.
                    if (timeout1.exit()) {
                        throw timeout1.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.delegateSet).close();
                    return;
            }
        } catch (Throwable e) {
            // Typed to return RuntimeException so the compiler sees this path end, while the
            // original exception, checked or not, is what gets thrown.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutWatchdog timeout1 = (TimeoutWatchdog) this.delegateSet;
                    ByteSink sink = (ByteSink) this.source;
                    timeout1.enter();
                    try {
                        try {
                            // lets the IOException handler compile for a sink without checked exceptions
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException e) {
                            throw timeout1.exit() ? timeout1.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        timeout1.exit();
                        throw e;
                    }
                    if (timeout1.exit()) {
                        throw timeout1.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.delegateSet).flush();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public TimeoutSpec timeout() {
        switch (this.kind) {
            case 0:
                // In the watchdog form the watchdog is the timeout; otherwise the stored
                // TimeoutSpec.
                return (TimeoutWatchdog) this.delegateSet;
            default:
                return (TimeoutSpec) this.source;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((ByteSink) this.source) + ')';
            default:
                return "sink(" + ((OutputStream) this.delegateSet) + ')';
        }
    }

    @Override
    public void write(Buffer2 buffer, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    // byteCount is checked against the buffer's size before anything is written.
                    AppUtils3.checkBounds(buffer.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        BufferSegment segment = buffer.head;
                        // With 8192-byte segments and byteCount 100000, eight segments reach 65536
                        // and stop; the remaining 34464 need five segments next pass, and toWrite
                        // is cut to 34464.
                        long toWrite = 0;
                        // gather whole segments until at least 64 KiB or all bytes are covered
                        while (true) {
                            if (toWrite < 65536L) {
                                toWrite += (long) (segment.limit - segment.pos);
                                if (toWrite >= byteCount) {
                                    toWrite = byteCount;
                                    break;
                                }
                                segment = segment.next;
                            } else {
                                break;
                            }
                        }
                        TimeoutWatchdog timeout1 = (TimeoutWatchdog) this.delegateSet;
                        ByteSink sink = (ByteSink) this.source;
                        timeout1.enter();
                        try {
                            try {
                                // lets the IOException handler compile for a sink without checked exceptions
                                if (false) {
                                    throw (IOException) null;
                                }
                                // Each chunk is bracketed by its own enter and exit, not the whole
                                // write.
                                sink.write(buffer, toWrite);
                            } catch (IOException e) {
                                throw timeout1.exit() ? timeout1.newTimeoutException(e) : e;
                            }
                        } catch (Throwable e) {
                            timeout1.exit();
                            throw e;
                        }
                        if (timeout1.exit()) {
                            throw timeout1.newTimeoutException(null);
                        }
                        byteCount -= toWrite;
                    }
                    return;
                default:
                    AppUtils3.checkBounds(buffer.size, 0L, byteCount);
                    while (byteCount > 0) {
                        ((TimeoutSpec) this.source).throwIfReached();
                        BufferSegment segment2 = buffer.head;
                        // Copies no more than the head segment holds; 100 readable bytes with
                        // byteCount 30 writes 30 and leaves 70 in the head.
                        int min = (int) Math.min(byteCount, (long) (segment2.limit - segment2.pos));
                        ((OutputStream) this.delegateSet).write(segment2.data, segment2.pos, min);
                        segment2.pos += min;
                        long written = (long) min;
                        byteCount -= written;
                        buffer.size -= written;
                        // An emptied segment is unlinked from the buffer and given to
                        // SegmentRecycler; a partly read one stays as head.
                        if (segment2.pos == segment2.limit) {
                            buffer.head = segment2.pop();
                            SegmentRecycler.recycle(segment2);
                        }
                    }
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as is; callers bind T
        // to RuntimeException and need no throws clause.
        throw (T) thrown;
    }
}
