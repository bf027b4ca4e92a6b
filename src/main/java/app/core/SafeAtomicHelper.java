/*
 * Implements the AsyncFuture atomic operations by locking on the future itself. Each
 * compare-and-set compares by reference and writes only on a match. The get-and-clear methods
 * store a shared TOMBSTONE node and return what was there before. setThread and setNext write
 * without any lock.
 */
package app.core;

public final class SafeAtomicHelper extends AtomicHelperBase {
    @Override
    public final boolean compareAndSetListeners(AsyncFuture future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            // The comparison uses identity, so an equal but distinct object makes the swap fail.
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(AsyncFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(AsyncFuture future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public final ListenerNode getAndClearListeners(AsyncFuture future) {
        ListenerNode listeners;
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        synchronized (future) {
            listeners = future.listeners;
            // An existing tombstone is left in place, so a second clear returns the tombstone
            // itself rather than a list.
            if (listeners != tombstone) {
                future.listeners = tombstone;
            }
        }
        return listeners;
    }

    @Override
    public final WaiterNode getAndClearWaiters(AsyncFuture future) {
        WaiterNode waiters;
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        synchronized (future) {
            waiters = future.waiters;
            if (waiters != tombstone) {
                future.waiters = tombstone;
            }
        }
        return waiters;
    }

    /**
     * Plain field writes with no synchronization.
     */
    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }
}
