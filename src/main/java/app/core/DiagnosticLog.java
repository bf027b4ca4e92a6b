package app.core;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's diagnostic protocol: timestamped lines (live location and self-test events) kept in
 * the file diagnostic_log.txt of the app's files directory, at most MAX_LINES, the oldest dropped
 * first. recentLines reads the newest ones back for the diagnostic reports. Reports with a
 * severity go on to ErrorReporter as well, unless logging is switched off (enabled).
 */
public final class DiagnosticLog {
    /** While false, nothing is written or reported. */
    public static volatile boolean enabled = true;
    public static final int MAX_LINES = 500;
    private static final String FILE_NAME = "diagnostic_log.txt";
    private static final Object LOCK = new Object();

    private DiagnosticLog() {
    }

    private static File file(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
    }

    private static List<String> readAll(File f) {
        try {
            if (!f.exists()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    /** Appends "yyyy-MM-dd HH:mm:ss message" as one line (newlines in message become spaces). */
    public static void log(Context context, String message) {
        if (!enabled || context == null) {
            return;
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        String line = stamp + " " + String.valueOf(message).replace('\n', ' ');
        synchronized (LOCK) {
            try {
                File f = file(context);
                List<String> lines = readAll(f);
                lines.add(line);
                if (lines.size() > MAX_LINES) {
                    lines = new ArrayList<>(lines.subList(lines.size() - MAX_LINES, lines.size()));
                }
                Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
            } catch (Throwable ignored) {
                // A full or unavailable disk loses the line, never the caller's work.
            }
        }
    }

    /** A report with severity ("info", "error" ...): handed to ErrorReporter.reportWithDefaults. */
    public static void log(String screen, Throwable t, String message, String severity, Map<String, String> extra, int mask) {
        if (!enabled) {
            return;
        }
        ErrorReporter.reportWithDefaults(screen, t, message, severity, extra, mask);
    }

    /** The newest count lines, oldest first; empty when nothing was logged. */
    public static List<String> recentLines(int count, Context context) {
        synchronized (LOCK) {
            List<String> lines = readAll(file(context));
            if (count <= 0) {
                return new ArrayList<>();
            }
            if (lines.size() <= count) {
                return lines;
            }
            return new ArrayList<>(lines.subList(lines.size() - count, lines.size()));
        }
    }
}
