package app.core;

/**
 * android.util.Log shortcuts.
 */
public final class IceQos {
    private IceQos() {
    }

    /** Logs prefix + detail as a warning under tag. */
    public static void logWarning(String prefix, String detail, String tag) {
        android.util.Log.w(tag, prefix + detail);
    }


}
