/*
 * Holds two fixed lists of interval values and a helper that rounds coordinates to two decimals.
 */
package app.ui;

import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class IntervalTables {

    public static final List shortIntervals = ArraysKt.toList(new Integer[] {0, 10, 15, 20, 30});

    public static final List longIntervals = ArraysKt.toList(new Integer[] {15, 60, 480, 0});

    /**
     * Each value is scaled by 100, rounded with Math.round and scaled back: 52.5186 becomes
     * 5251.86, then 5252, then 52.52.
     */
    public static CategoryItem roundLatLng(double lat, double lng) {
        double roundedLat = Math.round(lat * 100.0) / 100.0;
        double roundedLng = Math.round(lng * 100.0) / 100.0;
        return new CategoryItem(roundedLat, roundedLng);
    }
}
