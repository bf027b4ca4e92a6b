package ft;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Closing a resource at the end of a `use {}` block (Kotlin's Closeable.closeFinally).
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes the resource; a close failure is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
