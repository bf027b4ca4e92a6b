package app.core;

import kotlin.Unit;

/**
 * The single "no result" value (Kotlin's Unit under its shortened name).
 */
public final class yb6 {
    public static final yb6 a = new yb6();

    private yb6() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
