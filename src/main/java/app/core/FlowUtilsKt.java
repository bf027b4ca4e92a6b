/*
 * Helpers that wrap an iterator or a seed value as an ItemIterable sequence, and collect such
 * sequences into a string or a list. Each collector takes one iterator from the sequence and
 * drains it, so a sequence from flowOfIterator can go through only one of them.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.collections.CollectionsKt;

public abstract class FlowUtilsKt extends AbstractRetainedState {

    public static ItemIterable flowOfIterator(@NonNull Iterator iterator) {
        // The iterator can be walked only once, so a second iteration fails instead of
        // silently yielding nothing.
        final AtomicReference<ItemIterable> once = new AtomicReference<>(new IterableWrapper(3, iterator));
        return () -> {
            // getAndSet is atomic, so even with concurrent callers only the first one gets the
            // source.
            ItemIterable source = once.getAndSet(null);
            if (source == null) {
                throw new IllegalStateException("This sequence can be consumed only once.");
            }
            return source.iterator();
        };
    }

    @NonNull
    public static <T> ItemIterable flowOfNullable(@NonNull ValueTransform valueTransformToFlow, @Nullable T value) {
        // A null seed gives the shared empty sequence, not a sequence holding null.
        if (value == null) {
            return EmptySequence.INSTANCE;
        }
        // value is the first element; each next one is valueTransformToFlow of the one before.
        return new MultiIterable((Action) () -> value, valueTransformToFlow);
    }

    /**
     * Adds a separator only, with no prefix or suffix: items 1, 2, 3 with ", " give "1, 2, 3". An
     * empty sequence gives an empty string, and null items print as null.
     */
    @NonNull
    public static String joinToString(@NonNull ItemIterable iterator, @NonNull String string) {
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence)"");
        Iterator iterator2 = iterator.iterator();
        int count = 0;
        while (iterator2.hasNext()) {
            Object item = iterator2.next();
            count+=1;
            // separator goes before every item but the first
            if (count > 1) {
                builder.append((CharSequence)string);
            }
            builder.append(String.valueOf(item));
        }
        builder.append((CharSequence)"");
        return builder.toString();
    }


    /**
     * With zero or one item it returns the small read-only lists from the Kotlin library and
     * allocates no ArrayList; two or more items are copied into a new ArrayList.
     */
    @NonNull
    public static List toList(@NonNull ItemIterable iterator) {
        Iterator iterator2 = iterator.iterator();
        if (!iterator2.hasNext()) {
            return CollectionsKt.emptyList();
        }
        Object firstItem = iterator2.next();
        if (!iterator2.hasNext()) {
            return CollectionsKt.listOf(firstItem);
        }
        ArrayList arrayList = new ArrayList();
        ((List)arrayList).add(firstItem);
        while (iterator2.hasNext()) {
            Object nextItem = iterator2.next();
            ((List)arrayList).add(nextItem);
        }
        return arrayList;
    }

    /**
     * Unlike toList, it always returns a new ArrayList, even for an empty sequence, so callers may
     * add to it.
     */
    @NonNull
    public static ArrayList toMutableList(@NonNull ItemIterable iterator) {
        ArrayList list = new ArrayList();
        Iterator iterator2 = iterator.iterator();
        while (iterator2.hasNext()) {
            Object item = iterator2.next();
            list.add(item);
        }
        return list;
    }
}
