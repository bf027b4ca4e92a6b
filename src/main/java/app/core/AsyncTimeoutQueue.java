/*
 * Keeps WatchdogTimeout nodes in a singly linked list behind a sentinel head, sorted by the time
 * left until each node's timeoutAt, for one daemon watchdog thread. scheduleTimeout lazily creates
 * the sentinel and starts that thread, then inserts a node in order. removeFromQueue unlinks a
 * node. takeExpired, for the watchdog, waits on the shared condition and unlinks the first node
 * once it is due. No lock is taken here, while Condition await and signal are meant to run with
 * the condition's lock held.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class AsyncTimeoutQueue {
    public static final void scheduleTimeout(AsyncTimeoutQueue asyncTimeoutQueue, final WatchdogTimeout asyncTimeout, long timeoutNanos, boolean hasDeadline) {
        asyncTimeoutQueue.getClass();
        if (WatchdogTimeout.getHead() == null) {
            WatchdogTimeout.setHead(new WatchdogTimeout());
            TimeoutThread thread = new TimeoutThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        if (timeoutNanos != 0 && hasDeadline) {
            // When both are set, the earlier one wins: a 5 s timeout with the deadline 3 s away
            // gives timeoutAt = now + 3 s.
            WatchdogTimeout.setTimeoutAt(asyncTimeout, nanoTime + Math.min(timeoutNanos, asyncTimeout.deadlineNanoTime() - nanoTime));
        } else if (timeoutNanos != 0) {
            WatchdogTimeout.setTimeoutAt(asyncTimeout, nanoTime + timeoutNanos);
        } else {
            if (hasDeadline) {
                WatchdogTimeout.setTimeoutAt(asyncTimeout, asyncTimeout.deadlineNanoTime());
            } else {
                throw new AssertionError();
            }
        }
        long remainingNanos = WatchdogTimeout.remainingNanos(asyncTimeout, nanoTime);
        WatchdogTimeout head2 = WatchdogTimeout.getHead();
        head2.getClass();
        // The >= places the new node after every node with equal time left, so ties expire in the
        // order they were scheduled.
        while (WatchdogTimeout.getNext(head2) != null && remainingNanos >= WatchdogTimeout.remainingNanos(WatchdogTimeout.getNext(head2), nanoTime)) {
            WatchdogTimeout next = WatchdogTimeout.getNext(head2);
            next.getClass();
            head2 = next;
        }
        WatchdogTimeout next2 = WatchdogTimeout.getNext(head2);
        WatchdogTimeout.setNext(asyncTimeout, next2);
        WatchdogTimeout.setNext(head2, asyncTimeout);
        // The watchdog sleeps only until the first node is due, so it is woken only when the new
        // node became first.
        if (head2 == WatchdogTimeout.getHead()) {
            WatchdogTimeout.getCondition().signal();
        }
    }

    public static final void removeFromQueue(AsyncTimeoutQueue asyncTimeoutQueue, WatchdogTimeout asyncTimeout) {
        asyncTimeoutQueue.getClass();
        WatchdogTimeout head = WatchdogTimeout.getHead();
        while (head != null) {
            if (WatchdogTimeout.getNext(head) == asyncTimeout) {
                WatchdogTimeout.setNext(head, WatchdogTimeout.getNext(asyncTimeout));
                WatchdogTimeout.setNext(asyncTimeout, null);
                return;
            } else {
                head = WatchdogTimeout.getNext(head);
            }
        }
        // Reached when the node is absent, for example after takeExpired has already unlinked it.
        MultiTypeHandler.throwIllegalStateMessage("node was not found in the queue");
    }

    public static WatchdogTimeout takeExpired() throws InterruptedException {
        WatchdogTimeout head = WatchdogTimeout.getHead();
        head.getClass();
        WatchdogTimeout next = WatchdogTimeout.getNext(head);
        if (next == null) {
            long nanoTime = System.nanoTime();
            WatchdogTimeout.getCondition().await(WatchdogTimeout.getIdleTimeoutMillis(), TimeUnit.MILLISECONDS);
            WatchdogTimeout head2 = WatchdogTimeout.getHead();
            head2.getClass();
            // Returns null when a node arrived during the wait or the wait ended before the idle
            // time passed, so the caller checks again.
            if (WatchdogTimeout.getNext(head2) != null || System.nanoTime() - nanoTime < WatchdogTimeout.getIdleTimeoutNanos()) {
                return null;
            }
            // The sentinel itself is returned to report that the queue stayed empty for the whole
            // idle time.
            return WatchdogTimeout.getHead();
        }
        long remainingNanos = WatchdogTimeout.remainingNanos(next, System.nanoTime());
        if (remainingNanos > 0) {
            WatchdogTimeout.getCondition().await(remainingNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        WatchdogTimeout head3 = WatchdogTimeout.getHead();
        head3.getClass();
        WatchdogTimeout.setNext(head3, WatchdogTimeout.getNext(next));
        WatchdogTimeout.setNext(next, null);
        WatchdogTimeout.setState(next, 2);
        return next;
    }
}
