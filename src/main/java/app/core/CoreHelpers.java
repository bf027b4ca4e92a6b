package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

/**
 * Kotlin's compiled equality, lateinit check and one-element list, and the bearer header step
 * of a request.
 */
public final class CoreHelpers {
    private CoreHelpers() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** The request with the header set to scheme + token. */
    public static Request buildWithHeader(String scheme, String token, Request.Builder builder, String header) {
        return builder.header(header, scheme + token).build();
    }
}
