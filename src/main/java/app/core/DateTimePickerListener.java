/*
 * Handles the date picked in a DatePickerDialog by writing year, month and day into the given
 * Calendar, which is changed in place. Without the time flag, the Calendar's time in milliseconds
 * goes to the callback. With it, a TimePickerDialog is opened, and its TimeSetListener2 receives
 * the same Calendar and callback. A date-only pick keeps whatever hour and minute the Calendar
 * already held.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateTimePickerListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final boolean withTime;
    public final ValueTransform callback;
    public final Activity activity;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.calendar;
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. month is zero-based, as
        // DatePicker reports it.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        boolean withTime = this.withTime;
        ValueTransform callback = this.callback;
        if (!withTime) {
            callback.invoke(Long.valueOf(calendar.getTimeInMillis()));
            return;
        }
        // Ask for the time next, starting from the calendar's current hour and minute.
        TimeSetListener2 timeSetListener = new TimeSetListener2(calendar, callback, 1);
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE. The time dialog uses the device's
        // 12 or 24 hour setting.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        Activity activity = this.activity;
        boolean is24h = DateFormat.is24HourFormat(activity);
        new TimePickerDialog(activity, timeSetListener, hour, minute, is24h).show();
    }

    public DateTimePickerListener(Calendar calendar, boolean withTime, ValueTransform callback, Activity activity) {
        this.calendar = calendar;
        this.withTime = withTime;
        this.callback = callback;
        this.activity = activity;
    }
}
