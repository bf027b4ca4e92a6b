/*
 * A single shared value returned by actions that have no result. It prints as kotlin.Unit.
 */
package app.core;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
