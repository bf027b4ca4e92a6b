/*
 * Collects app startup and frame timing in static volatile fields that any thread may read or
 * write. reportColdStart stamps the first resume, derives phase durations from the start
 * timestamps already held in the fields, and sends at most one slow-start warning per process
 * through ErrorReporter. attachFrameMonitor registers a frame-metrics listener on a Window and
 * records it in frameListeners, so a later attach for the same window replaces it rather than
 * adding another. The lazy values create the frame handler, warm-start flag and device info on
 * first use.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ColdStartMonitor {
    /**
     * Each timestamp stays 0 until set, and 0 means "not recorded". Durations are taken against
     * firstResumeTime, which comes from SystemClock.elapsedRealtime, so the other stamps must use
     * the same clock for the differences to be meaningful.
     */
    public static volatile long processStartTime;
    public static volatile long appCreateTime;
    public static volatile long mainStartTime;
    public static volatile long mainCreateTime;
    public static volatile long firstResumeTime;
    public static volatile boolean coldStartReported;
    public static volatile long lastPausedTime;
    public static volatile long lastStoppedTime;
    public static volatile long lastDrawTime;
    public static volatile boolean monitoringEnabled;

    public static final LazyValue warmStartLazy = new LazyValue(new IndexedSupplier(16));
    public static volatile boolean coldStartEnabled = true;
    public static final LazyValue workerHandlerLazy = new LazyValue(new IndexedSupplier(17));
    public static final LazyValue frameHandlerLazy = new LazyValue(new IndexedSupplier(18));
    public static final AtomicLong frameDropCount = new AtomicLong(0L);
    public static final AtomicLong jankCount = new AtomicLong(0L);
    public static final AtomicLong slowFrameCount = new AtomicLong(0L);
    /**
     * Maps each Window to its listener so the listener can be removed later; the map itself is not
     * synchronized.
     */
    public static final LinkedHashMap frameListeners = new LinkedHashMap();
    public static volatile String currentScreen = "(unknown)";
    public static final LazyValue deviceInfoLazy = new LazyValue(new IndexedSupplier(19));
    public static final PeriodicTask backgroundExecutor = new PeriodicTask(15);

    /**
     * The screen name is always set to "MainActivity", whatever window is passed.
     */
    public static void attachFrameMonitor(Window window) {
        currentScreen = "MainActivity";

        Window.OnFrameMetricsAvailableListener old =
            (Window.OnFrameMetricsAvailableListener) frameListeners.get(window);
        // Removing the earlier listener first keeps exactly one registered listener per window; a
        // failed removal is ignored.
        if (old != null) {
            try { window.removeOnFrameMetricsAvailableListener(old); } catch (Throwable t) {}
        }

        Window.OnFrameMetricsAvailableListener listener = new FrameMetricsListener();
        try {
            // Callbacks arrive on the Handler from frameHandlerLazy. If registration throws, the
            // failure is only logged and the map is not updated.
            window.addOnFrameMetricsAvailableListener(listener, (Handler) frameHandlerLazy.getValue());
            frameListeners.put(window, listener);
        } catch (Throwable t) {
            LogHelper.logMessage("attachFrameMonitor failed: ", t.getMessage(), "PerfLogger");
        }
    }

    public static void reportColdStart() {
        // Only the first call records firstResumeTime; later calls do nothing, and
        // coldStartReported adds a second once-only guard.
        if (firstResumeTime == 0L) {
            firstResumeTime = SystemClock.elapsedRealtime();
            if (!coldStartReported) {
                coldStartReported = true;
                // Any duration whose inputs are still 0 becomes -1. Example: start 1000, appCreate
                // 1400, mainStart 1900, mainCreate 2300, resume 4600 give appCreate 400, splash
                // 500, mainCreate 400, toResume 2300, firstResumeRel 2700 and total 3600.
                long appCreateMs = processStartTime > 0L && appCreateTime > 0L ? appCreateTime - processStartTime : -1L;
                long mainCreateMs = mainStartTime > 0L && mainCreateTime > 0L ? (mainCreateTime - mainStartTime) : -1L;
                long totalMs = processStartTime > 0L ? (firstResumeTime - processStartTime) : -1L;
                long firstResumeRelMs = mainStartTime > 0L ? (firstResumeTime - mainStartTime) : -1L;
                long splashMs = appCreateTime > 0L && mainStartTime > 0L ? mainStartTime - appCreateTime : -1L;
                long toResumeMs = mainCreateTime > 0L ? firstResumeTime - mainCreateTime : -1L;
                // Warn if cold-start is slow (> 3 seconds, but filter outliers > 60s)
                if (totalMs > 3000L && totalMs <= 60_000L && !(Boolean) warmStartLazy.getValue() && coldStartEnabled) {
                    // Reached only when the start is not marked warm and coldStartEnabled is set;
                    // the example total of 3600 ms falls inside the 3000–60000 window, so it would
                    // be reported.
                    try {
                        String msg = "Cold-Start too slow: " + totalMs + "ms"
                            + " (appCreate=" + appCreateMs + ", mainCreate=" + mainCreateMs
                            + ", splash=" + splashMs
                            + ", toResume=" + toResumeMs + ")";
                        KeyValuePair[] pairs = new KeyValuePair[]{
                            new KeyValuePair("type", "cold_start_slow"),
                            new KeyValuePair("total_ms", String.valueOf(totalMs)),
                            new KeyValuePair("app_create_ms", String.valueOf(appCreateMs)),
                            new KeyValuePair("main_create_ms", String.valueOf(mainCreateMs)),
                            new KeyValuePair("first_resume_rel_ms", String.valueOf(firstResumeRelMs)),
                            new KeyValuePair("splash_ms", String.valueOf(splashMs)),
                            new KeyValuePair("to_resume_ms", String.valueOf(toResumeMs)),
                            new KeyValuePair("device_model", Build.MANUFACTURER + " " + Build.MODEL),
                            new KeyValuePair("android_sdk", String.valueOf(Build.VERSION.SDK_INT)),
                        };
                        // Any failure while building or sending the report is swallowed so it
                        // cannot break startup; coldStartReported is already true, so no retry
                        // happens.
                        ErrorReporter.reportWithDefaults("PerfLogger", null, msg, "warn", CollectionUtils.toMap(pairs), 2);
                    } catch (Throwable t) {}
                }
            }
        }
    }
}
