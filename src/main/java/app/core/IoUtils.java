package app.core;

/**
 * Kotlin I/O calls (kotlin.io) used from Java.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** copyTo: copies the whole stream with the given buffer size; the number of bytes copied. */
    public static long copy(java.io.InputStream in, java.io.OutputStream out, int bufferSize) {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, bufferSize);
    }

    public static long copyTo(java.io.InputStream in, java.io.OutputStream out, int bufferSize) {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, bufferSize);
    }

    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

}
