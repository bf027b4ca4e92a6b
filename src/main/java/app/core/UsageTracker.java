package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Wellbeing usage state. The running foreground session: whether tracking is on and when the
 * session started (elapsedRealtime, 0 = none). The break reminder (PeriodicTask's default kind):
 * the app context it runs with (null stops the minute loop), the main-thread handler that re-posts
 * it every minute, and when the last break reminder was shown (elapsedRealtime, 0 = never).
 */
public final class UsageTracker {
    public static volatile boolean enabled;
    public static volatile long startedAt;
    public static volatile Context context;
    public static volatile long lastBreakTime;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** The minute loop of the break reminder (PeriodicTask's default kind, any kind past 15). */
    public static final PeriodicTask tick = new PeriodicTask(16);

    private UsageTracker() {
    }
}
