/*
 * Same seven fields feed both pickers: the shared Calendar prefills the dialog and, together with
 * both pills and both formats, is handed to DatePickerListener3 or ReminderTimeListener, which
 * receive the picked value. Any exception while building or showing a dialog is caught, so a
 * failed click simply shows nothing.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import java.text.DateFormat;
import java.util.Calendar;

import me.velrator.ftui.FtuiPill;

/** Opens a date picker (mode 0) or a time picker (other modes) for the given calendar. */
public final class DateTimeClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final Calendar calendar;
    public final FtuiPill pill;
    public final DateFormat dateFormat;
    public final FtuiPill pill1;
    public final DateFormat timeFormat;

    public DateTimeClickListener(Activity activity, Calendar calendar, FtuiPill ftuiPill, DateFormat dateFormat, FtuiPill ftuiPill2, DateFormat dateFormat2, int i) {
        this.mode = i;
        this.activity = activity;
        this.calendar = calendar;
        this.pill = ftuiPill;
        this.dateFormat = dateFormat;
        this.pill1 = ftuiPill2;
        this.timeFormat = dateFormat2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Activity activity = this.activity;
                Calendar calendar = this.calendar;
                FtuiPill ftuiPill = this.pill;
                DateFormat dateFormat = this.dateFormat;
                FtuiPill ftuiPill2 = this.pill1;
                DateFormat dateFormat2 = this.timeFormat;
                try {
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based, as DatePickerDialog
                    // expects) and DAY_OF_MONTH.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerListener3(activity, dateFormat, dateFormat2, calendar, ftuiPill, ftuiPill2), calendar.get(1), calendar.get(2), calendar.get(5));
                    // The minimum is one second before now, so today stays selectable while
                    // earlier days are blocked.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    // The maximum is a fixed span in milliseconds ahead of the current time.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 157680000000L);
                    datePickerDialog.show();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
            default: {
                Activity activity2 = this.activity;
                Calendar calendar2 = this.calendar;
                FtuiPill ftuiPill3 = this.pill;
                DateFormat dateFormat3 = this.dateFormat;
                FtuiPill ftuiPill4 = this.pill1;
                DateFormat dateFormat4 = this.timeFormat;
                try {
                    // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; the dialog uses a 24-hour clock
                    // when the device setting asks for one.
                    new TimePickerDialog(activity2, new ReminderTimeListener(activity2, dateFormat3, dateFormat4, calendar2, ftuiPill3, ftuiPill4), calendar2.get(11), calendar2.get(12), android.text.format.DateFormat.is24HourFormat(activity2)).show();
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            }
        }
    }
}
