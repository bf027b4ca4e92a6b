package app.core;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Number formatting and reading for the admin status screens.
 */
public final class ChecksUtil {
    private ChecksUtil() {
    }

    /** The number with the device locale's grouping, e.g. 12.345 in German. */
    public static String formatInteger(long value) {
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(value);
    }

    public static String formatInteger(int value) {
        return formatInteger((long) value);
    }

    /** A percentage with at most one decimal, e.g. "42,5 %"; "–" for null. */
    public static String formatPercent(Double percent) {
        if (percent == null) {
            return "\u2013";
        }
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMaximumFractionDigits(1);
        return format.format(percent) + " %";
    }

    /** An age in seconds as "45 s", "12 min", "3 h" or "2 d". */
    public static String formatDuration(long seconds) {
        if (seconds < 60L) {
            return seconds + " s";
        }
        if (seconds < 3600L) {
            return (seconds / 60L) + " min";
        }
        if (seconds < 86400L) {
            return (seconds / 3600L) + " h";
        }
        return (seconds / 86400L) + " d";
    }

    /** The number stored under the key, or null when it is absent, null or not numeric. */
    public static Number optDouble(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        double value = json.optDouble(key, Double.NaN);
        return Double.isNaN(value) ? null : Double.valueOf(value);
    }
}
