package app.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparison helpers (Kotlin's kotlin.comparisons) under the name app.core calls them by.
 */
public final class Analytics {
    private Analytics() {
    }

    /** compareValues(a, b): nulls first, then natural order (boxed ints, longs, booleans...). */
    public static int compare(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** compareValues(a, b): nulls first, then natural order. */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /**
     * compareBy(vararg selectors): compares by the first selector's values, then the next
     * selector's on a tie. Each selector is a ValueTransform.
     */
    public static Comparator compareBy(final Object... selectors) {
        return (first, second) -> {
            for (Object selector : selectors) {
                ValueTransform transform = (ValueTransform) selector;
                int diff = ComparisonsKt.compareValues((Comparable) transform.invoke(first),
                        (Comparable) transform.invoke(second));
                if (diff != 0) {
                    return diff;
                }
            }
            return 0;
        };
    }

    /**
     * The device's power state: doze and power saver first, then charging or full, then the
     * battery level (at most 5 % is CRITICAL, at most 15 % LOW_BATTERY). Unreadable values
     * count as NORMAL.
     */
    public static BatteryStatus batteryStatus(android.content.Context context) {
        android.content.Context app = context.getApplicationContext();
        try {
            android.os.PowerManager pm = (android.os.PowerManager) app.getSystemService(android.content.Context.POWER_SERVICE);
            if (pm != null) {
                if (pm.isDeviceIdleMode()) return BatteryStatus.DOZE;
                if (pm.isPowerSaveMode()) return BatteryStatus.POWER_SAVE_ON;
            }
        } catch (Throwable ignored) {
        }
        try {
            android.content.Intent sticky = app.registerReceiver(null,
                    new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                int status = sticky.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
                if (status == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                        || status == android.os.BatteryManager.BATTERY_STATUS_FULL) {
                    return BatteryStatus.CHARGING_OR_FULL;
                }
                int level = sticky.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
                int scale = sticky.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    int percent = level * 100 / scale;
                    if (percent <= 5) return BatteryStatus.CRITICAL;
                    if (percent <= 15) return BatteryStatus.LOW_BATTERY;
                }
            }
        } catch (Throwable ignored) {
        }
        return BatteryStatus.NORMAL;
    }
}
