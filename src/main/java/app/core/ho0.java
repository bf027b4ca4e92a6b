package app.core;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin collection functions (CollectionsKt) under their shortened names.
 */
public final class ho0 {
    private ho0() {
    }

    /** Iterable.joinToString(separator, prefix, postfix, limit) with the defaults the mask marks. */
    public static String b1(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, Object transform, int defaultsMask) {
        return CollectionsKt.joinToString(items, separator,
                (defaultsMask & 2) != 0 ? "" : prefix,
                (defaultsMask & 4) != 0 ? "" : postfix,
                (defaultsMask & 8) != 0 ? -1 : limit,
                "...", (defaultsMask & 32) != 0 ? null : (Function1) transform);
    }

    /** Iterable.sortedWith(comparator). */
    public static List o1(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** Collection.plus(elements). */
    public static List j1(Collection items, Iterable elements) {
        return CollectionsKt.plus(items, elements);
    }

    /** List.getOrNull(index). */
    public static Object Y0(int index, List items) {
        return CollectionsKt.getOrNull(items, index);
    }

    /** List.first(). */
    public static Object V0(List items) {
        return CollectionsKt.first(items);
    }

    /** Iterable.first(). */
    public static Object U0(Iterable items) {
        return CollectionsKt.first(items);
    }

    /** List.firstOrNull(). */
    public static Object X0(List items) {
        return CollectionsKt.firstOrNull(items);
    }

    /** Iterable.firstOrNull(). */
    public static Object W0(Iterable items) {
        return CollectionsKt.firstOrNull(items);
    }

    /** Iterable.last(). */
    public static Object c1(Iterable items) {
        return CollectionsKt.last(items);
    }

    /** List.last(). */
    public static Object d1(List items) {
        return CollectionsKt.last(items);
    }

    /** Iterable.toList(). */
    public static List w1(Iterable items) {
        return CollectionsKt.toList(items);
    }

    /** Iterable.take(n). */
    public static List q1(Iterable items, int n) {
        return CollectionsKt.take(items, n);
    }

    /** Iterable.toHashSet(). */
    public static HashSet u1(Iterable items) {
        return CollectionsKt.toHashSet(items);
    }

    /** Iterable.toSet(). */
    public static Set z1(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    /** Iterable.toMutableSet(). */
    public static Set A1(Iterable items) {
        return CollectionsKt.toMutableSet(items);
    }
}
