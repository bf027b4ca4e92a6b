package app.core;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

/**
 * Kotlin's collection extensions ({@code kotlin.collections.CollectionsKt}) as the Java code calls
 * them: each member hands on to the stdlib function its name stands for. Where the decompiled
 * call names the element or index first, it still means {@code collection.fn(element)}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The element transform: the project's ValueTransform or a Kotlin Function1. */
    private static Function1 fn(Object transform) {
        if (transform == null || transform instanceof Function1) {
            return (Function1) transform;
        }
        ValueTransform valueTransform = (ValueTransform) transform;
        return valueTransform::invoke;
    }

    /** {@code list + element}. */
    public static List appended(Object element, Collection collection) {
        return CollectionsKt.plus(collection, element);
    }

    /** The index in the backing list of element {@code index} of a reversed view (Kotlin's reverseElementIndex). */
    public static int checkElementIndex(int index, List reversed) {
        int lastIndex = reversed.size() - 1;
        if (index >= 0 && index <= lastIndex) {
            return lastIndex - index;
        }
        throw new IndexOutOfBoundsException("Element index " + index + " must be in range [" + new kotlin.ranges.IntRange(0, lastIndex) + "].");
    }

    /** The position in the backing list of position {@code index} of a reversed view (Kotlin's reversePositionIndex). */
    public static int checkPositionIndex(int index, List reversed) {
        int size = reversed.size();
        if (index >= 0 && index <= size) {
            return size - index;
        }
        throw new IndexOutOfBoundsException("Position index " + index + " must be in range [" + new kotlin.ranges.IntRange(0, size) + "].");
    }

    public static int reversePosition(int index, List reversed) {
        return checkPositionIndex(index, reversed);
    }

    public static int translateIndex(int index, List reversed) {
        return checkElementIndex(index, reversed);
    }

    public static ArrayList chunked(Iterable iterable, int size) {
        return new ArrayList(CollectionsKt.chunked(iterable, size));
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** {@code first + second} as a new ArrayList. */
    public static ArrayList concat(Collection first, Iterable second) {
        return (ArrayList) plus(first, second);
    }

    public static ArrayList concatLists(Collection first, Iterable second) {
        return plus(first, second);
    }

    public static List copyOf(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set copyToSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static List distinct(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    public static List distinctValues(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    public static List drop(Iterable iterable, int count) {
        return CollectionsKt.drop(iterable, count);
    }

    public static List filterNotNull(Iterable iterable) {
        return CollectionsKt.filterNotNull(iterable);
    }

    public static <T> T first(Iterable<T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T firstElement(Iterable<T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T firstItem(Iterable<T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T getFirstIfPresent(Iterable<T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static <T> T firstOrNull(Iterable<T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static <T> T firstListItemOrNull(List<T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T getOrNull(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> T getOrNull(Integer index, List<T> list) {
        return CollectionsKt.getOrNull(list, index.intValue());
    }

    public static <T> T getAt(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> T getAt(Integer index, List<T> list) {
        return CollectionsKt.getOrNull(list, index.intValue());
    }

    public static <T> T elementOrNull(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static List immutableCopy(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List toImmutableList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /**
     * {@code joinToString} with Kotlin's default-argument mask: bit 0 separator, 1 prefix,
     * 2 postfix, 3 limit, 4 truncated, 5 transform.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, Object transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(iterable, separator, prefix, postfix, limit, "...", fn(transform));
    }

    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, Object transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, limit, transform, mask);
    }

    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, Object transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, limit, transform, mask);
    }

    public static String joinWithSeparator(Iterable iterable, CharSequence separator) {
        return CollectionsKt.joinToString(iterable, separator, "", "", -1, "...", null);
    }

    public static String joinWithSeparator(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, Object transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, limit, transform, mask);
    }

    /** {@code joinTo(sb, "\n")}, as Kotlin's replaceIndent ends. */
    public static StringBuilder joinTo(Iterable iterable, StringBuilder sb) {
        return (StringBuilder) CollectionsKt.joinTo(iterable, sb, "\n", "", "", -1, "...", null);
    }

    public static <T> T last(List<T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T lastOf(List<T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T lastOrNull(List<T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static List listOf(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    public static ArrayList mutableListOf(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** {@code listOf(item) + list}. */
    public static List matchingItems(Object item, Iterable list) {
        return CollectionsKt.plus(CollectionsKt.listOf(item), list);
    }

    public static Comparable max(Iterable iterable) {
        return CollectionsKt.maxOrThrow((Iterable<Comparable>) iterable);
    }

    public static Comparable min(Iterable iterable) {
        return CollectionsKt.minOrThrow((Iterable<Comparable>) iterable);
    }

    public static Comparable maxOrNull(Iterable iterable) {
        return CollectionsKt.maxOrNull((Iterable<Comparable>) iterable);
    }

    /** {@code listOf(*pairs)}: the key-value pairs of a request, in order. */
    public static List pairsToMap(Pair2[] pairs) {
        return ArraysKt.asList(pairs);
    }

    /** {@code mapOf(key to value, ...)}, insertion-ordered. */
    public static Map toMap(KeyValuePair[] pairs) {
        LinkedHashMap map = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(pairs.length));
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }

    public static <T> T pickOne(Collection<T> collection) {
        return CollectionsKt.random(collection, Random.Default);
    }

    public static <T> T random(Collection<T> collection) {
        return CollectionsKt.random(collection, Random.Default);
    }

    public static <T> T randomElement(Collection<T> collection) {
        return CollectionsKt.random(collection, Random.Default);
    }

    public static <T> T pickRandom(Collection<T> collection) {
        return CollectionsKt.random(collection, Random.Default);
    }

    /**
     * {@code first + second} when the first argument is a collection (Kotlin's Collection.plus,
     * an ArrayList): an iterable second argument is appended element by element, anything else as
     * one element. With a non-collection first argument it is {@code second + first}.
     */
    public static ArrayList plus(Object first, Object second) {
        if (!(first instanceof Collection)) {
            return plusElement(first, (Collection) second);
        }
        Collection head = (Collection) first;
        ArrayList result;
        if (second instanceof Collection) {
            result = new ArrayList(head.size() + ((Collection) second).size());
            result.addAll(head);
            result.addAll((Collection) second);
        } else if (second instanceof Iterable) {
            result = new ArrayList(head);
            CollectionsKt.addAll(result, (Iterable) second);
        } else {
            result = new ArrayList(head.size() + 1);
            result.addAll(head);
            result.add(second);
        }
        return result;
    }

    /** {@code collection + element}. */
    public static ArrayList plusElement(Object element, Collection collection) {
        ArrayList result = new ArrayList(collection.size() + 1);
        result.addAll(collection);
        result.add(element);
        return result;
    }

    /** {@code listOf(element) + list}. */
    public static ArrayList prepend(Object element, Collection collection) {
        ArrayList result = new ArrayList(collection.size() + 1);
        result.add(element);
        result.addAll(collection);
        return result;
    }

    public static int[] primitiveIntArray(Collection collection) {
        return CollectionsKt.toIntArray(collection);
    }

    public static int[] toIntArray(Collection collection) {
        return CollectionsKt.toIntArray(collection);
    }

    public static byte[] toByteArray(Collection collection) {
        return CollectionsKt.toByteArray(collection);
    }

    public static List reversed(Iterable iterable) {
        return CollectionsKt.reversed(iterable);
    }

    public static <T> T single(List<T> list) {
        return CollectionsKt.single(list);
    }

    public static <T> T singleItem(List<T> list) {
        return CollectionsKt.single(list);
    }

    public static List snapshot(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List sorted(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    public static List toSortedList(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    public static List sorted(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static List sortedBy(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static List sortedCopy(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** {@code list.take(count)}. */
    public static List subset(int count, Iterable iterable) {
        return CollectionsKt.take(iterable, count);
    }

    public static int sum(Iterable<Integer> iterable) {
        return CollectionsKt.sumOfInt(iterable);
    }

    public static List take(Iterable iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    public static List takeFirst(Iterable iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    public static List takeFirst(int count, Iterable iterable) {
        return CollectionsKt.take(iterable, count);
    }

    public static List firstN(Iterable iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    public static List takeLast(int count, List list) {
        return CollectionsKt.takeLast(list, count);
    }

    public static HashSet toHashSet(Iterable iterable) {
        return (HashSet) CollectionsKt.toCollection(iterable, new HashSet(kotlin.collections.MapsKt.mapCapacity(collectionSizeOrDefault(iterable, 12))));
    }

    public static Iterable toIterable(Iterable iterable) {
        return iterable;
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List toSafeList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set toMutableSet(Iterable iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static Set toSetCopy(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static Set toSetView(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static List filter(Iterable iterable, Object predicate) {
        return CollectionsKt.filter(iterable, fn(predicate));
    }

    public static List filterList(Iterable iterable, Object predicate) {
        return CollectionsKt.filter(iterable, fn(predicate));
    }

    /** Pairs of same-index elements, as long as the shorter list. */
    public static ArrayList zip(List first, List second) {
        int size = Math.min(first.size(), second.size());
        ArrayList result = new ArrayList(size);
        Iterator a = first.iterator();
        Iterator b = second.iterator();
        while (a.hasNext() && b.hasNext()) {
            result.add(new Pair2(a.next(), b.next()));
        }
        return result;
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static boolean contains(Collection collection, Object element) {
        return collection.contains(element);
    }

    /** {@code first + second}. */
    public static <T> List<T> merge(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    /** {@code toList()}: a copy of the collection. */
    public static List copyList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** {@code withIndex()}: each element paired with its index, lazily. */
    public static IndexedIterable withIndex(Iterable iterable) {
        return new IndexedIterable(iterable);
    }
}
