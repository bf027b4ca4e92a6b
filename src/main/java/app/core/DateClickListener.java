/*
 * Opens a date or time picker seeded from the shared calendar. The picker callback writes the
 * picked fields back into that same Calendar object and then refreshes both button labels through
 * AppUtils3.updateTimeTexts. Every instance built with the same calendar sees the other's changes.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * The date (kind 0) and time (kind 1) buttons of the scheduled game form (GameDialogTask): a picker
 * changes the shared calendar in place, so a date change keeps the chosen time and the reverse,
 * and both buttons show the new moment.
 */
public final class DateClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Calendar calendar;
    public final TextView dateButton;
    public final DateFormat dateFormat;
    public final TextView timeButton;
    public final DateFormat timeFormat;
    public final int kind;

    public DateClickListener(Activity activity, Calendar calendar, TextView dateButton, DateFormat dateFormat, TextView timeButton,
                             DateFormat timeFormat, int kind) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateButton = dateButton;
        this.dateFormat = dateFormat;
        this.timeButton = timeButton;
        this.timeFormat = timeFormat;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Copied to a local so the picker callbacks below capture this same Calendar and change it
        // in place.
        Calendar calendar = this.calendar;
        switch (this.kind) {
            case 0:
                new DatePickerDialog(this.activity, (picker, year, month, day) -> {
                    // Sets only year, month and day, so the hour and minute already chosen stay.
                    // The month is zero-based, as the date picker delivers it.
                    calendar.set(year, month, day);
                    AppUtils3.updateTimeTexts(this.dateButton, this.timeButton, this.dateFormat, this.timeFormat, calendar);
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            default:
                // Any kind other than 0 opens the time picker.
                new TimePickerDialog(this.activity, (picker, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    // Only the hour and minute change; seconds and milliseconds keep their earlier
                    // values.
                    calendar.set(Calendar.MINUTE, minute);
                    AppUtils3.updateTimeTexts(this.dateButton, this.timeButton, this.dateFormat, this.timeFormat, calendar);
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        android.text.format.DateFormat.is24HourFormat(this.activity)).show();
                return;
        }
    }
}
