/*
 * Delayed task kept in a `TimedState` heap that is ordered by `nanoTime`. `tryAddTo` inserts the
 * task while holding the task's lock and then the heap's lock. It returns 0 when added, 1 when the
 * given ThreadSource's complete flag is set, and 2 when the task was already disposed. `dispose`
 * removes the task from its heap and marks `_heap` with `CoreUtils.DISPOSED`; after that `setHeap`
 * fails and `tryAddTo` returns 2.
 */
package app.core;

public abstract class DelayedTask2 implements Runnable, Comparable, Disposable {
    /**
     * Holds either the heap the task belongs to or the `DISPOSED` marker; it is volatile so
     * `setHeap` sees writes made under the lock.
     */
    private volatile Object _heap;
    public long nanoTime;
    /**
     * Position in the heap, used by `dispose` to remove the task; -1 until it is placed.
     */
    public int index;

    public DelayedTask2(long nanoTime) {
        this.nanoTime = nanoTime;
        index = -1;
    }

    public final int tryAddTo(long tryId, TimedState regionBuff, ThreadSource that) {
        synchronized (this) {
            // Locks are taken task first, then heap; other code locking both must keep this order.
            if (_heap != CoreUtils.DISPOSED) {
                synchronized (regionBuff) {
                    DelayedTask2[] l = regionBuff.heap;
                    DelayedTask2 delayedTask;
                    if (l != null) {
                        delayedTask = l[0];
                    } else {
                        delayedTask = null;
                    }
                    // When the ThreadSource's complete flag is nonzero, nothing is added and the
                    // result is 1.
                    if (ThreadSource.complete$FU.get(that) == 0) {
                        if (delayedTask == null) {
                            regionBuff.timestamp = tryId;
                        } else {
                            // If the heap head is earlier than `tryId`, its time is used instead,
                            // and `timestamp` only ever moves forward. Example: with timestamp
                            // 100, head 80 and tryId 120, tryId becomes 80, and since 80−100<0 the
                            // timestamp stays 100.
                            long firstTime = delayedTask.nanoTime;
                            // Times are compared by the sign of a difference, so a `nanoTime`
                            // wraparound still orders correctly.
                            if (firstTime - tryId < 0L) {
                                tryId = firstTime;
                            }
                            if (tryId - regionBuff.timestamp > 0L) {
                                regionBuff.timestamp = tryId;
                            }
                        }
                        long ownTime = this.nanoTime;
                        long minTime = regionBuff.timestamp;
                        // A task due before the heap's timestamp is pushed up to it. Example:
                        // nanoTime 50 with timestamp 100 becomes 100.
                        if (ownTime - minTime < 0L) {
                            this.nanoTime = minTime;
                        }
                        regionBuff.offer(this);
                        return 0;
                    }
                    return 1;
                }
            }
        }
        return 2;
    }

    public final void setHeap(TimedState bookmarkRef) {
        if (_heap != CoreUtils.DISPOSED) {
            _heap = bookmarkRef;
            return;
        }
        // Attaching a disposed task to a heap is rejected.
        Requirements.fail("Failed requirement.");
    }

    @Override
    public final int compareTo(Object obj) {
        DelayedTask2 delayedTask = (DelayedTask2) obj;
        long nanoTime = this.nanoTime;
        long greaterThan0 = delayedTask.nanoTime;
        // Uses the same difference-sign ordering as `tryAddTo`; equal times compare as 0.
        long lessThanZero = nanoTime - greaterThan0;
        long greaterThanZero = 0;
        if (lessThanZero > greaterThanZero) {
            return 1;
        } else if (lessThanZero < greaterThanZero) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            Object scheduledTask = _heap;
            Object disposed = CoreUtils.DISPOSED;
            if (scheduledTask != disposed) {
                ScheduledHeap delay;
                // Only a `TimedState` holder is removed from; otherwise the task is just marked
                // disposed.
                if (scheduledTask instanceof TimedState) {
                    delay = (TimedState) scheduledTask;
                } else {
                    delay = null;
                }
                if (delay != null) {
                    synchronized (delay) {
                        // `_heap` is read again under the heap lock before the task is removed at
                        // `index`.
                        Object _heap2 = this._heap;
                        ScheduledHeap removed = _heap2 instanceof ScheduledHeap ? (ScheduledHeap) _heap2 : null;
                        if (removed != null) {
                            delay.removeAt(index);
                        }
                    }
                }
                // Set even when the task was never in a heap, so a later `tryAddTo` returns 2; a
                // second `dispose` does nothing.
                _heap = disposed;
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanoTime + ']';
    }

}
