package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class TimeOptions {

    /**
     * Fixed duration choices; zero appears in both lists.
     */
    public static final List longDurations = CollectionsKt.listOf(new Integer[]{15, 60, 480, 0});
    public static final List shortDurations = CollectionsKt.listOf(new Integer[]{0, 10, 15, 20, 30});

    /**
     * Rounds both values to two decimals, so 2.349 becomes 2.35.
     */
    public static Pair2 roundedPoint(double value, double epsilon) {
        double relativeThreshold = value * 100.0d;
        long roundedValue = Math.round(relativeThreshold);
        return new Pair2(roundedValue / 100.0d, Math.round(epsilon * 100.0d) / 100.0d);
    }
}
