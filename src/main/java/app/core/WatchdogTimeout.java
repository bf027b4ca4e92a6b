package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okio.Timeout;

/**
 * A timeout watched by the "Okio Watchdog" thread (okio's AsyncTimeout): AsyncTimeoutQueue keeps
 * the pending ones in a list after a sentinel head, ordered by timeoutAt, and TimeoutThread calls
 * timedOut() on each that expires. The queue and its condition are guarded by one lock.
 */
public class WatchdogTimeout extends Timeout {
    private static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    private static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    private static final ReentrantLock lock = new ReentrantLock();
    private static final Condition condition = lock.newCondition();
    private static WatchdogTimeout head;

    private WatchdogTimeout next;
    private long timeoutAt;
    /** 0 idle, 1 in the queue, 2 timed out. */
    private int state;

    /** Called on the watchdog thread when this timeout expires. */
    protected void timedOut() {
    }

    public static ReentrantLock getLock() {
        return lock;
    }

    public static Condition getCondition() {
        return condition;
    }

    public static long getIdleTimeoutMillis() {
        return IDLE_TIMEOUT_MILLIS;
    }

    public static long getIdleTimeoutNanos() {
        return IDLE_TIMEOUT_NANOS;
    }

    public static WatchdogTimeout getHead() {
        return head;
    }

    public static void setHead(WatchdogTimeout value) {
        head = value;
    }

    public static WatchdogTimeout getNext(WatchdogTimeout node) {
        return node.next;
    }

    public static void setNext(WatchdogTimeout node, WatchdogTimeout value) {
        node.next = value;
    }

    public static void setTimeoutAt(WatchdogTimeout node, long value) {
        node.timeoutAt = value;
    }

    public static void setState(WatchdogTimeout node, int value) {
        node.state = value;
    }

    /** Nanoseconds from now until the node times out; negative once it is due. */
    public static long remainingNanos(WatchdogTimeout node, long now) {
        return node.timeoutAt - now;
    }
}
