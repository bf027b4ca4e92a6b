package app.ui;

import kotlin.Unit;

/**
 * The single "no result" value (Kotlin's Unit under its shortened name).
 */
public final class ab6 {
    public static final ab6 a = new ab6();

    private ab6() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
