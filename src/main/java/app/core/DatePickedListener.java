package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import me.velrator.friendstime.EventCreateActivity;

/**
 * The end date picked on the event form: the date goes into the working calendar (its time of day
 * stays), which becomes the event's end.
 */
public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final EventCreateActivity activity;

    public DatePickedListener(Calendar calendar, EventCreateActivity activity) {
        this.calendar = calendar;
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // 1 = YEAR, 2 = MONTH (zero-based), 5 = DAY_OF_MONTH
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, day);
        activity.endCalendar = calendar;
        activity.updateEndPreview();
    }
}
