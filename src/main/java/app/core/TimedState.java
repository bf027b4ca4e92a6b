/*
 * ScheduledHeap subclass that adds a mutable timestamp field.
 */
package app.core;

public final class TimedState extends ScheduledHeap {
    public long timestamp;
}
