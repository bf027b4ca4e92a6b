package app.core;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Kotlin's {@code use {}} closing step (kotlin.io.CloseableKt.closeFinally).
 */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
