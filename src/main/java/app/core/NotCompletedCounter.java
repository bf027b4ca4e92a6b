/*
 * Holds an array of coroutine handles and a volatile count that starts at the array length. A
 * shared static updater can change that count atomically.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class NotCompletedCounter {
    /**
     * The updater finds its field by this exact name string; newUpdater throws if no volatile int
     * field with that name exists.
     */
    public static final AtomicIntegerFieldUpdater notCompletedCountUpdater = AtomicIntegerFieldUpdater.newUpdater(NotCompletedCounter.class, "notCompletedCount$volatile");
    public final CoroutineBlock[] handles;
    private volatile int notCompletedCount$volatile;

    public NotCompletedCounter(CoroutineBlock[] coroutineBlockArr) {
        this.handles = coroutineBlockArr;
        this.notCompletedCount$volatile = coroutineBlockArr.length;
    }
}
