/*
 * Date-picker callback that writes the picked year, month and day into a shared Calendar, then
 * refreshes a date label and a time label from it through AppUtils3.updateTimeTexts.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Held by reference, so other holders of this Calendar see the picked date, and the hour and
     * minute already set in it stay as they are.
     */
    public final Calendar calendar;
    public final TextView dateView;
    public final DateFormat dateFormat;
    public final TextView timeView;
    public final DateFormat timeFormat;

    public DateSetListener(TextView dateView, TextView timeView, DateFormat dateFormat, DateFormat timeFormat, Calendar calendar) {
        this.calendar = calendar;
        this.dateView = dateView;
        this.dateFormat = dateFormat;
        this.timeView = timeView;
        this.timeFormat = timeFormat;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker gives a zero-based month, which matches Calendar's own numbering, so it is
        // passed on unchanged.
        this.calendar.set(year, month, dayOfMonth);
        AppUtils3.updateTimeTexts(this.dateView, this.timeView, this.dateFormat, this.timeFormat, this.calendar);
    }
}
