package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import okhttp3.FormBody;

/**
 * Kotlin collection functions (kotlin.collections) used from Java; each member hands on to the
 * library call it stands for.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> listOfOne(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOfNotNull(T... elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    @SafeVarargs
    public static <T> List<T> listOfNonNull(T... elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    public static <T> List<T> filterNotNull(T[] elements) {
        return ArraysKt.filterNotNull(elements);
    }

    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }

    @SafeVarargs
    public static <T> List<T> asMutableList(T... elements) {
        return ArraysKt.asList(elements);
    }

    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> T elementAt(int index, T[] elements) {
        return elements[index];
    }

    public static <T> T elementOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T removeLast(List<T> list) {
        return CollectionsKt.removeLast(list);
    }

    public static <T> int indexOf(T[] elements, T element) {
        return ArraysKt.indexOf(elements, element);
    }

    public static <T> void sortWith(Comparator<? super T> comparator, List<T> list) {
        CollectionsKt.sortWith(list, comparator);
    }

    public static <T> void sort(Comparator<? super T> comparator, List<T> list) {
        CollectionsKt.sortWith(list, comparator);
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        CollectionsKt.sort(list);
    }

    public static <T extends Comparable<? super T>> void sortList(List<T> list) {
        CollectionsKt.sort(list);
    }

    public static <T extends Comparable<? super T>> void sortInPlace(List<T> list) {
        CollectionsKt.sort(list);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> sortedCopy(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> toImmutableList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> immutableCopy(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    /** The first collection followed by the other's elements, as a new list. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> plus(Collection<? extends T> first, Iterable<? extends T> other) {
        return (ArrayList<T>) CollectionsKt.plus(first, other);
    }

    /** A new list of the element followed by the collection's elements. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> plus(T element, Collection<? extends T> rest) {
        return (ArrayList<T>) CollectionsKt.plus(CollectionsKt.listOf(element), rest);
    }

    /** The list with the element added at its end, as a new list. */
    public static <T> List<T> withElement(T element, Collection<? extends T> list) {
        return CollectionsKt.plus(list, element);
    }

    /** The added elements that the existing list doesn't hold yet. */
    public static <T> List<T> mergeInto(Collection<? extends T> existing, Iterable<? extends T> added) {
        return CollectionsKt.minus(added, existing);
    }

    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, Function1<? super T, ? extends CharSequence> transform, int defaults) {
        // defaults: bit 1 separator, 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform take their default.
        return CollectionsKt.joinToString(items, (defaults & 1) != 0 ? ", " : separator, (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix, (defaults & 8) != 0 ? -1 : limit, "...", (defaults & 32) != 0 ? null : transform);
    }

    public static <T> T[] copyOfRange(T[] elements, int from, int to) {
        return ArraysKt.copyOfRange(elements, from, to);
    }

    /** Copies elements[start, end) into destination from destinationOffset on. */
    public static <T> T[] copy(int destinationOffset, int start, int end, T[] elements, T[] destination) {
        return ArraysKt.copyInto(elements, destination, destinationOffset, start, end);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /** A form builder with the default charset and one field. */
    public static FormBody.Builder builderWith(java.nio.charset.Charset charset, int defaults, Object marker, String name, String value) {
        return new FormBody.Builder().add(name, value);
    }

    /** An empty form body. */
    public static FormBody emptyBody(java.nio.charset.Charset charset, int defaults, Object marker) {
        return new FormBody.Builder().build();
    }
}
