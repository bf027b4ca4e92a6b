package app.core;

import java.util.Calendar;

/**
 * One month of the UTC calendar (the date picker's Month): timeInMillis is the start of its first
 * day.
 */
public final class CalendarMonth {
    public final int year;
    public final int month;
    public final long timeInMillis;

    private CalendarMonth(Calendar raw) {
        // Day 1 is set before the time is read, so a month shorter than the current day of month
        // does not roll over into the next one.
        raw.set(Calendar.DAY_OF_MONTH, 1);
        Calendar first = UtcCalendars.dayCopy(raw);
        this.year = first.get(Calendar.YEAR);
        this.month = first.get(Calendar.MONTH);
        this.timeInMillis = first.getTimeInMillis();
    }

    /** month counts from 0 (January), as Calendar.MONTH does. */
    public static CalendarMonth of(int year, int month) {
        Calendar calendar = UtcCalendars.newCalendar(null);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return new CalendarMonth(calendar);
    }
}
