package app.core;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * UTC calendars of the date picker (Material's UtcDates).
 */
public final class UtcCalendars {
    private UtcCalendars() {
    }

    /** A UTC calendar set to the given one's time, or to now when it is null. */
    public static Calendar newCalendar(Calendar from) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (from == null) {
            calendar.clear();
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTimeInMillis(from.getTimeInMillis());
        }
        return calendar;
    }

    /** A UTC calendar at the start (00:00) of the given calendar's day. */
    public static Calendar dayCopy(Calendar from) {
        Calendar source = newCalendar(from);
        Calendar day = newCalendar(null);
        day.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
