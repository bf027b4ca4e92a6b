/*
 * Static list helpers. They provide a move-by-offset for integer lists and thin wrappers that call
 * Kotlin's CollectionsKt functions with the argument order callers use. They also map indices for
 * reversed views. Callbacks of any shape are adapted to Function1 so Kotlin functions can accept
 * them.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class ListUtils2 {
    public static final List durations = CollectionsKt.listOf(new Integer[]{1, 2, 3, 5, 10, 15, 30});

    // Moves the value i by i2 positions; returns the list unchanged if that is not possible
    public static List moveElement(int i, int i2, List list) {
        // Works on the first occurrence, matched by Integer equality. Example: [4, 7, 9] with i =
        // 7 and i2 = 1 finds index 1 and target 2, copies the list, removes 7 to get [4, 9] and
        // inserts at 2, giving [4, 9, 7]. With i2 = 5 the list is left as is.
        int indexOf = list.indexOf(Integer.valueOf(i));
        if (indexOf >= 0) {
            int i3 = indexOf + i2;
            if (i3 >= 0 && i3 < list.size()) {
                // Success returns a new ArrayList and leaves the input untouched, while failure
                // returns the same list instance; a reference comparison tells the two cases
                // apart.
                ArrayList arrayList = new ArrayList(list);
                arrayList.remove(indexOf);
                arrayList.add(i3, Integer.valueOf(i));
                return arrayList;
            }
        }
        return list;
    }

    // --- Kotlin collection functions (kotlin.collections.CollectionsKt) under the names callers use ---

    /** A one-argument callback of any of the app's function shapes as a Kotlin Function1. */
    static kotlin.jvm.functions.Function1 function1(Object transform) {
        // Null passes through as null, which later means no transform.
        if (transform == null || transform instanceof kotlin.jvm.functions.Function1) {
            return (kotlin.jvm.functions.Function1) transform;
        }
        // Otherwise the public invoke(Object) method is looked up by reflection on every call. An
        // object without one fails only when first called, with an IllegalArgumentException that
        // wraps the cause.
        return value -> {
            try {
                return transform.getClass().getMethod("invoke", Object.class).invoke(transform, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not a one-argument callback: " + transform.getClass(), e);
            }
        };
    }

    /** joinToString with Kotlin's default-argument flags: 2 prefix, 4 postfix, 8 limit, 32 transform. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      int limit, Object transform, int flags) {
        // Each flag bit replaces its argument with Kotlin's default: an empty prefix or postfix, a
        // limit of -1 meaning no limit, or no transform. The truncation marker is always "...".
        // Example: [1, 2, 3] with separator ", " and flags 46 (2|4|8|32) gives "1, 2, 3".
        return kotlin.collections.CollectionsKt.joinToString(items, separator,
                (flags & 2) != 0 ? "" : prefix, (flags & 4) != 0 ? "" : postfix, (flags & 8) != 0 ? -1 : limit,
                "...", (flags & 32) != 0 ? null : function1(transform));
    }

    /**
     * Identical to joinToString.
     */
    public static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              int limit, Object transform, int flags) {
        return joinToString(items, separator, prefix, postfix, limit, transform, flags);
    }

    /**
     * The index comes first here. An index outside the list gives null instead of throwing.
     */
    public static Object getOrNull(int index, List list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    /**
     * Throws NoSuchElementException on an empty iterable, whereas firstOrNull returns null.
     */
    public static Object first(Iterable items) {
        return kotlin.collections.CollectionsKt.first(items);
    }

    public static Object firstOrNull(Iterable items) {
        return kotlin.collections.CollectionsKt.firstOrNull(items);
    }

    public static Object last(List list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    public static Object lastOrNull(List list) {
        return kotlin.collections.CollectionsKt.lastOrNull(list);
    }

    /**
     * A negative count throws IllegalArgumentException, as in Kotlin's take and drop.
     */
    public static List take(Iterable items, int count) {
        return kotlin.collections.CollectionsKt.take(items, count);
    }

    public static List drop(Iterable items, int count) {
        return kotlin.collections.CollectionsKt.drop(items, count);
    }

    public static java.util.Set toSet(Iterable items) {
        return kotlin.collections.CollectionsKt.toSet(items);
    }

    public static java.util.HashSet toHashSet(Iterable items) {
        return kotlin.collections.CollectionsKt.toHashSet(items);
    }

    public static List toList(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    /**
     * Same as toList: the result is a new list, so later changes to items do not show in it.
     */
    public static List snapshot(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    public static List toMutableList(java.util.Collection items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    public static byte[] toByteArray(java.util.Collection<Byte> bytes) {
        return kotlin.collections.CollectionsKt.toByteArray(bytes);
    }

    public static List plus(java.util.Collection first, Iterable second) {
        return kotlin.collections.CollectionsKt.plus(first, second);
    }

    /** A new ArrayList of first's elements followed by second's. */
    public static ArrayList concat(java.util.Collection first, Iterable second) {
        return (ArrayList) kotlin.collections.CollectionsKt.plus(first, second);
    }

    public static List sortedWith(Iterable items, java.util.Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }

    public static List sorted(Iterable items, java.util.Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }

    /**
     * Despite the name, this returns a new stably sorted list, just like sorted, and leaves items
     * unchanged.
     */
    public static List sortWith(Iterable items, java.util.Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }

    /** The non-null elements of the array as a list (listOfNotNull). */
    public static List access(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOfNotNull(elements);
    }

    /** Index in the backing list of element i of its reversed view (asReversed). */
    public static int mapIndex(int index, List reversed) {
        // Example: in a reversed view of size 5, element 1 maps to backing index 3, and index 5
        // throws.
        int last = reversed.size() - 1;
        if (index < 0 || index > last) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + last + "].");
        }
        return last - index;
    }

    /** Insert position in the backing list of position i of its reversed view (asReversed). */
    public static int mapInsertIndex(int index, List reversed) {
        // Unlike mapIndex, index may equal size, which means appending. Example: with size 5,
        // position 0 maps to 5 and position 5 maps to 0.
        int size = reversed.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        return size - index;
    }
}
