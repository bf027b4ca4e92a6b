/*
 * Five constants whose ordinal() values run 0 to 4 in declaration order, so reordering them
 * changes those values.
 */
package app.core;

public enum ThreadState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED
}
