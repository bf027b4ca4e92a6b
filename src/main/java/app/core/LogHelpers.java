package app.core;

/**
 * android.util.Log shortcuts.
 */
public final class LogHelpers {
    private LogHelpers() {
    }

    /** Logs prefix + detail as a warning under tag. */
    public static void log(String prefix, String detail, String tag) {
        android.util.Log.w(tag, prefix + detail);
    }


}
