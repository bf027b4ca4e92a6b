package app.core;

import java.util.concurrent.Executor;

/** Linked node holding a task and the executor to run it on. */
public final class TaskNode {
    /**
     * Shared node that holds no task and no executor.
     */
    public static final TaskNode EMPTY = new TaskNode();
    public final Executor executor;
    /**
     * Mutable so that nodes can be linked after they are created.
     */
    public TaskNode next;
    public final Runnable task;

    public TaskNode() {
        this.task = null;
        this.executor = null;
    }

    public TaskNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }

}
