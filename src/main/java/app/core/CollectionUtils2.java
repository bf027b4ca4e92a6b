package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/**
 * Kotlin's list builders ({@code listOf}, {@code arrayListOf}, {@code indices}, ...) as the Java
 * code calls them; each member hands on to {@code kotlin.collections}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    /** {@code listOf(...)} (as an ArrayList, which callers also keep as one). */
    public static <T> ArrayList<T> listOf(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static List listOfStrings(String... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List asList(Object... elements) {
        return ArraysKt.asList(elements);
    }

    public static List asListOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List arrayToList(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List toList(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List toPairList(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static ArrayList arrayListOf(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static ArrayList asMutableList(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static ArrayList mutableListOf(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static ArrayList toArrayList(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static int getLastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static IntRange indices(List list) {
        return CollectionsKt.getIndices(list);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void indexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static ArrayList arrayListOfPairs(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static ArrayList mutableListOfPairs(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static ArrayList toMutableList(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static List listOfPairs(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List immutableListOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List register(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Iterable asIterable(Object[] elements) {
        return ArraysKt.asIterable(elements);
    }

    /** {@code mapOf(*pairs)}, insertion-ordered. */
    public static java.util.Map mapOf(Pair2... pairs) {
        java.util.LinkedHashMap map = new java.util.LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(pairs.length));
        for (Pair2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static java.util.Map toMap(Pair2[] pairs) {
        return mapOf(pairs);
    }

    public static void throwOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
