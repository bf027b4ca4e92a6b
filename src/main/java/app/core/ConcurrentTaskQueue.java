package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

/**
 * Task queue built from linked segments; the current segment is replaced by compare-and-swap.
 */
public class ConcurrentTaskQueue {
    public static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentTaskQueue.class,
            Object.class,
            "_cur$volatile");
    public static final long stateOffset;
    private volatile Object _cur$volatile = new TaskQueueSegment(8, false);

    static {
        try {
            stateOffset = UnsafeProvider.UNSAFE.objectFieldOffset(ConcurrentTaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Adds the task to the queue.
     *
     * @return `false` if the queue no longer accepts tasks.
     */
    public final boolean addTask(Runnable task) {
        while (true) {
            Unsafe unsafe = UnsafeProvider.UNSAFE;
            long offset = stateOffset;
            TaskQueueSegment core = (TaskQueueSegment) unsafe.getObjectVolatile(this, offset);
            int result = core.addLast(task);
            if (result == 0) {
                return true;
            }
            if (result != 1) {
                if (result != 2) {
                    continue;
                }
                return false;
            }
            // 1: switch to the next segment and retry
            TaskQueueSegment next = core.next();
            Unsafe current;
            do {
                current = UnsafeProvider.UNSAFE;
            } while (!current.compareAndSwapObject(this, stateOffset, core, next)
                    && current.getObjectVolatile(this, offset) == core);
        }
    }

    /**
     * Closes the queue for further add operations.
     */
    public final void close() {
        while (true) {
            Unsafe unsafe = UnsafeProvider.UNSAFE;
            long offset = stateOffset;
            TaskQueueSegment core = (TaskQueueSegment) unsafe.getObjectVolatile(this, offset);
            if (core.close()) {
                return;
            }
            TaskQueueSegment next = core.next();
            Unsafe current;
            do {
                current = UnsafeProvider.UNSAFE;
            } while (!current.compareAndSwapObject(this, stateOffset, core, next)
                    && current.getObjectVolatile(this, offset) == core);
        }
    }

    /**
     * Returns the current size of the queue.
     */
    public final int size() {
        TaskQueueSegment current = (TaskQueueSegment) UnsafeProvider.UNSAFE.getObjectVolatile(this, stateOffset);
        long state = TaskQueueSegment.STATE.get(current);
        // bits 0-29 and 30-59 of the state hold the two ends of the segment
        return 0x3fffffff & ((int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state));
    }

    /**
     * Returns the first element, or `null` if the queue is empty.
     */
    public final Object removeFirst() {
        while (true) {
            Unsafe unsafe = UnsafeProvider.UNSAFE;
            long offset = stateOffset;
            TaskQueueSegment core = (TaskQueueSegment) unsafe.getObjectVolatile(this, offset);
            Object task = core.removeFirstOrNull();
            if (task != TaskQueueSegment.REMOVE_FROZEN) {
                return task;
            }
            TaskQueueSegment next = core.next();
            Unsafe current;
            do {
                current = UnsafeProvider.UNSAFE;
            } while (!current.compareAndSwapObject(this, stateOffset, core, next)
                    && current.getObjectVolatile(this, offset) == core);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
