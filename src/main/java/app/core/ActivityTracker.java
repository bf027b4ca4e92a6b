/*
 * Helpers for labelling movement: two fixed label sets, a mapping from a label to a numeric code,
 * a choice between a detected activity and a speed-derived one, and a median over recent
 * timestamped speed samples held in speedSamples.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker {
    public static final Set<String> KNOWN_ACTIVITIES = SetsKt.setOf("still", "walk", "run", "bike", "car", "train");
    /**
     * Holds the same labels as KNOWN_ACTIVITIES, minus "still".
     */
    public static final Set<String> MOVING_ACTIVITIES = SetsKt.setOf("walk", "run", "bike", "car", "train");
    public int sampleCount;
    public int motionCount;
    public int stillCount;
    public int windowSize;
    public boolean hasFix;
    public double lastLatitude;
    public double lastLongitude;
    public float lastAccuracy;
    public long lastFixTime;
    public int batchCount;
    public double anchorLatitude;
    public double anchorLongitude;
    public float lastSpeed;
    public boolean moving;
    public long motionStartTime;
    public volatile String detectedActivity = "";
    public String lastSentActivity = "";
    public final ArrayDeque speedSamples = new ArrayDeque<>();
    public String currentActivity = "still";
    public String previousActivity = "still";

    /**
     * Unmatched labels, "train" among them, map to 5; a null argument throws NullPointerException
     * from the string switch.
     */
    public static int activityToCode(String speedBucket) {
        switch (speedBucket) {
            case "car":
                return 4;
            case "run":
                return 2;
            case "bike":
                return 3;
            case "walk":
                return 1;
            case "still":
                return 0;
            default:
                break;
        }
        return 5;
    }

    // Prefers the detected activity over the speed-based one while moving.
    public final String resolveActivity(String speedBucket) {
        // The volatile field is read once, so the checks and the returned value see the same
        // string. With bucket "walk" and detected "car" the result is "car"; bucket "still" yields
        // "still" whatever is detected; a detected value that is empty or "still" yields the
        // bucket.
        String safeDetected = this.detectedActivity;
        return (safeDetected.length() == 0 || Intrinsics.areEqual(speedBucket, "still") || !MOVING_ACTIVITIES.contains(safeDetected)) ? speedBucket : safeDetected;
    }

    // Median of the speed samples recorded within the last 8 seconds.
    public final float medianSpeed(long timestampMs) {
        List copyOfSize;
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : this.speedSamples) {
            // Samples are Pair2 of timestamp and speed. Only their age is bounded, so a sample
            // stamped after timestampMs still counts.
            if (timestampMs - ((Number) ((Pair2) obj).first).longValue() <= 8000L) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(Float.valueOf(((Number) ((Pair2) it.next()).second).floatValue()));
        }
        copyOfSize = CollectionsKt.sorted(arrayList2);
        if (copyOfSize.isEmpty()) {
            return 0.0f;
        }
        // For an even count this picks the upper middle value: speeds 1, 2, 3, 4 give index 2, so
        // 3.
        return ((Number) copyOfSize.get(copyOfSize.size() / 2)).floatValue();
    }
}
