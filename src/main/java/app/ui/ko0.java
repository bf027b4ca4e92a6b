package app.ui;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin collection functions (CollectionsKt) under their shortened names.
 */
public final class ko0 {
    private ko0() {
    }

    /**
     * Iterable.joinToString(separator, prefix, postfix, limit, transform) with the defaults the
     * mask marks (2 prefix, 4 postfix, 8 limit, 32 transform).
     */
    public static String b1(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, final Object transform, int defaultsMask) {
        kotlin.jvm.functions.Function1 mapper = null;
        if ((defaultsMask & 32) == 0 && transform instanceof app.core.ValueTransform) {
            mapper = value -> (CharSequence) ((app.core.ValueTransform) transform).invoke(value);
        }
        return CollectionsKt.joinToString(items, separator,
                (defaultsMask & 2) != 0 ? "" : prefix,
                (defaultsMask & 4) != 0 ? "" : postfix,
                (defaultsMask & 8) != 0 ? -1 : limit,
                "...", mapper);
    }

    /** Iterable.take(n). */
    public static List q1(Iterable items, int n) {
        return CollectionsKt.take(items, n);
    }

    /** Iterable.sortedWith(comparator). */
    public static List o1(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** List.lastOrNull(). */
    public static Object e1(List items) {
        return CollectionsKt.lastOrNull(items);
    }

    /** List.getOrNull(index). */
    public static Object Y0(int index, List items) {
        return CollectionsKt.getOrNull(items, index);
    }

    /** Iterable.toList(). */
    public static List w1(Iterable items) {
        return CollectionsKt.toList(items);
    }

    /** List.first(). */
    public static Object V0(List items) {
        return CollectionsKt.first(items);
    }
}
