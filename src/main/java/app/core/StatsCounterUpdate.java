/*
 * Records one frame's timing into ColdStartMonitor's static counters. Every run bumps
 * frameDropCount and lastPausedTime, and further counters grow when elapsedMs passes set
 * thresholds. Example: expected 10, elapsed 25 is over twice 10, so lastDrawTime increments; with
 * expected 0 that check is skipped.
 */
package app.core;

public final class StatsCounterUpdate implements Runnable {
    public final long elapsedMs;
    public final long expectedMs;

    public StatsCounterUpdate(long elapsedMs, long expectedMs) {
        this.elapsedMs = elapsedMs;
        this.expectedMs = expectedMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long elapsed = this.elapsedMs;
        long expected = this.expectedMs;
        ColdStartMonitor.frameDropCount.incrementAndGet();
        ColdStartMonitor.lastPausedTime++;
        // A non-positive expectedMs skips the ratio check entirely.
        if (expected > 0 && elapsed > 2 * expected) {
            ColdStartMonitor.lastDrawTime++;
        }
        // The thresholds are compared raw in elapsedMs's units. They nest, so any value above
        // 100000000 also passes this check and bumps jankCount and lastStoppedTime as well as
        // slowFrameCount.
        if (elapsed > 16000000) {
            ColdStartMonitor.jankCount.incrementAndGet();
            ColdStartMonitor.lastStoppedTime++;
        }
        if (elapsed > 100000000) {
            ColdStartMonitor.slowFrameCount.incrementAndGet();
        }
    }
}
