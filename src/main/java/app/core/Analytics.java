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

    /**
     * How long the device has been in its current power state (batteryStatus), in ms. The state
     * and the time it was first seen are kept in "ft_battery"; a changed state restarts the count.
     */
    public static long elapsedMs(android.content.Context context) {
        android.content.SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("ft_battery", 0);
        String current = batteryStatus(context).name();
        long now = System.currentTimeMillis();
        long since = prefs.getLong("status_since", 0L);
        if (!current.equals(prefs.getString("status", null)) || since <= 0L || since > now) {
            prefs.edit().putString("status", current).putLong("status_since", now).apply();
            return 0L;
        }
        return now - since;
    }

    /**
     * Whether web content is paused to save power: the user's saver switch, power saver, doze or
     * a low battery (the same rule as SeasonProvider.shouldReduceEffects).
     */
    public static boolean isWebPaused(android.content.Context context) {
        BatteryStatus status = batteryStatus(context);
        if (status == BatteryStatus.POWER_SAVE_ON || status == BatteryStatus.LOW_BATTERY
                || status == BatteryStatus.CRITICAL || status == BatteryStatus.DOZE) {
            return true;
        }
        return context.getApplicationContext().getSharedPreferences("ft_battery", 0).getBoolean("user_saver_on", false);
    }
}
