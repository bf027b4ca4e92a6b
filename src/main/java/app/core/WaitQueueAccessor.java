/*
 * Declares abstract reads of the first and last nodes of a FieldTarget, compare-and-set updates of
 * its first, last and value fields, and setters for a waiter node's next link and thread, all left
 * for subclasses to implement.
 */
package app.core;

public abstract class WaitQueueAccessor {
    public abstract TaskNode getFirst(FieldTarget FieldTarget);

    public abstract void setNext(WaiterNode WaiterNode, WaiterNode WaiterNode2);

    public abstract void setThread(WaiterNode WaiterNode, Thread Thread);

    public abstract WaiterNode getLast(FieldTarget FieldTarget);

    public abstract boolean compareAndSetFirst(FieldTarget FieldTarget, TaskNode TaskNode, TaskNode TaskNode2);

    public abstract boolean compareAndSetLast(FieldTarget FieldTarget, WaiterNode WaiterNode, WaiterNode WaiterNode2);

    public abstract boolean compareAndSetValue(FieldTarget FieldTarget, Object obj, Object obj2);
}
