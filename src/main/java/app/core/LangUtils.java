package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin standard library calls used from Java: lateinit and equality intrinsics, one-element
 * lists and maps.
 */
public final class LangUtils {
    private LangUtils() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean valueOf(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> listOfOne(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> toPairList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> listOfNotNull(T element) {
        return CollectionsKt.listOfNotNull(element);
    }

    /** mapOf(pair): a one-entry map. */
    public static Map<Object, Object> mapOf(Pair2 pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    public static String stringOf(Object value) {
        return String.valueOf(value);
    }

    /** Clears the signed-in user's local data, as the logout in SessionLogoutAction does. */
    public static void clearLocalData(Context context) {
        ChatCache.wipeAll(context);
    }
}
