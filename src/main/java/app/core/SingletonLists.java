package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** One-element lists (Kotlin's listOf(element)). */
public final class SingletonLists {
    private SingletonLists() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
