package app.core;

import java.util.Calendar;

public final class CalendarBounds {
   public Long selectedTime;

   static {
      // Day-aligned UTC values for January 1900 and December 2100; the results are not kept.
      long startMillis = CalendarMonth.of(1900, 0).timeInMillis;
      Calendar start = UtcCalendars.newCalendar(null);
      start.setTimeInMillis(startMillis);
      UtcCalendars.dayCopy(start).getTimeInMillis();
      // Month 11 is December, counted from 0 as January above.
      long endMillis = CalendarMonth.of(2100, 11).timeInMillis;
      Calendar end = UtcCalendars.newCalendar(null);
      // Each calendar is freshly built and only its day copy is read.
      end.setTimeInMillis(endMillis);
      UtcCalendars.dayCopy(end).getTimeInMillis();
   }
}
