/*
 * Mutable box for a single long, starting at 0, which can be shared and updated by reference.
 */
package app.core;

public final class TimestampHolder {

    public long value;
}
