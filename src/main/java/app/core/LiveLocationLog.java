package app.core;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * The live-location protocol: the last lines about starting, interrupting and ending shares
 * (newest last, at most MAX_ENTRIES), each with its wall-clock time, also written to logcat.
 * Guard access to entries with the deque itself.
 */
public final class LiveLocationLog {
    public static final int MAX_ENTRIES = 200;
    public static final String TAG = "LiveLocation";
    public static final ArrayDeque entries = new ArrayDeque();

    private LiveLocationLog() {
    }

    /** Adds a line; context only anchors the call to the app and is not kept. */
    public static void log(Context context, String message) {
        add(message);
    }

    /** Adds a short note (e.g. "push" when a wake-up push arrived without a running service). */
    public static void note(String message) {
        add("Hinweis: " + message);
    }

    /** The kept lines, oldest first, one per line (attached to error reports). */
    public static String dump(Context context) {
        synchronized (entries) {
            return String.join("\n", (Iterable<String>) entries);
        }
    }

    private static void add(String message) {
        String line = new SimpleDateFormat("HH:mm:ss", Locale.GERMANY).format(new Date()) + " " + message;
        synchronized (entries) {
            entries.addLast(line);
            while (entries.size() > MAX_ENTRIES) {
                entries.removeFirst();
            }
        }
        Log.i(TAG, message);
    }
}
