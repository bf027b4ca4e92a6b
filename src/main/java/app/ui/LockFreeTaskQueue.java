/*
 * A queue of Runnable tasks that uses no locks and keeps one current QueueCore in a volatile
 * field. addTask, removeFirstOrNull and close each read that core and delegate to it. When the
 * core refuses (frozen for add and remove, a false result for close), they swing the field to
 * cur.next() with compare-and-swap and retry on the new core. size reads the current core's packed
 * state without advancing.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public class LockFreeTaskQueue {
    public static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur$volatile");
    public static final long curOffset;
    private volatile Object _cur$volatile;

    static {
        try {
            // The field offset is read once, so the methods can do Unsafe volatile reads and
            // compare-and-swap on _cur$volatile. A reflection failure is rethrown unchecked and
            // fails class initialisation.
            curOffset = UnsafeHolder.unsafe.objectFieldOffset(LockFreeTaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    public LockFreeTaskQueue() {
        _cur$volatile = new QueueCore(8, false);
    }

    public final boolean addTask(Runnable runnable) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater$iv = updater;
            atomicReferenceFieldUpdater$iv.getClass();
            Unsafe unsafe = UnsafeHolder.unsafe;
            long currOffset = curOffset;
            QueueCore cur = (QueueCore) unsafe.getObjectVolatile(this, currOffset);
            int addResult = cur.addLast(runnable);
            // A result of 0 means the task was added, and 2 makes addTask return false. A result
            // of 1 advances to the next core, and any other value simply retries the loop.
            if (addResult != 0) {
                if (addResult != 1) {
                    if (addResult == 2) {
                        return false;
                    }
                } else {
                    // The current core is frozen: move on to its successor
                    QueueCore next = cur.next();
                    // The swap loop ends when it succeeds or when another thread has already
                    // replaced cur. Only one swap away from cur takes effect, and the outer loop
                    // then retries on whatever core is current.
                    while (!unsafe.compareAndSwapObject(this, curOffset, cur, next)) {
                        if (unsafe.getObjectVolatile(this, currOffset) != cur) {
                            break;
                        }
                    }
                }
            } else {
                return true;
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater$iv = updater;
            atomicReferenceFieldUpdater$iv.getClass();
            Unsafe unsafe = UnsafeHolder.unsafe;
            long currOffset = curOffset;
            QueueCore cur = (QueueCore) unsafe.getObjectVolatile(this, currOffset);
            if (!cur.close()) {
                QueueCore next = cur.next();
                while (!unsafe.compareAndSwapObject(this, curOffset, cur, next)) {
                    if (unsafe.getObjectVolatile(this, currOffset) != cur) {
                        break;
                    }
                }
            } else {
                return;
            }
        }
    }

    public final int size() {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater$iv = updater;
        atomicReferenceFieldUpdater$iv.getClass();
        QueueCore cur = (QueueCore) UnsafeHolder.unsafe.getObjectVolatile(this, curOffset);
        cur.getClass();
        // The state is read once and the upper counter (bits 30 to 59) is subtracted from by the
        // lower one (bits 0 to 29), masked to 30 bits. For example, 8 and 5 give 3. After wrap,
        // upper 1 and lower 1073741822 give (1 - 1073741822) masked, which is also 3.
        long state = QueueCore.stateUpdater.get(cur);
        // Difference of the two 30-bit counters packed into the state
        return 1073741823 & (((int) ((state & 0xfffffffc0000000L) >> 30)) - ((int) (1073741823 & state)));
    }

    public final Object removeFirstOrNull() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater$iv = updater;
            atomicReferenceFieldUpdater$iv.getClass();
            Unsafe unsafe = UnsafeHolder.unsafe;
            long currOffset = curOffset;
            QueueCore cur = (QueueCore) unsafe.getObjectVolatile(this, currOffset);
            Object result = cur.removeFirstOrNull();
            // Any other result, null included, is returned as is. Only the frozen sentinel leads
            // to advancing the core and trying again.
            if (result != QueueCore.REMOVE_FROZEN) {
                return result;
            }
            QueueCore next = cur.next();
            while (!unsafe.compareAndSwapObject(this, curOffset, cur, next)) {
                if (unsafe.getObjectVolatile(this, currOffset) != cur) {
                    break;
                }
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
