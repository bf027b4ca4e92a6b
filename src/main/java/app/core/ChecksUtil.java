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
    /** The word for a traffic-light level of the admin checks (OK, warning, bad, info, none). */
    public static String describeStatus(android.content.Context context, CheckLevel level) {
        int res;
        if (level == CheckLevel.OK) {
            res = me.velrator.friendstime.R.string.admin_level_ok;
        } else if (level == CheckLevel.WARN) {
            res = me.velrator.friendstime.R.string.admin_level_warn;
        } else if (level == CheckLevel.BAD) {
            res = me.velrator.friendstime.R.string.admin_level_bad;
        } else if (level == CheckLevel.INFO) {
            res = me.velrator.friendstime.R.string.admin_level_info;
        } else {
            res = me.velrator.friendstime.R.string.admin_level_none;
        }
        return context.getString(res);
    }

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

    /**
     * A traffic-light word of the status API as a level: "rot"/"red"/"bad"/"error"... give BAD,
     * "gelb"/"yellow"/"warn"... WARN, "gruen"/"green"/"ok"... OK, a blank value NONE and any
     * other word INFO.
     */
    public static CheckLevel parseStatusColor(String value) {
        if (value == null || value.trim().isEmpty() || value.equals("null")) {
            return CheckLevel.NONE;
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "rot": case "red": case "bad": case "crit": case "critical": case "down": case "fail":
            case "error":
                return CheckLevel.BAD;
            case "gelb": case "yellow": case "warn": case "warning": case "degraded":
                return CheckLevel.WARN;
            case "gruen": case "grün": case "green": case "ok": case "good": case "up": case "on":
                return CheckLevel.OK;
            default:
                return CheckLevel.INFO;
        }
    }

    /** An availability percentage as a level: 99 % or more OK, 95 % or more WARN, below BAD, none NONE. */
    public static CheckLevel percentToStatus(Double percent) {
        if (percent == null || percent.isNaN()) {
            return CheckLevel.NONE;
        }
        if (percent >= 99.0) {
            return CheckLevel.OK;
        }
        return percent >= 95.0 ? CheckLevel.WARN : CheckLevel.BAD;
    }
}
