/*
 * Looks for a clock time and, where present, a day in free German or English text, and turns them
 * into a one-hour span that starts at that moment in the default time zone. parseRange lower-cases
 * the text and spells out umlauts and ß. It then tries the time patterns in a fixed order,
 * checking the values with parseTime, and gives up when there is no time. Next it fixes the day
 * from an explicit date (numeric, day-then-month-name, month-name-then-day), then from a relative
 * word, then from a weekday name, and the first one that applies wins. A result in the past is
 * moved forward a year or a week where the text left that open, and is otherwise rejected.
 */
package app.core;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import kotlin.text.StringsKt;

public final class NaturalDateParser {

    /**
     * Day, optional dot, then a German or English month name and an optional four-digit year after
     * whitespace, e.g. "12. okt" or "3 maerz".
     */
    public static final RegexPattern DAY_MONTH_PATTERN = new RegexPattern(
        "(\\d{1,2})\\.?\\s*(januar|jan|februar|feb|maerz|mrz|mar|april|apr|mai|may|juni|jun|juli|jul|august|aug|september|sept|sep|oktober|okt|oct|november|nov|dezember|dez|dec)\\b(?:\\s+(\\d{4}))?");

    public static final RegexPattern MONTH_DAY_PATTERN = new RegexPattern(
        "\\b(january|february|march|april|may|june|july|august|september|october|november|december|jan|feb|mar|apr|jun|jul|aug|sep|sept|oct|nov|dec)\\s+(\\d{1,2})(?:st|nd|rd|th)?\\b(?:,?\\s+(\\d{4}))?");

    /**
     * The lookbehinds skip numbers that follow a digit, colon, dot, "um " or "at ", so "um 14.30"
     * is not read as a date. The lookaheads skip ones followed by am/pm or uhr, so "9.30 pm" stays
     * a time. Any year must follow the second dot directly, as in "24.12.30".
     */
    public static final RegexPattern NUMERIC_DATE_PATTERN = new RegexPattern(
        "(?<![\\d:.])(?<!um )(?<!at )(\\d{1,2})\\.(\\d{1,2})(?!\\s*(?:am|pm)\\b)\\.?(?:(\\d{4}|\\d{2})(?!\\d))?(?!\\s*uhr)(?![\\d:]|\\.\\d)");

    /**
     * "am" directly before a German weekday is not taken as a marker, so in "18:30 am montag"
     * group 3 stays empty and the weekday pattern can still see "am montag".
     */
    public static final RegexPattern COLON_TIME_PATTERN = new RegexPattern(
        "(?<![\\d.])(\\d{1,2}):(\\d{2})\\s*(uhr|am(?!\\s+(?:sonntag|montag|dienstag|mittwoch|donnerstag|freitag|samstag|sonnabend)\\b)|pm)?(?!\\d)");

    /**
     * A dotted time counts only with a marker after it, so a bare "18.30" is a time only when "um"
     * or "at" comes before it.
     */
    public static final RegexPattern DOT_TIME_PATTERN = new RegexPattern(
        "(?<![\\d.])(\\d{1,2})\\.(\\d{2})\\s*(uhr|am|pm)");

    public static final RegexPattern UM_DOT_TIME_PATTERN = new RegexPattern(
        "\\b(?:um|at)\\s+(\\d{1,2})\\.(\\d{2})(?![\\d.])");

    /**
     * A bare hour with a marker, e.g. "7 pm" gives 19:00 through parseTime.
     */
    public static final RegexPattern HOUR_AMPM_PATTERN = new RegexPattern(
        "(?<![\\d.:])(\\d{1,2})\\s*(uhr|am|pm)\\b");

    /**
     * "um 8" or "at 8" gives 8:00. Forms followed by a dot or colon and digits, or by a marker,
     * are excluded because the earlier patterns cover them.
     */
    public static final RegexPattern UM_HOUR_PATTERN = new RegexPattern(
        "\\b(?:um|at)\\s+(\\d{1,2})(?![\\d])(?!\\s*[.:]\\d)(?!\\s*(?:uhr|am|pm))");

    public static final RegexPattern TODAY_PATTERN = new RegexPattern(
        "\\b(heute|today)\\b");

    public static final RegexPattern DAY_AFTER_TOMORROW_PATTERN = new RegexPattern(
        "\\b(uebermorgen|day after tomorrow)\\b");

    /**
     * The lookbehind keeps "am morgen" from counting as tomorrow.
     */
    public static final RegexPattern TOMORROW_PATTERN = new RegexPattern(
        "(?<!am )\\b(morgen|tomorrow)\\b");

    /**
     * Group 1 captures a leading qualifier such as "next", but only group 2, the weekday name, is
     * read later, so the qualifier does not change the result.
     */
    public static final RegexPattern WEEKDAY_PATTERN = new RegexPattern(
        "\\b(?:(am|naechsten|naechste|kommenden|diesen|on|next)\\s+)?(sonntag|sunday|montag|monday|dienstag|tuesday|mittwoch|wednesday|donnerstag|thursday|freitag|friday|samstag|sonnabend|saturday)\\b");

    /**
     * Values are 1-based months, so parseRange subtracts one before setting Calendar.MONTH.
     */
    public static final Map MONTHS = MapUtils.fromPairs(
        new Pair2("jan", 1), new Pair2("januar", 1), new Pair2("january", 1),
        new Pair2("feb", 2), new Pair2("februar", 2), new Pair2("february", 2),
        new Pair2("mar", 3), new Pair2("maerz", 3), new Pair2("mrz", 3), new Pair2("march", 3),
        new Pair2("apr", 4), new Pair2("april", 4),
        new Pair2("mai", 5), new Pair2("may", 5),
        new Pair2("jun", 6), new Pair2("juni", 6), new Pair2("june", 6),
        new Pair2("jul", 7), new Pair2("juli", 7), new Pair2("july", 7),
        new Pair2("aug", 8), new Pair2("august", 8),
        new Pair2("sep", 9), new Pair2("sept", 9), new Pair2("september", 9),
        new Pair2("okt", 10), new Pair2("oktober", 10), new Pair2("oct", 10), new Pair2("october", 10),
        new Pair2("nov", 11), new Pair2("november", 11),
        new Pair2("dez", 12), new Pair2("dezember", 12), new Pair2("dec", 12), new Pair2("december", 12)
    );

    /**
     * Values follow Calendar.DAY_OF_WEEK numbering, with Sunday as 1 and Saturday as 7, so they
     * can be compared directly with base.get(DAY_OF_WEEK).
     */
    public static final Map WEEKDAYS = MapUtils.fromPairs(
        new Pair2("sonntag", 1), new Pair2("sunday", 1),
        new Pair2("montag", 2), new Pair2("monday", 2),
        new Pair2("dienstag", 3), new Pair2("tuesday", 3),
        new Pair2("mittwoch", 4), new Pair2("wednesday", 4),
        new Pair2("donnerstag", 5), new Pair2("thursday", 5),
        new Pair2("freitag", 6), new Pair2("friday", 6),
        new Pair2("samstag", 7), new Pair2("sonnabend", 7), new Pair2("saturday", 7)
    );

    public static TextRange parseRange(String text) {
        // The current instant is read once, so every later "in the past" check compares against
        // the same moment.
        long nowMillis = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        if (StringUtils.isBlank(text)) return null;

        // Only the first 500 characters are examined
        String normalized = StringsKt.take(text, 500).toLowerCase(Locale.ROOT);
        // With these replacements the patterns only need ASCII spellings such as "maerz" and
        // "uebermorgen".
        normalized = StringsKt.replace(normalized, "ä", "ae", false);
        normalized = StringsKt.replace(normalized, "ö", "oe", false);
        normalized = StringsKt.replace(normalized, "ü", "ue", false);
        normalized = StringsKt.replace(normalized, "ß", "ss", false);

        Pair2 timeResult = null;

        RegexMatchResult colonMatch = RegexPattern.find(COLON_TIME_PATTERN, normalized);
        if (colonMatch != null) {
            // Time patterns are tried in order of priority. If a pattern matches but parseTime
            // rejects its values, for example "25:00", timeResult stays null and later patterns
            // are not tried.
            timeResult = parseTime(
                (String) ((RegexGroupList) colonMatch.getGroups()).get(1),
                (String) ((RegexGroupList) colonMatch.getGroups()).get(2),
                (String) ((RegexGroupList) colonMatch.getGroups()).get(3));
        } else {
            RegexMatchResult dotMatch = RegexPattern.find(DOT_TIME_PATTERN, normalized);
            if (dotMatch != null) {
                timeResult = parseTime(
                    (String) ((RegexGroupList) dotMatch.getGroups()).get(1),
                    (String) ((RegexGroupList) dotMatch.getGroups()).get(2),
                    (String) ((RegexGroupList) dotMatch.getGroups()).get(3));
            } else {
                RegexMatchResult umDotMatch = RegexPattern.find(UM_DOT_TIME_PATTERN, normalized);
                if (umDotMatch != null) {
                    // The empty marker makes parseTime apply the 24-hour range.
                    timeResult = parseTime(
                        (String) ((RegexGroupList) umDotMatch.getGroups()).get(1),
                        (String) ((RegexGroupList) umDotMatch.getGroups()).get(2), "");
                } else {
                    RegexMatchResult hourMatch = RegexPattern.find(HOUR_AMPM_PATTERN, normalized);
                    if (hourMatch != null) {
                        // An hour with no minutes is read as a full hour, so "00" is passed as the
                        // minutes.
                        timeResult = parseTime(
                            (String) ((RegexGroupList) hourMatch.getGroups()).get(1), "00",
                            (String) ((RegexGroupList) hourMatch.getGroups()).get(2));
                    } else {
                        RegexMatchResult umHourMatch = RegexPattern.find(UM_HOUR_PATTERN, normalized);
                        if (umHourMatch != null) {
                            timeResult = parseTime(
                                (String) ((RegexGroupList) umHourMatch.getGroups()).get(1), "00", "");
                        }
                    }
                }
            }
        }

        // Without a usable time there is no result, even when the text names a day.
        if (timeResult == null) return null;

        int hour = (int) timeResult.first;
        int minute = (int) timeResult.second;

        Calendar base = Calendar.getInstance(tz);
        base.setTimeInMillis(nowMillis);

        Triple date = null;

        // Try numeric date pattern (DD.MM., DD.MM.YY or DD.MM.YYYY)
        RegexMatchResult numericMatch = RegexPattern.find(NUMERIC_DATE_PATTERN, normalized);
        if (numericMatch != null) {
            int day = Integer.parseInt((String) ((RegexGroupList) numericMatch.getGroups()).get(1));
            int month = Integer.parseInt((String) ((RegexGroupList) numericMatch.getGroups()).get(2));
            String yearStr = (String) ((RegexGroupList) numericMatch.getGroups()).get(3);
            Integer year = null;
            if (yearStr != null && yearStr.length() > 0) {
                // A two-digit year becomes 2000 plus its value; four digits are used as written.
                year = yearStr.length() == 2 ? Integer.parseInt(yearStr) + 2000 : Integer.parseInt(yearStr);
            }
            // Only coarse ranges are checked here; impossible days such as 31.02. are caught by
            // the rollover check below.
            if (day >= 1 && day < 32 && month >= 1 && month < 13) {
                date = new Triple(day, month, year);
            }
        }

        // Try day-first month name pattern
        if (date == null) {
            RegexMatchResult dayMonthMatch = RegexPattern.find(DAY_MONTH_PATTERN, normalized);
            if (dayMonthMatch != null) {
                Integer day = NumberParser.parseDecimalInt((String) ((RegexGroupList) dayMonthMatch.getGroups()).get(1));
                Integer month = (Integer) MONTHS.get(((RegexGroupList) dayMonthMatch.getGroups()).get(2));
                Integer year = NumberParser.parseDecimalInt((String) ((RegexGroupList) dayMonthMatch.getGroups()).get(3));
                // The month is not range-checked because every value in MONTHS is 1 to 12.
                if (day != null && month != null && day >= 1 && day < 32) {
                    date = new Triple(day, month, year);
                }
            }
        }

        // Try month-first English month name pattern
        if (date == null) {
            RegexMatchResult monthDayMatch = RegexPattern.find(MONTH_DAY_PATTERN, normalized);
            if (monthDayMatch != null) {
                Integer month = (Integer) MONTHS.get(((RegexGroupList) monthDayMatch.getGroups()).get(1));
                Integer day = NumberParser.parseDecimalInt((String) ((RegexGroupList) monthDayMatch.getGroups()).get(2));
                Integer year = NumberParser.parseDecimalInt((String) ((RegexGroupList) monthDayMatch.getGroups()).get(3));
                if (day != null && month != null && day >= 1 && day < 32) {
                    date = new Triple(day, month, year);
                }
            }
        }

        if (date != null) {
            int day = (int) date.first;
            int month = (int) date.second;
            Integer year = (Integer) date.third;
            Calendar stamp = (Calendar) base.clone();
            // clear() zeroes every field, including seconds and milliseconds, so the start falls
            // exactly on the minute. The clone keeps the default time zone.
            stamp.clear();
            stamp.set(Calendar.DAY_OF_MONTH, day);
            stamp.set(Calendar.MONTH, month - 1);
            // With no year in the text, the current year is tried first.
            stamp.set(Calendar.YEAR, year != null ? year : base.get(Calendar.YEAR));
            stamp.set(Calendar.HOUR_OF_DAY, hour);
            stamp.set(Calendar.MINUTE, minute);
            // Reject dates the lenient calendar rolled over (e.g. 31.02.)
            if (stamp.get(Calendar.DAY_OF_MONTH) != day || stamp.get(Calendar.MONTH) != month - 1) {
                return null;
            }
            // A passed date with an explicit year is rejected. Without a year it moves to next
            // year: if the text says 14.02. and that moment has already passed this year, the
            // result is 14.02. of next year.
            if (stamp.getTimeInMillis() < nowMillis) {
                if (year != null) return null;
                stamp.add(Calendar.YEAR, 1);
            }
            // 60 * 60 * 1000 = 3,600,000 ms, so each span is one hour long.
            return new TextRange(stamp.getTimeInMillis(), stamp.getTimeInMillis() + 60L * 60L * 1000L);
        }

        Integer dayOffset = null;
        // The first of these three checks that succeeds sets the offset, so this order sets their
        // precedence.
        if (DAY_AFTER_TOMORROW_PATTERN.matches(normalized)) {
            dayOffset = 2;
        } else if (TOMORROW_PATTERN.matches(normalized)) {
            dayOffset = 1;
        } else if (TODAY_PATTERN.matches(normalized)) {
            dayOffset = 0;
        }

        if (dayOffset != null) {
            Calendar stamp = (Calendar) base.clone();
            // Adding to DAY_OF_YEAR carries over month and year ends, so tomorrow on the 31st
            // becomes the 1st of the next month.
            stamp.add(Calendar.DAY_OF_YEAR, dayOffset);
            stamp.set(Calendar.HOUR_OF_DAY, hour);
            stamp.set(Calendar.MINUTE, minute);
            stamp.set(Calendar.SECOND, 0);
            stamp.set(Calendar.MILLISECOND, 0);
            // Unlike the weekday case, a relative day whose time has already passed is not moved
            // forward; the whole parse returns null.
            if (stamp.getTimeInMillis() < nowMillis) return null;
            return new TextRange(stamp.getTimeInMillis(), stamp.getTimeInMillis() + 3600000L);
        }

        RegexMatchResult weekdayMatch = RegexPattern.find(WEEKDAY_PATTERN, normalized);
        if (weekdayMatch != null) {
            String weekdayName = (String) ((RegexGroupList) weekdayMatch.getGroups()).get(2);
            Integer targetDay = (Integer) WEEKDAYS.get(weekdayName);
            if (targetDay != null) {
                int today = base.get(Calendar.DAY_OF_WEEK);
                // Days until the named weekday, 0 for today
                int diff = (targetDay - today + 7) % 7;
                Calendar stamp = (Calendar) base.clone();
                stamp.set(Calendar.HOUR_OF_DAY, hour);
                stamp.set(Calendar.MINUTE, minute);
                stamp.set(Calendar.SECOND, 0);
                stamp.set(Calendar.MILLISECOND, 0);
                stamp.add(Calendar.DAY_OF_YEAR, diff);
                // A diff of 0 whose time has already passed today means the same weekday next
                // week.
                if (stamp.getTimeInMillis() < nowMillis) {
                    stamp.add(Calendar.DAY_OF_YEAR, 7);
                }
                return new TextRange(stamp.getTimeInMillis(), stamp.getTimeInMillis() + 3600000L);
            }
        }

        // A time with no recognisable day gives no result.
        return null;
    }

    /**
     * Returns (hour 0–23, minute) or null. The am/pm markers take hours 1 to 12. Any other marker,
     * including "uhr", empty or null, takes 0 to 23.
     */
    public static Pair2 parseTime(String hourRaw, String minuteRaw, String marker) {
        Integer hour = NumberParser.parseDecimalInt(hourRaw);
        if (hour == null) return null;
        int h = hour;
        Integer minute = NumberParser.parseDecimalInt(minuteRaw);
        if (minute == null) return null;
        int m = minute;
        // Minutes must be 0 to 59, so "9:75" gives null.
        if (m < 0 || m >= 60) return null;
        if (Intrinsics.areEqual(marker, "am") || Intrinsics.areEqual(marker, "pm")) {
            if (1 > h || h >= 13) return null;
            // pm adds 12 except at 12, so "7 pm" gives 19 and "12 pm" stays 12, while "12 am"
            // becomes 0 on the next line.
            if (Intrinsics.areEqual(marker, "pm") && h < 12) h += 12;
            if (Intrinsics.areEqual(marker, "am") && h == 12) h = 0;
        } else if (h < 0 || h >= 24) {
            return null;
        }
        return new Pair2(h, minute);
    }
}
