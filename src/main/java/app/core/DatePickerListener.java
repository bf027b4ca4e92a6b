/*
 * Stores a date picked in the dialog into whichever calendar it was opened for. The start and end
 * calendars are kept in order, and the two date buttons and the summary are then redrawn through
 * GroupExtrasSection.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Is the same Calendar object as either start or end, and the identity check in onDateSet
     * depends on that.
     */
    public final Calendar picked;
    public final Calendar start;
    public final Calendar end;
    public final MaterialButton startButton;
    public final GroupExtrasSection section;
    public final MaterialButton endButton;
    public final TextView summaryView;

    public DatePickerListener(Calendar picked, Calendar start, Calendar end, MaterialButton startButton, GroupExtrasSection section, MaterialButton endButton, TextView summaryView) {
        this.picked = picked;
        this.start = start;
        this.end = end;
        this.startButton = startButton;
        this.section = section;
        this.endButton = endButton;
        this.summaryView = summaryView;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.picked;
        // The Calendar field numbers are YEAR (1), MONTH (2) and DAY_OF_MONTH (5). The dialog's
        // month is already zero-based, as MONTH expects.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        Calendar startCalendar = this.start;
        Calendar endCalendar = this.end;
        // When the start moves past the end, push the end to 30 days after the start
        if (calendar == startCalendar && endCalendar.before(startCalendar)) {
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
            endCalendar.add(5, 30);
        }
        GroupExtrasSection.updateDateLabels(this.startButton, this.section, startCalendar, this.endButton, endCalendar, this.summaryView);
    }
}
