/*
 * Plain immutable holder of a priority, an active flag and a deadline in milliseconds.
 */
package app.core;

public final class StateSnapshot {
    public final int priority;
    public final boolean active;
    public final long deadlineMillis;

    public StateSnapshot(int priority, boolean active, long deadlineMillis) {
        this.priority = priority;
        this.active = active;
        this.deadlineMillis = deadlineMillis;
    }
}
