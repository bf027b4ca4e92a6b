package app.core;

import java.util.List;

public abstract class DurationPresets {
    /**
     * Three fixed durations, 180, 300 and 600, kept in this order.
     */
    public static final List<Integer> durations = CollectionUtils2.listOf(new Integer[]{180, 300, 600});
}
