/*
 * Applies a time chosen in a TimePickerDialog to a shared Calendar, then refreshes the two pill
 * labels from it through FriendsUi.updatePillLabels.
 */
package app.core;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;

import me.velrator.ftui.FtuiPill;

public final class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final Activity activity;
    public final DateFormat timeFormat;
    public final DateFormat dateFormat;
    public final Calendar calendar;
    public final FtuiPill startPill;
    public final FtuiPill endPill;

    /**
     * The first DateFormat argument becomes timeFormat and the second becomes dateFormat.
     */
    public ReminderTimeListener(Activity activity, DateFormat dateFormat, DateFormat dateFormat2, Calendar calendar, FtuiPill ftuiPill, FtuiPill ftuiPill2) {
        this.calendar = calendar;
        this.startPill = ftuiPill;
        this.timeFormat = dateFormat;
        this.endPill = ftuiPill2;
        this.dateFormat = dateFormat2;
        this.activity = activity;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker picker, int hour, int minute) {
        Calendar calendar = this.calendar;
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. The date and seconds stay as they
        // were, and the change is visible to every holder of this Calendar.
        calendar.set(11, hour);
        calendar.set(12, minute);
        FriendsUi.updatePillLabels(this.activity, this.timeFormat, this.dateFormat, calendar, this.startPill, this.endPill);
    }
}
