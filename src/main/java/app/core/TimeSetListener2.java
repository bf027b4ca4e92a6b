/*
 * Applies a time chosen in a TimePickerDialog to a Calendar and passes the result on. Kind 0 sets
 * hour and minute, stores the calendar as an EventCreateActivity's end time and refreshes its
 * preview. Any other kind also clears seconds and milliseconds and hands the time in epoch
 * milliseconds to a ValueTransform. The calendar's date is left as it was.
 */
package app.core;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import me.velrator.friendstime.EventCreateActivity;

public final class TimeSetListener2 implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final int kind;
    public final Object target;

    public TimeSetListener2(Calendar calendar, Object obj, int i) {
        this.kind = i;
        this.calendar = calendar;
        this.target = obj;
    }

    @Override
    public final void onTimeSet(TimePicker view, int i, int i2) {
        switch (this.kind) {
            case 0:
                Calendar calendar = this.calendar;
                EventCreateActivity eventCreateActivity = (EventCreateActivity) this.target;
                WeakReference reference = EventCreateActivity.activeInstance;
                // 11 = HOUR_OF_DAY, 12 = MINUTE
                calendar.set(11, i);
                calendar.set(12, i2);
                // The same Calendar object is stored, not a copy, so later changes to it also show
                // up in endCalendar.
                eventCreateActivity.endCalendar = calendar;
                eventCreateActivity.updateEndPreview();
                break;
            default:
                Calendar calendar2 = this.calendar;
                ValueTransform valueTransform = (ValueTransform) this.target;
                calendar2.set(11, i);
                calendar2.set(12, i2);
                // 13 = SECOND, 14 = MILLISECOND
                calendar2.set(13, 0);
                calendar2.set(14, 0);
                // Example: picking 14:30 on a calendar at 09:15:42.500 gives 14:30:00.000 on the
                // same day, and its epoch milliseconds are passed on.
                valueTransform.invoke(Long.valueOf(calendar2.getTimeInMillis()));
                break;
        }
    }
}
