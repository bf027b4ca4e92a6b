/*
 * Holds three preset durations, 180, 300 and 600, in one shared, mutable list.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class DurationPresets {
    public static final List<Integer> durations = CollectionsKt.arrayListOf(new Integer[]{180, 300, 600});
}
