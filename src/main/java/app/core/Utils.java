package app.core;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

/**
 * Kotlin's Intrinsics: equality and the error for a lateinit property read before it was set.
 */
public final class Utils {
    private Utils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void fatalError(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static int getColor(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(AppContextHolder.get(), colorRes);
    }

    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
