package app.core;

/**
 * android.util.Log shortcuts.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /** Logs prefix + detail as a warning under tag. */
    public static void warn(String prefix, String detail, String tag) {
        android.util.Log.w(tag, prefix + detail);
    }

    /** Logs prefix + detail as a warning under tag. */
    public static void logWarning(String prefix, String detail, String tag) {
        android.util.Log.w(tag, prefix + detail);
    }

    /** Logs prefix + detail as a warning under tag. */
    public static void logMessage(String prefix, String detail, String tag) {
        android.util.Log.w(tag, prefix + detail);
    }

    /** Logs prefix + detail as a warning under tag. */
    public static void log(String prefix, String detail, String tag) {
        android.util.Log.w(tag, prefix + detail);
    }

    /** Logs prefix + detail as a warning under tag. */
    public static void logWithPrefix(String prefix, String detail, String tag) {
        android.util.Log.w(tag, prefix + detail);
    }

    /** Logs prefix + the error's message as an error under tag. */
    public static void logError(String prefix, String tag, Throwable error) {
        android.util.Log.e(tag, prefix + error.getMessage());
    }

}
