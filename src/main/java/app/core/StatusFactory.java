/*
 * Builds traffic-light findings for status checks, each a Finding pairing a TrafficColor with a
 * SecurityState. parseDate turns a yyyy-MM-dd string into days since the Unix epoch, which
 * pinningStatus compares against a fixed cutoff. The other factories map plain inputs straight to
 * a finding. countStatuses tallies a list of colors into a ColorSummary.
 */
package app.core;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class StatusFactory {
    /**
     * Grey UNBEKANNT finding, returned when a check has no usable input.
     */
    public static final Finding defaultStatus = new Finding(TrafficColor.GRAU, SecurityState.UNBEKANNT);
    public static final RegexPattern versionPattern = new RegexPattern("\\d+\\.\\d+\\.\\d+");
    /**
     * Matches only the whole trimmed string, with exactly four, two and two digits.
     */
    public static final RegexPattern datePattern = new RegexPattern("^(\\d{4})-(\\d{2})-(\\d{2})$");

    /**
     * Returns null for null input, for a string that doesn't match datePattern, for a month
     * outside 1 to 12, or for a day past the end of its month. A leap year is divisible by 4 but
     * not by 100, or divisible by 400, so year 2000 allows February 29 and year 1900 does not.
     */
    public static Long parseDate(String str) {
        String obj;
        int days;
        int days2;
        if (str == null) {
            obj = null;
        } else {
            obj = StringsKt.trim(str).toString();
        }
        if (obj != null) {
            java.util.regex.Matcher matchEntire = datePattern.nativePattern.matcher(obj);
            if (!matchEntire.matches()) {
                return null;
            }
            int parseInt = Integer.parseInt(matchEntire.group(1));
            int parseInt2 = Integer.parseInt(matchEntire.group(2));
            int parseInt3 = Integer.parseInt(matchEntire.group(3));
            if (1 <= parseInt2 && parseInt2 < 13) {
                if (parseInt2 != 2) {
                    if (parseInt2 == 4 || parseInt2 == 6 || parseInt2 == 9 || parseInt2 == 11) {
                        days2 = 30;
                    } else {
                        days2 = 31;
                    }
                } else {
                    if (parseInt % 4 == 0 && parseInt % 100 != 0) {
                        days = 29;
                    } else {
                        days = 28;
                    }
                    days2 = parseInt % 400 == 0 ? 29 : days;
                }
                if (parseInt3 >= 1 && parseInt3 <= days2) {
                    // Days since 1970-01-01, counting years from March so that the leap day comes last
                    long year = parseInt2 <= 2 ? parseInt - 1 : parseInt;
                    // Floor division by 400. With four-digit years, year is negative only for
                    // January or February of year 0.
                    long era = (year >= 0L ? year : year - 399L) / 400L;
                    long yearOfEra = year - 400L * era;
                    // Day of the year counted from March 1: March gives 0, January 306 and
                    // February 337.
                    int dayOfYear = ((parseInt2 + 9) % 12 * 153 + 2) / 5 + parseInt3 - 1;
                    // Example for January 1 of 1970: year 1969, era 4, yearOfEra 369 and dayOfYear
                    // 306, so 584388 + (92 + 134685 - 3 + 306) - 719468 = 0.
                    return Long.valueOf(era * 146097L + (yearOfEra / 4L + 365L * yearOfEra - yearOfEra / 100L + dayOfYear) - 719468L);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Below 34, the first argument always yields green VOLLBILD_AUTOMATISCH, whatever bool is.
     * From 34 on, null gives the grey default, true gives green and false gives yellow.
     */
    public static Finding fullscreenStatus(int i, Boolean bool) {
        if (i < 34) {
            TrafficColor trafficColor = TrafficColor.GRUEN;
            return new Finding(trafficColor, SecurityState.VOLLBILD_AUTOMATISCH);
        }
        if (bool == null) {
            return defaultStatus;
        }
        if (bool.booleanValue()) {
            TrafficColor trafficColor2 = TrafficColor.GRUEN;
            return new Finding(trafficColor2, SecurityState.VOLLBILD_AN);
        }
        TrafficColor trafficColor3 = TrafficColor.GELB;
        return new Finding(trafficColor3, SecurityState.VOLLBILD_AUS);
    }

    /**
     * Counts GRUEN, GELB, ROT and GRAU in four passes. Every element must be a TrafficColor, and
     * an empty list gives all zeros. The ++count < 0 check catches int overflow past
     * Integer.MAX_VALUE.
     */
    public static ColorSummary countStatuses(ArrayList arrayList) {
        int green = 0;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                if ((TrafficColor) item == TrafficColor.GRUEN && ++green < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        int yellow = 0;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                if ((TrafficColor) item == TrafficColor.GELB && ++yellow < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        int red = 0;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                if ((TrafficColor) item == TrafficColor.ROT && ++red < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        int grey = 0;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                if ((TrafficColor) item == TrafficColor.GRAU && ++grey < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return new ColorSummary(green, yellow, red, grey);
    }

    /**
     * z true gives red PINNING_ABGEFANGEN before any date check. Otherwise j must be in days since
     * the epoch, as parseDate returns. Up to and including the cutoff gives green PINNING_AKTIV,
     * and after it yellow PINNING_ABGELAUFEN, so a millisecond value would always read as expired.
     */
    public static Finding pinningStatus(long j, boolean z) {
        if (z) {
            TrafficColor trafficColor = TrafficColor.ROT;
            return new Finding(trafficColor, SecurityState.PINNING_ABGEFANGEN);
        }
        Long parseDate = parseDate("2027-06-23");
        if (parseDate == null) {
            return defaultStatus;
        }
        if (j <= parseDate.longValue()) {
            TrafficColor trafficColor2 = TrafficColor.GRUEN;
            return new Finding(trafficColor2, SecurityState.PINNING_AKTIV);
        }
        TrafficColor trafficColor3 = TrafficColor.GELB;
        return new Finding(trafficColor3, SecurityState.PINNING_ABGELAUFEN);
    }

    /**
     * Checks run in order. z2 true gives red SERVER_ABGEFANGEN whatever the code, 200 to 299 gives
     * green, and 401 gives yellow SERVER_ANMELDUNG. Code 0 is red: SERVER_KEIN_INTERNET when z is
     * false and SERVER_NICHT_ERREICHBAR when z is true. Anything else, such as 503, gives yellow
     * SERVER_FEHLER.
     */
    public static Finding serverStatus(int i, boolean z, boolean z2) {
        if (z2) {
            TrafficColor trafficColor = TrafficColor.ROT;
            return new Finding(trafficColor, SecurityState.SERVER_ABGEFANGEN);
        }
        if (200 <= i && i < 300) {
            TrafficColor trafficColor2 = TrafficColor.GRUEN;
            return new Finding(trafficColor2, SecurityState.SERVER_OK);
        }
        TrafficColor trafficColor3 = TrafficColor.GELB;
        if (i == 401) {
            return new Finding(trafficColor3, SecurityState.SERVER_ANMELDUNG);
        }
        if (i == 0 && !z) {
            TrafficColor trafficColor4 = TrafficColor.ROT;
            return new Finding(trafficColor4, SecurityState.SERVER_KEIN_INTERNET);
        }
        if (i == 0) {
            TrafficColor trafficColor5 = TrafficColor.ROT;
            return new Finding(trafficColor5, SecurityState.SERVER_NICHT_ERREICHBAR);
        }
        return new Finding(trafficColor3, SecurityState.SERVER_FEHLER);
    }

    /**
     * true gives green BENACHRICHTIGUNG_AN, false gives yellow BENACHRICHTIGUNG_AUS.
     */
    public static Finding notificationStatus(boolean z) {
        if (z) {
            TrafficColor trafficColor = TrafficColor.GRUEN;
            return new Finding(trafficColor, SecurityState.BENACHRICHTIGUNG_AN);
        }
        TrafficColor trafficColor2 = TrafficColor.GELB;
        return new Finding(trafficColor2, SecurityState.BENACHRICHTIGUNG_AUS);
    }
}
