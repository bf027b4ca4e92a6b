/*
 * Maps raw check results to a Finding, which pairs a traffic colour with a state. It also counts
 * colours into a TrafficLightSummary and turns ISO-style dates into epoch days. Each status method
 * tests its cases in a fixed order, and the first match wins.
 */
package app.ui;

import java.util.ArrayList;
import app.core.TrafficColor;
import app.core.Finding;
import app.core.SecurityState;
import app.core.RegexPattern;
import app.core.RegexMatch;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class StatusEvaluator {
    public static final Finding unknownStatus = new Finding(TrafficColor.GRAU, SecurityState.UNBEKANNT);
    public static final RegexPattern semverPattern = new RegexPattern("\\d+\\.\\d+\\.\\d+");
    public static final RegexPattern datePattern = new RegexPattern("^(\\d{4})-(\\d{2})-(\\d{2})$");

    /**
     * b2 wins over every other input. After it come 2xx (200 to 299, green), 401 (yellow), then 0,
     * split by b into two red states. Anything else is yellow, so 503 with both flags false gives
     * GELB SERVER_FEHLER, and 0 with b false gives SERVER_KEIN_INTERNET.
     */
    public static Finding serverStatus(final int n, final boolean b, final boolean b2) {
        if (b2) {
            return new Finding(TrafficColor.ROT, SecurityState.SERVER_ABGEFANGEN);
        }
        if (200 <= n && n < 300) {
            return new Finding(TrafficColor.GRUEN, SecurityState.SERVER_OK);
        }
        if (n == 401) {
            return new Finding(TrafficColor.GELB, SecurityState.SERVER_ANMELDUNG);
        }
        if (n == 0 && !b) {
            return new Finding(TrafficColor.ROT, SecurityState.SERVER_KEIN_INTERNET);
        }
        if (n == 0) {
            return new Finding(TrafficColor.ROT, SecurityState.SERVER_NICHT_ERREICHBAR);
        }
        return new Finding(TrafficColor.GELB, SecurityState.SERVER_FEHLER);
    }

    public static Finding pinningStatus(final long n, final boolean b) {
        if (b) {
            return new Finding(TrafficColor.ROT, SecurityState.PINNING_ABGEFANGEN);
        }
        // n is compared as an epoch day with the fixed date in this call. A day up to and
        // including it is green, and any later day is yellow. The unknown result appears only if
        // that literal fails to parse.
        final Long ft = parseEpochDay("2027-06-23");
        if (ft == null) {
            return StatusEvaluator.unknownStatus;
        }
        if (n <= ft) {
            return new Finding(TrafficColor.GRUEN, SecurityState.PINNING_AKTIV);
        }
        return new Finding(TrafficColor.GELB, SecurityState.PINNING_ABGELAUFEN);
    }

    public static Finding notificationStatus(final boolean b) {
        if (b) {
            return new Finding(TrafficColor.GRUEN, SecurityState.BENACHRICHTIGUNG_AN);
        }
        return new Finding(TrafficColor.GELB, SecurityState.BENACHRICHTIGUNG_AUS);
    }

    public static Finding fullscreenStatus(final int i, final Boolean b) {
        // Any value below 34 is green whatever b holds; from 34 on, a null b gives the shared
        // unknown Finding.
        if (i < 34) {
            return new Finding(TrafficColor.GRUEN, SecurityState.VOLLBILD_AUTOMATISCH);
        }
        if (b == null) {
            return StatusEvaluator.unknownStatus;
        }
        if (b) {
            return new Finding(TrafficColor.GRUEN, SecurityState.VOLLBILD_AN);
        }
        return new Finding(TrafficColor.GELB, SecurityState.VOLLBILD_AUS);
    }

    /**
     * An empty list gives all zeros. For example GRUEN, ROT, GRUEN gives green 2, yellow 0, red 1,
     * grey 0. The overflow checks can only fire past Integer.MAX_VALUE matches.
     */
    public static TrafficLightSummary countStatuses(final ArrayList list) {
        int green = 0;
        int yellow = 0;
        int red = 0;
        int grey = 0;
        if (!list.isEmpty() ) {
            // There is one pass per color. Items are compared by identity, so anything that is not
            // a TrafficColor is counted nowhere.
            for (Object green3 : list) {
                if (green3 == TrafficColor.GRUEN) {
                    ++green;
                    if (green < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        if (!list.isEmpty()) {
            for (Object yellow3 : list) {
                if (yellow3 == TrafficColor.GELB) {
                    ++yellow;
                    if (yellow < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        if (!list.isEmpty()) {
            for (Object red3 : list) {
                if (red3 == TrafficColor.ROT) {
                    ++red;
                    if (red < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        if (!list.isEmpty()) {
            for (Object grey3 : list) {
                if (grey3 == TrafficColor.GRAU) {
                    ++grey;
                    if (grey < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        return new TrafficLightSummary(green, yellow, red, grey);
    }

    // Parses "yyyy-MM-dd" into days since 1970-01-01, or null if the date is invalid.
    public static Long parseEpochDay(final String s) {
        if (s != null) {
            String input = StringsKt.trim(s).toString();
            RegexMatch match;
            // The pattern is anchored and the input is trimmed first, so only exactly four, two
            // and two digits with dashes match. Surrounding spaces are allowed; anything else
            // returns null.
            if (input != null
                && (match = datePattern.find(input)) != null){
                final int year = Integer.parseInt((String) match.groupValues().get((int)1));
                final int month = Integer.parseInt((String) match.groupValues().get((int)2));
                final int dayOfMonth = Integer.parseInt((String) match.groupValues().get((int)3));
                if (1 <= month && month < 13) {
                    // Uses the Gregorian leap rule: a year divisible by 4 is a leap year, except
                    // one divisible by 100 but not by 400. So day 29 of month 2 is accepted only
                    // in leap years, and day 0 or day 32 is always rejected.
                    final int daysInMonth = month != 2
                            ? (month != 4 && month != 6 && month != 9 && month != 11 ? 31 : 30)
                            : (year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28);
                    if (dayOfMonth >= 1 && dayOfMonth <= daysInMonth) {
                        // January and February count as months of the previous year, so the year
                        // starts in March and a leap day falls at its very end.
                        final long actualYear = (month <= 2) ? year - 1 : year;
                        // The era is the number of whole 400-year cycles of 146097 days.
                        // Subtracting 399 for a negative year, which only year 0000 in January or
                        // February can give, makes the division round down.
                        final long era = ((actualYear >= 0) ? actualYear : (actualYear - 399L)) / 400L;
                        final long yearOfEra = actualYear - 400L * era;
                        // Shifts months so that March is 0 and February is 11; for example month 1
                        // becomes 10.
                        final int monthNum = (month + 9) % 12;
                        // (153 * m + 2) / 5 is the number of days before month m in a year that
                        // starts in March, for example 306 for m = 10.
                        final int doy = ((153 * monthNum + 2) / 5) + dayOfMonth - 1;
                        // Subtracting 719468 makes the Unix epoch day 0. Tracing the epoch itself:
                        // year 1969, era 4, yearOfEra 369, doy 306, giving 584388 + 135080 -
                        // 719468 = 0.
                        return era * 146097L + (yearOfEra / 4L + 365L * yearOfEra - yearOfEra / 100L + doy) - 719468L;
                    }
                }
            }
        }
        return null;
    }
}
