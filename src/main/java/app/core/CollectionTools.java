/*
 * Forwards collection helpers to CollectionUtils unchanged: plus builds a new ArrayList of the
 * first collection followed by the second's elements, and joinToString and join run the same
 * masked joinToString, where each set mask bit swaps the passed argument for Kotlin's default.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Kotlin's collection extensions under another name the code uses; see {@link CollectionUtils}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionTools {
    private CollectionTools() {
    }

    public static ArrayList plus(Collection first, Iterable second) {
        return CollectionUtils.plus(first, second);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, Object transform, int mask) {
        return CollectionUtils.joinToString(iterable, separator, prefix, postfix, limit, transform, mask);
    }

    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, Object transform, int mask) {
        return CollectionUtils.joinToString(iterable, separator, prefix, postfix, limit, transform, mask);
    }
}
