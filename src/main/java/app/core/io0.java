package app.core;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Kotlin collection builders under their shortened name.
 */
public final class io0 {
    private io0() {
    }

    /** listOf(vararg elements). */
    public static List y0(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}
