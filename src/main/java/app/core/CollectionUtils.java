package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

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

    /** {@code mapOf(key to value, ...)}, insertion-ordered. */
    public static Map toMap(KeyValuePair[] pairs) {
        LinkedHashMap map = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(pairs.length));
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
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

    /** {@code withIndex()}: each element paired with its index, lazily. */
    public static IndexedIterable withIndex(Iterable iterable) {
        return new IndexedIterable(iterable);
    }
}
