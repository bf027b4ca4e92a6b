package app.core;

import android.os.Build;
import android.os.Handler;
import android.view.FrameMetrics;
import android.view.Window;

/**
 * Reads the total frame duration and, from API 31 on, the frame deadline and posts
 * both to the shared frame-stats handler.
 */
public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    @Override
    public final void onFrameMetricsAvailable(
            Window window,
            FrameMetrics frameMetrics,
            int dropCountSinceLastInvocation
    ) {
        long totalDurationNanos = 0;
        long slowDrawNanos = 0;

        try {
            // FrameMetrics.TOTAL_DURATION = 8.
            totalDurationNanos = frameMetrics.getMetric(8);
        } catch (Throwable ignored) {
        }

        // A frame with no readable total duration is dropped, so no update with a duration of 0 or
        // less is ever posted.
        if (totalDurationNanos <= 0L) return;

        // The deadline stays 0 on API 30 and below, or when reading it throws, and the update is
        // still posted.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                // FrameMetrics.DEADLINE = 13, available from API 31.
                slowDrawNanos = frameMetrics.getMetric(13);
            } catch (Throwable ignored) {
            }
        }

        ((Handler) AnalyticsTracker.mainHandler.getValue()).post(new StatsCounterUpdate(totalDurationNanos, slowDrawNanos));
    }
}
