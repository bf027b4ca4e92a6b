/*
 * Static pass-throughs that let Java call Kotlin's stream-reading and close-with-cause helpers;
 * the private constructor keeps the class from being instantiated.
 */
package app.core;

/**
 * Kotlin I/O calls (kotlin.io) used from Java.
 */
public final class HosterService {
    private HosterService() {
    }

    public static byte[] readBytes(java.io.InputStream in) {
        return kotlin.io.ByteStreamsKt.readBytes(in);
    }

    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

}
