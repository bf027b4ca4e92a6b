/*
 * Holds one clock-in record: start text, optional end text, a minute count and a running flag.
 * Equality, hashing and text cover all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TimeEntry {
    public final String clockIn;
    public final String clockOut;
    public final int minutes;
    public final boolean running;

    /**
     * The constructor takes running before minutes, the reverse of the order used by equals and
     * hashCode.
     */
    public TimeEntry(String clockIn, String clockOut, boolean running, int minutes) {
        this.clockIn = clockIn;
        this.clockOut = clockOut;
        this.minutes = minutes;
        this.running = running;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeEntry)) {
            return false;
        }
        TimeEntry timeEntry = (TimeEntry) other;
        // clockIn is dereferenced directly and must be non-null. clockOut may be null, and two
        // nulls compare equal.
        return this.clockIn.equals(timeEntry.clockIn) && Intrinsics.areEqual(this.clockOut, timeEntry.clockOut) && this.minutes == timeEntry.minutes && this.running == timeEntry.running;
    }

    public final int hashCode() {
        int hash = this.clockIn.hashCode() * 31;
        String clockOut = this.clockOut;
        return Boolean.hashCode(this.running) + HashUtils.hashInt(this.minutes, (hash + (clockOut == null ? 0 : clockOut.hashCode())) * 31, 31);
    }

    public final String toString() {
        String clockIn = this.clockIn;
        String clockOut = this.clockOut;
        int minutes = this.minutes;
        boolean running = this.running;
        // The text begins with Entry( rather than the class name.
        StringBuilder builder = HashUtils.startBuilder("Entry(clockIn=", clockIn, ", clockOut=", clockOut, ", minutes=");
        builder.append(minutes);
        builder.append(", running=");
        builder.append(running);
        builder.append(")");
        return builder.toString();
    }
}
