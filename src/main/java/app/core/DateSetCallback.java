/*
 * Receives a date chosen in a DatePickerDialog, writes it into a shared Calendar and then
 * continues one of three flows chosen by kind. Two flows chain straight into a 24-hour
 * TimePickerDialog seeded with the calendar's current hour and minute. Those flows pass the same
 * Calendar and target TextView on to a TimeSetHandler. The third flow appends a date row through
 * ScheduleDialogs. The activity and view must be the types the chosen kind casts them to.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.ZeitkapselActivity;

public final class DateSetCallback implements DatePickerDialog.OnDateSetListener {
    public final Activity activity;
    public final Calendar calendar;
    /**
     * 0 serves GroupEventsActivity, 1 the schedule rows, and any other value ZeitkapselActivity.
     */
    public final int kind;
    public final View view;

    public DateSetCallback(Calendar calendar, Activity activity, View view, int i2) {
        this.kind = i2;
        this.calendar = calendar;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.calendar;
        switch (this.kind) {
            case 0:
                GroupEventsActivity activity = (GroupEventsActivity) this.activity;
                TextView textView = (TextView) this.view;
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month
                // is zero-based like Calendar's, so it is stored unchanged.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. The same Calendar instance is
                // handed on, so the chosen time lands on the date just set. TimeSetHandler gets
                // mode 1 here and mode 3 in the last branch.
                new TimePickerDialog(activity, new TimeSetHandler(calendar, textView, activity, 1), calendar.get(11), calendar.get(12), true).show();
                break;
            case 1:
                LinearLayout linearLayout = (LinearLayout) this.view;
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                // Seconds (13) and milliseconds (14) are zeroed so the row's timestamp carries no
                // leftover sub-minute value, while the earlier hour and minute are kept.
                calendar.set(13, 0);
                calendar.set(14, 0);
                ScheduleDialogs.addDateRow(this.activity, linearLayout, calendar);
                break;
            default:
                ZeitkapselActivity activity2 = (ZeitkapselActivity) this.activity;
                TextView textView2 = (TextView) this.view;
                int defaultMode = ZeitkapselActivity.defaultMode;
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                // The date text is updated before the time dialog opens, so it already shows the
                // new day even if that dialog is dismissed.
                ZeitkapselActivity.setDateText(textView2, activity2, calendar);
                new TimePickerDialog(activity2, new TimeSetHandler(calendar, textView2, activity2, 3), calendar.get(11), calendar.get(12), true).show();
                break;
        }
    }
}
