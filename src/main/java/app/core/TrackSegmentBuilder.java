/*
 * Turns the recorded location fixes into line segments for a recent time window, each weighted by
 * how old its end fix is.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import app.ui.AppUtils2;
import kotlin.collections.CollectionsKt;

public final class TrackSegmentBuilder {
    public static final List WINDOW_MINUTES = CollectionsKt.listOf(5, 15, 60);
    /**
     * Trimming removes from the front only while the first fix is too old, so this list is
     * expected to hold fixes oldest first.
     */
    public final ArrayList samples = new ArrayList();

    public final List buildSegments(int windowMinutes, long now) {
        ArrayList fixes = this.samples;
        // Trimming changes samples itself. With windowMinutes of 0 or less, nothing is removed.
        if (windowMinutes > 0) {
            long cutoff = now - (windowMinutes * 60000L);
            while (!fixes.isEmpty() && ((LocationFix2) fixes.get(0)).timestamp < cutoff) {
                fixes.remove(0);
            }
        }
        // Fewer than two fixes cannot form a segment.
        if (fixes.size() < 2) {
            return EmptyList.INSTANCE;
        }
        double windowMillis = windowMinutes * 60000.0;
        ArrayList segments = new ArrayList(fixes.size() - 1);
        int size = fixes.size();
        for (int index = 1; index < size; index++) {
            Object previousItem = fixes.get(index - 1);
            LocationFix2 previous = (LocationFix2) previousItem;
            Object currentItem = fixes.get(index);
            LocationFix2 current = (LocationFix2) currentItem;
            // Skip jumps of more than 100 after a gap longer than a minute
            if (current.timestamp - previous.timestamp <= 60000 || AppUtils2.haversineDistance(previous.latitude, previous.longitude, current.latitude, current.longitude) <= 100.0d) {
                // The weight is 1 - 0.85 × age / window, passed through coerceDouble with bounds
                // 0.15 and 1.0. For a 15-minute window (900000 ms) and an end fix 450000 ms old,
                // that gives 1 - 0.5 × 0.85 = 0.575. Without a window the weight is 1.0.
                segments.add(new TrackSegment(previous.latitude, previous.longitude, current.latitude, current.longitude, windowMinutes <= 0 ? 1.0f : (float) AppUtils6.coerceDouble(1.0d - ((Math.max(0L, now - current.timestamp) / windowMillis) * 0.85d), 0.15d, 1.0d)));
            }
        }
        return segments;
    }
}
