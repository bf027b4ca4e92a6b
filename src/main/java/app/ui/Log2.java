package app.ui;

import android.util.Log;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's require/when failures and error logs as the app.ui callers name them. */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    /** A failed requirement (require(false)). */
    public static void log() {
        throw new IllegalArgumentException("Failed requirement.");
    }

    public static void log(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Change of a read-only collection. */
    public static void fail() {
        throw new UnsupportedOperationException();
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void securityError(String message) {
        Log.e(TAG, message);
    }
}
