/*
 * Stateless helpers that format durations, counts and percentages for display and read idea lists,
 * status levels and optional numbers out of JSON.
 */
package app.core;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.collections.ArraysKt;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ValueFormatter2 {
    /** Gültige Status-Werte einer Idee; unbekannte Werte werden zu "offen". */
    public static final List STATUSES = ArraysKt.asList(new String[]{"offen", "in_arbeit", "fertig", "live"});

    /**
     * Negative input counts as 0. Only the two largest units are shown. For example, 3725 s gives
     * "1 h 2 min", 90000 s gives "1 d 1 h", and 86400 s leaves out the hour part because it is 0.
     */
    public static final String formatDuration(long totalSec) {
        long s = totalSec < 0 ? 0L : totalSec;
        if (s < 60L) return AppHelpers5.concatLongString(s, " s");
        if (s < 3600L) return AppHelpers5.concatLongString(s / 60L, " min");
        if (s < 86400L) {
            long h = s / 3600L;
            long m = (s % 3600L) / 60L;
            return m > 0L ? h + " h " + m + " min" : AppHelpers5.concatLongString(h, " h");
        }
        long d = s / 86400L;
        long h = (s % 86400L) / 3600L;
        return h > 0L ? d + " d " + h + " h" : AppHelpers5.concatLongString(d, " d");
    }

    /**
     * Uses the default locale, so the digit grouping follows the device settings.
     */
    public static final String formatInteger(long value) {
        Locale loc = Locale.getDefault();
        String format = NumberFormat.getIntegerInstance(loc).format(value);
        return format;
    }

    /**
     * A null object or a missing "ideen" array yields EmptyListHolder.INSTANCE, not a new list.
     */
    public static final List parseIdeas(JSONObject obj) {
        if (obj == null) {
            return EmptyListHolder.INSTANCE;
        }
        JSONArray arr = obj.optJSONArray("ideen");
        if (arr == null) {
            return EmptyListHolder.INSTANCE;
        }
        List statuses = STATUSES;
        ArrayList out = new ArrayList(arr.length());
        int n = arr.length();
        for (int i = 0; i < n; i++) {
            JSONObject item = arr.optJSONObject(i);
            // Entries that are not objects, or whose trimmed id is empty, are skipped, so the
            // result may be shorter than the array.
            if (item != null) {
                String id = StringsKt.trim(item.optString("id")).toString();
                if (id.length() != 0) {
                    String statusRaw = item.optString("status");
                    // The status must match one of STATUSES exactly, case included; "Live" or a
                    // missing status becomes "offen".
                    String status = statusRaw != null && statuses.contains(statusRaw)
                            ? statusRaw
                            : "offen";
                    String bereich = item.optString("bereich");
                    String aufwand = item.optString("aufwand");
                    out.add(
                            new ExpansionItem(
                                    item.optInt("nr"),
                                    id,
                                    bereich,
                                    DrawableFactory.readField(bereich, "titel", item),
                                    aufwand,
                                    DrawableFactory.readField(aufwand, "wer", item),
                                    status,
                                    DrawableFactory.readField(status, "notiz", item),
                                    Objects.requireNonNull(item.optString("geaendert"))));
                }
            }
        }
        return out;
    }

    public static final String formatPercent(Double value) {
        Locale loc = Locale.getDefault();
        // Null or NaN gives a dash and not a number.
        if (value == null || Double.isNaN(value.doubleValue())) {
            return "–";
        }
        // Locale grouping with exactly two fraction digits; for example, 99.5 formats as 99.50 in
        // an English locale. The value first passes through coerceDouble with bounds 0 and 100,
        // and " %" is appended.
        NumberFormat nf = NumberFormat.getNumberInstance(loc);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return CommonUtils.joinStrings(
                nf.format(AppUtils6.coerceDouble(value.doubleValue(), 0.0, 100.0)), " %");
    }

    public static final CheckLevel parseStatusColor(String value) {
        // A null value is checked before the switch, because switching on a null String throws
        // NullPointerException.
        String raw = value != null ? StringsKt.trim(value).toString() : null;
        String key =
                raw != null
                        ? ViewUtils.toLower(Locale.ROOT, raw, Locale.ROOT)
                        : null;
        if (key != null) {
            // English and German aliases map to the same level; for example, " Gelb " trims and
            // lowercases to "gelb", which gives WARN. Any other text gives NONE.
            switch (key) {
                case "ok":
                case "green":
                case "success":
                case "gruen":
                    return CheckLevel.OK;
                case "warn":
                case "gelb":
                case "yellow":
                case "warning":
                    return CheckLevel.WARN;
                case "bad":
                case "red":
                case "danger":
                case "rot":
                    return CheckLevel.BAD;
                case "info":
                    return CheckLevel.INFO;
            }
        }
        return CheckLevel.NONE;
    }

    public static final CheckLevel percentToStatus(Double percent) {
        if (percent == null || Double.isNaN(percent.doubleValue())) {
            return CheckLevel.NONE;
        }
        double p = percent.doubleValue();
        // For example, 99.95 gives OK, 99.5 gives WARN and 98 gives BAD; null or NaN gives NONE.
        if (p >= 99.9) {
            return CheckLevel.OK;
        }
        return p >= 99.0 ? CheckLevel.WARN : CheckLevel.BAD;
    }

    public static final Double optDouble(JSONObject o, String key) {
        // A missing key, a JSON null, or a value that optDouble turns into NaN (such as
        // non-numeric text) all give null.
        if (o == null || !o.has(key) || o.isNull(key)) {
            return null;
        }
        double v = o.optDouble(key);
        return Double.isNaN(v) ? null : v;
    }
}
