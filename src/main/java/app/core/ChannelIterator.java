/*
 * Walks a segmented channel one element at a time through a hasNext/next pair that shares the
 * state field. hasNext claims a global index from y30.f and maps it to a segment and cell. It asks
 * channel.T for that cell, skipping or retrying on marker results. It stores a real element in
 * state. When no element is ready, it registers itself as the waiter and suspends on a
 * continuation. next hands out the stored element and resets state, so each next must follow a
 * successful hasNext.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelIterator implements tk6 {
    /**
     * Non-null only while hasNext is suspended after registering this iterator; cleared once the
     * wait is resolved.
     */
    public w80 continuation;
    public final y30 channel;
    /**
     * Holds a40.p when no element is buffered, a40.l after the end was seen, or the element
     * hasNext fetched for next.
     */
    public Object state;

    public ChannelIterator(y30 channel) {
        this.channel = channel;
        state = a40.p;
    }

    @Override
    public final void a(am5 segment, int index) {
        // Forwards the segment and index only while a waiter is registered; with no continuation
        // the call does nothing.
        w80 continuation = this.continuation;
        if (continuation != null) {
            continuation.a(segment, index);
        }
    }

    public final Object hasNext(vv0 completion) {
        Object current = this.state;
        cm noResult = a40.p;
        boolean hasElement = true;
        // Any other state means an element is already buffered, so repeated hasNext calls return
        // true without claiming another index.
        if (current == noResult || current == a40.l) {
            AtomicReferenceFieldUpdater segmentUpdater = y30.j;
            y30 channel = this.channel;
            oa0 segment = (oa0) segmentUpdater.get(channel);
            while (true) {
                // When channel.E() reports true, a null channel.v() ends iteration with false and
                // a non-null one is thrown.
                if (channel.E()) {
                    this.state = a40.l;
                    Throwable cause = channel.v();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    hasElement = false;
                    break;
                }
                // Each pass claims a fresh index, so a skipped or retried cell is never revisited.
                long index = y30.f.getAndIncrement(channel);
                long segmentSize = a40.b;
                // With a40.b equal to 32, index 70 lands in segment 2, cell 6.
                long segmentId = index / segmentSize;
                int cell = (int) (index % segmentSize);
                oa0 cellSegment;
                if (segment.f != segmentId) {
                    cellSegment = channel.t(segmentId, segment);
                    // A null from channel.t restarts the loop, which claims a new index.
                    if (cellSegment == null) {
                        continue;
                    }
                } else {
                    cellSegment = segment;
                }
                Object result = channel.T(cellSegment, cell, index, null);
                cm failedMarker = a40.m;
                q30 onCancellation = null;
                if (result != failedMarker) {
                    cm retryMarker = a40.o;
                    if (result == retryMarker) {
                        // cellSegment.a() is called here only when the claimed index lies below
                        // channel.y().
                        if (index < channel.y()) {
                            cellSegment.a();
                        }
                        segment = cellSegment;
                        continue;
                    }
                    if (result == a40.n) {
                        // No element yet: suspend until a sender or close resumes this waiter.
                        w80 cont = nn2.J(eu2.L(completion));
                        registered: {
                            try {
                                // The waiter is stored before the second T call so that anything
                                // resuming through a() finds it.
                                this.continuation = cont;
                                Object result2 = channel.T(cellSegment, cell, index, this);
                                ex1 onUndelivered = channel.c;
                                if (result2 == failedMarker) {
                                    // A failed marker on registration is handed straight back to
                                    // a() for the same cell.
                                    a(cellSegment, cell);
                                } else {
                                    Boolean resumeValue;
                                    if (result2 == retryMarker) {
                                        if (index < channel.y()) {
                                            cellSegment.a();
                                        }
                                        // The retry loop starts again from the channel's current
                                        // segment rather than the one just tried.
                                        oa0 retrySegment = (oa0) y30.j.get(channel);
                                        while (true) {
                                            if (channel.E()) {
                                                // The stored waiter is taken and cleared before
                                                // resuming it, with false for a plain end or a
                                                // wrapped cause otherwise.
                                                w80 waiting = this.continuation;
                                                Objects.requireNonNull(waiting);
                                                this.continuation = null;
                                                this.state = a40.l;
                                                Throwable cause = channel.v();
                                                if (cause == null) {
                                                    waiting.resumeWith(Boolean.FALSE);
                                                    break registered;
                                                }
                                                waiting.resumeWith(new qb5(cause));
                                                break registered;
                                            }
                                            long retryIndex = y30.f.getAndIncrement(channel);
                                            long retrySegmentSize = a40.b;
                                            long retrySegmentId = retryIndex / retrySegmentSize;
                                            int retryCell = (int) (retryIndex % retrySegmentSize);
                                            oa0 retryCellSegment;
                                            if (retrySegment.f != retrySegmentId) {
                                                retryCellSegment = channel.t(retrySegmentId, retrySegment);
                                                if (retryCellSegment == null) {
                                                    continue;
                                                }
                                            } else {
                                                retryCellSegment = retrySegment;
                                            }
                                            Object retryResult = channel.T(retryCellSegment, retryCell, retryIndex, this);
                                            if (retryResult == a40.m) {
                                                a(retryCellSegment, retryCell);
                                                break registered;
                                            }
                                            if (retryResult == a40.o) {
                                                if (retryIndex < channel.y()) {
                                                    retryCellSegment.a();
                                                }
                                                retrySegment = retryCellSegment;
                                                continue;
                                            }
                                            if (retryResult == a40.n) {
                                                // After registering, a40.n cannot recur in this
                                                // loop, so seeing it again is treated as a broken
                                                // invariant.
                                                throw new IllegalStateException("unexpected");
                                            }
                                            retryCellSegment.a();
                                            // The element becomes the buffered value for next. An
                                            // undelivered-element handler from channel.c, when
                                            // present, is attached to the resume.
                                            this.state = retryResult;
                                            this.continuation = null;
                                            resumeValue = Boolean.TRUE;
                                            if (onUndelivered != null) {
                                                onCancellation = new q30(onUndelivered, retryResult, 0);
                                            }
                                            break;
                                        }
                                    } else {
                                        cellSegment.a();
                                        this.state = result2;
                                        this.continuation = null;
                                        resumeValue = Boolean.TRUE;
                                        if (onUndelivered != null) {
                                            onCancellation = new q30(onUndelivered, result2, 0);
                                        }
                                    }
                                    // Resumes the suspended caller with true; onCancellation stays
                                    // null when the channel has no handler.
                                    cont.p(resumeValue, onCancellation);
                                }
                            } catch (Throwable th) {
                                // cont.B() runs on any throwable from registration before it
                                // propagates.
                                cont.B();
                                throw th;
                            }
                        }
                        // Returns cont.r() once the labelled block is left; this may be a
                        // suspension marker rather than a Boolean.
                        return cont.r();
                    }
                    cellSegment.a();
                    // An element that arrived without waiting is buffered the same way, and
                    // hasElement stays true.
                    this.state = result;
                    break;
                }
                i.n("unreachable");
                return null;
            }
        }
        return hasElement;
    }

    public final Object next() {
        Object current = this.state;
        cm noResult = a40.p;
        // Consumes the buffered value and resets state to a40.p, so a second next without hasNext
        // reaches the error below.
        if (current != noResult) {
            this.state = noResult;
            if (current == a40.l) {
                // After the end marker, next throws channel.w() instead of returning.
                throw sneakyThrow(channel.w());
            }
            return current;
        }
        i.n("`hasNext()` has not been invoked");
        return null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
