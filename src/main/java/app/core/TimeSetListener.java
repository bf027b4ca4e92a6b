/*
 * Copies the hour and minute chosen in a TimePickerDialog into a shared Calendar, then has
 * AppUtils3 refresh two labels from it, each with its own DateFormat. The Calendar is stored by
 * reference, so the caller's instance changes in place.
 */
package app.core;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final TextView firstLabel;
    public final DateFormat firstFormat;
    public final TextView secondLabel;
    public final DateFormat secondFormat;

    /**
     * Arguments come as (first label, second label, first format, second format, calendar).
     */
    public TimeSetListener(TextView textView, TextView textView2, DateFormat dateFormat, DateFormat dateFormat2, Calendar calendar) {
        this.calendar = calendar;
        this.firstLabel = textView;
        this.firstFormat = dateFormat;
        this.secondLabel = textView2;
        this.secondFormat = dateFormat2;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        Calendar calendar = this.calendar;
        // Field 11 is Calendar.HOUR_OF_DAY and 12 is Calendar.MINUTE; the date and seconds stay as
        // they were.
        calendar.set(11, i);
        calendar.set(12, i2);
        AppUtils3.updateTimeTexts(this.firstLabel, this.secondLabel, this.firstFormat, this.secondFormat, calendar);
    }
}
