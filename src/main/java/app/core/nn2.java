package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin standard library calls under their shortened name: null/equality intrinsics,
 * single-element lists and the default members of a context element.
 */
public final class nn2 {
    /** Marker for "no value yet" (kotlinx.coroutines' NULL symbol). */
    public static final Object h = new Object() {
        @Override
        public String toString() {
            return "NULL";
        }
    };

    private nn2() {
    }

    /** Intrinsics.throwUninitializedPropertyAccessException. */
    public static void r0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Intrinsics.areEqual. */
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.areEqual. */
    public static boolean valueOf(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.areEqual. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.compare. */
    public static int j(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /** listOf(element). */
    public static <T> List<T> N(T element) {
        return CollectionsKt.listOf(element);
    }

    /** listOf(element). */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /** Base64 decoding of text in the given alphabet (CoreUtils.decodeBase64). */
    public static byte[] o(String text, String alphabet) {
        return CoreUtils.decodeBase64(text, alphabet);
    }

    /** CoroutineContext.Element.get: the element itself when its key matches. */
    public static KeyedEntry G(KeyedEntry element, ContextKey key) {
        return app.core.Intrinsics.getElement(element, key);
    }

    /** CoroutineContext.Element.minusKey: empty when the key matches, else the element. */
    public static ContextChain R(KeyedEntry element, ContextKey key) {
        return app.core.Intrinsics.minusElementKey(element, key);
    }

    /** CoroutineContext.plus: folds the other context into this one. */
    public static ContextChain a0(ContextChain context, ContextChain other) {
        return app.core.Intrinsics.plusContext(context, other);
    }
}
