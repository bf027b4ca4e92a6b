/*
 * Base dispatcher with a lazily created queue of ResumableTask and a usage counter packed into one
 * long. acquire and release move the count by 1 or by 4294967296 (2^32), depending on the flag.
 * shutdown runs from release once the count falls to zero or below after isClosed has been set.
 */
package app.core;

public abstract class TaskDispatcher4 extends CachePolicy {
    public static final int INIT_MARKER = 0;
    public BufferPool queue;
    public long activeTasks;
    public boolean isClosed = false;

    public final void release(boolean z) {
        // Example: acquire(true) then acquire(false) gives 4294967297 and sets isClosed;
        // release(false) leaves 4294967296, which is positive, so shutdown is not called yet.
        long j = this.activeTasks - (z ? 4294967296L : 1L);
        this.activeTasks = j;
        if (j > 0 || !this.isClosed) {
            return;
        }
        shutdown();
    }

    public final void enqueue(ResumableTask resumableTask) {
        BufferPool bufferPool = this.queue;
        if (bufferPool == null) {
            bufferPool = new BufferPool();
            this.queue = bufferPool;
        }
        bufferPool.addLast(resumableTask);
    }

    public final void acquire(boolean z) {
        this.activeTasks += z ? 4294967296L : 1L;
        if (z) {
            return;
        }
        this.isClosed = true;
    }

    public abstract long getDelayNanos();

    /**
     * Runs at most one queued task per call, on the caller's thread; returns false when no queue
     * exists yet or removeFirstOrNull yields nothing.
     */
    public final boolean runNextTask() {
        BufferPool bufferPool = this.queue;
        if (bufferPool == null) {
            return false;
        }
        ResumableTask resumableTask = (ResumableTask) bufferPool.removeFirstOrNull();
        if (resumableTask == null) {
            return false;
        }
        resumableTask.run();
        return true;
    }

    public abstract void shutdown();

    @Override
    public final CachePolicy limitedParallelism(int i, String str) {
        // The parallelism value is checked first; a null name returns this same instance.
        AppHelpers3.checkParallelism(i);
        return str != null ? new DelegatingDispatcher(this, str) : this;
    }
}
