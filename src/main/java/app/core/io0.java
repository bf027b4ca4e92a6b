package app.core;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Kotlin collection builders under their shortened name.
 */
public final class io0 {
    private io0() {
    }

    /** throwIndexOverflow(): an index of a counted loop went past Int.MAX_VALUE. */
    public static void D0() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** listOf(vararg elements). */
    public static List y0(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}
