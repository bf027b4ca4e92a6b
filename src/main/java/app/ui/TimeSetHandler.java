/*
 * Applies a time picked in a TimePickerDialog to a Calendar and then shows it, with mode choosing
 * the target. Every mode sets the hour of day and the minute in place on the Calendar given at
 * construction, so its date part stays and anyone holding that Calendar sees the change. callback
 * and target are cast per mode.
 */
package app.ui;

import app.core.ScheduleDialogs;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.ZeitkapselActivity;

public final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
    public final int mode;
    public final Calendar calendar;
    public final KeyEvent.Callback callback;
    public final Object target;

    public TimeSetHandler(Calendar calendar, KeyEvent.Callback callback, Object target, int mode) {
        this.mode = mode;
        this.calendar = calendar;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int mode = this.mode;
        Object obj = this.target;
        KeyEvent.Callback callback = this.callback;
        Calendar calendar = this.calendar;
        switch (mode) {
            case 0:
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; the label gets a
                // fixed prefix plus the time formatted with the SimpleDateFormat held in target.
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                ShapeFactory.setPrefixedText((TextView) callback, "\ud83d\udcc5  ", ((SimpleDateFormat) obj).format(calendar.getTime()));
                break;
            case 1:
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                ((GroupEventsActivity) obj).setDateText((TextView) callback, calendar);
                break;
            case 2:
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                // Mode 2 also zeroes seconds (13) and milliseconds (14), so each added row holds a
                // whole minute.
                calendar.set(13, 0);
                calendar.set(14, 0);
                ScheduleDialogs.addTimeRow((Activity) callback, (LinearLayout) obj, calendar);
                break;
            default:
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                ZeitkapselActivity.updateDateLabel((TextView) callback, (ZeitkapselActivity) obj, calendar);
                break;
        }
    }
}
