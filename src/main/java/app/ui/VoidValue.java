/*
 * Single shared value returned by callbacks that have no result; it prints as kotlin.Unit.
 */
package app.ui;

public final class VoidValue {
    public static final VoidValue INSTANCE = new VoidValue();

    public final String toString() {
        return "kotlin.Unit";
    }
}
