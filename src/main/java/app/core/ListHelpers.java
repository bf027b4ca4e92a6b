package app.core;

import kotlin.collections.CollectionsKt;

/** Kotlin collection functions used from Java; each member hands on to the library call it stands for. */
public final class ListHelpers {
    private ListHelpers() {
    }

    /** The first collection followed by the other's elements, as a new list. */
    @SuppressWarnings("unchecked")
    public static <T> java.util.ArrayList<T> plus(java.util.Collection<? extends T> first, Iterable<? extends T> other) {
        return (java.util.ArrayList<T>) CollectionsKt.plus(first, other);
    }
}
