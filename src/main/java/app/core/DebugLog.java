package app.core;

import android.util.Log;

import java.util.NoSuchElementException;

/**
 * Debug logging of call and audio events under a tag, and the exceptions of Kotlin's
 * require/first calls.
 */
public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();

    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void event(String tag, String message) {
        Log.d(tag, message);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
