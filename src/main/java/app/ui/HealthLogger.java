package app.ui;

import android.util.Log;

/** Diagnostic log lines of the live/call connection health, written to Logcat under their area tag. */
public final class HealthLogger {
    public static final HealthLogger INSTANCE = new HealthLogger();

    private HealthLogger() {
    }

    public static void log(String area, String message) {
        Log.i(area, message);
    }

    public static void trace(String area, String message) {
        Log.d(area, message);
    }

    public static void error(String area, String message) {
        Log.e(area, message);
    }
}
