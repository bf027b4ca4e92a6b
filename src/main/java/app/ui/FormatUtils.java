/*
 * Holds stateless helpers for checking schedule and attachment input, taking a lowercase extension
 * from a path, converting between epoch milliseconds and UTC ISO-8601 text, reading JSON strings
 * and choosing a unit bracket for file sizes. validateAttachment relies on getFileExtension for
 * its type check.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import org.json.JSONObject;
import app.core.StringUtils;
import app.core.RegexPattern;

public final class FormatUtils {
    public static final RegexPattern EMPTY_PARSER = new RegexPattern("");

    /**
     * Checks run in order and the first failure wins. A blank title, or one longer than 160
     * characters after trimming, gives TITLE. An end that is not after the start gives ORDER. A
     * span over 2678400000 ms (31 days) gives TOO_LONG. For example, start 0 and end 2678400001
     * pass the first two checks and return TOO_LONG.
     */
    public static final ScheduleError validateSchedule(String str, long j, long j2) {
        return StringUtils.isBlank(str) || StringsKt.trim(str).toString().length() > 160 ? ScheduleError.TITLE : j2 <= j ? ScheduleError.ORDER : j2 - j > 2678400000L ? ScheduleError.TOO_LONG : ScheduleError.NONE;
    }

    /**
     * A size of zero or less is EMPTY, a limit of zero or less turns off the size check, and an
     * empty allowed set accepts every extension. So size 500 with limit 400 returns TOO_LARGE
     * before the type is looked at.
     */
    public static final AttachmentError validateAttachment(String str, long j, long j2, LinkedHashSet linkedHashSet) {
        return j <= 0 ? AttachmentError.EMPTY : (j2 <= 0 || j <= j2) ? (linkedHashSet.isEmpty() || linkedHashSet.contains(getFileExtension(str))) ? AttachmentError.NONE : AttachmentError.TYPE : AttachmentError.TOO_LARGE;
    }

    public static final String getFileExtension(String str) {
        String trimmed = StringsKt.trim(str).toString();
        String afterSlash = StringsKt.substringAfterLast(trimmed, '/', trimmed);
        String fileName = StringsKt.substringAfterLast(afterSlash, '\\', afterSlash);
        int dotIndex = StringsKt.lastIndexOf(fileName, '.', StringsKt.getLastIndex(fileName), false);
        // A dot at index 0 or at the end yields no extension, so ".env" and "notes." give none,
        // while "a/b.TAR.GZ" gives "gz".
        if (dotIndex <= 0 || dotIndex == fileName.length() - 1) {
            return "";
        }
        String strSubstring = fileName.substring(dotIndex + 1);
        Locale locale = Locale.ROOT;
        return strSubstring.toLowerCase(locale);
    }

    public static final String formatIsoTime(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String str = simpleDateFormat.format(new Date(j));
        return str;
    }

    public static final Long parseIsoTime(String str) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Strict parsing rejects out-of-range fields such as month 13, and any failure returns
            // null instead of throwing.
            simpleDateFormat.setLenient(false);
            Date date = simpleDateFormat.parse(StringsKt.trim(str).toString());
            if (date != null) {
                return Long.valueOf(date.getTime());
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static final String optStringOrEmpty(JSONObject jsonObject, String str) {
        // isNull is also true when the key is absent, so a missing key and a JSON null are treated
        // alike.
        if (jsonObject.isNull(str)) {
            return "";
        }
        String value = jsonObject.optString(str);
        return value;
    }

    public static final String formatFileSize(long j) {
        Locale locale = Locale.getDefault();
        // The bracket is chosen by thresholds of 1024, 1048576 and 1073741824 bytes, and the size
        // is divided by that bracket's base; 1536 bytes, for instance, passes 1.5 to the format
        // call, while zero or negative sizes skip formatting.
        return j <= 0 ? "" : j < 1024 ? HttpUrls.withSuffix(j, "") : j < 1048576 ? String.format(locale, "", Arrays.copyOf(new Object[]{Double.valueOf(j / 1024.0d)}, 1)) : j < 1073741824 ? String.format(locale, "", Arrays.copyOf(new Object[]{Double.valueOf(j / 1048576.0d)}, 1)) : String.format(locale, "", Arrays.copyOf(new Object[]{Double.valueOf(j / 1.073741824E9d)}, 1));
    }

    /** Same as {@link #validateSchedule}. */
    public static final ScheduleError validate(String title, long start, long end) {
        return validateSchedule(title, start, end);
    }
}
