/*
 * Immutable holder of a boolean flag and two long values, start and end.
 */
package app.core;

public final class TimedFlag {
    public final boolean flag;
    public final long start;
    public final long end;

    public TimedFlag(boolean flag, long start, long end) {
        this.flag = flag;
        this.start = start;
        this.end = end;
    }

}
