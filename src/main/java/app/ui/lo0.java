package app.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin collection builders (CollectionsKt) under their shortened names.
 */
public final class lo0 {
    private lo0() {
    }

    /** arrayListOf(vararg elements). */
    public static ArrayList v0(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** listOfNotNull(vararg elements). */
    public static List y0(Object[] elements) {
        return kotlin.collections.ArraysKt.filterNotNull(elements);
    }

    /** throwIndexOverflow(): an index went past Int.MAX_VALUE. */
    public static void D0() {
        CollectionsKt.throwIndexOverflow();
    }
}
