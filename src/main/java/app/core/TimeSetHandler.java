/*
 * Takes the time chosen in a TimePickerDialog and writes the hour and minute into the shared
 * Calendar, changing that object in place. It then refreshes one of four screens chosen by mode.
 * The view and target fields are loosely typed and cast per mode, so the caller must pass the pair
 * that mode expects. Those pairs are: TextView with SimpleDateFormat, TextView with
 * GroupEventsActivity, Activity with LinearLayout, and TextView with ZeitkapselActivity. Only the
 * time-of-day fields are set, so the date the caller stored in the calendar is kept.
 */
package app.core;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.ZeitkapselActivity;

public final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
    // Selects which screen receives the picked time.
    public final int mode;
    public final Calendar calendar;
    public final KeyEvent.Callback view;
    public final Object target;

    public TimeSetHandler(Calendar calendar, KeyEvent.Callback view, Object target, int mode) {
        this.mode = mode;
        this.calendar = calendar;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int mode = this.mode;
        Object target = this.target;
        KeyEvent.Callback callback = this.view;
        Calendar calendar = this.calendar;
        switch (mode) {
            case 0:
                TextView textView = (TextView) callback;
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) target;
                int chatState = ChatActivity.NONE;
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so hourOfDay is used on
                // the 24-hour scale.
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                DrawableFactory.setPrefixedText(textView, "\uD83D\uDCC5  ", simpleDateFormat.format(calendar.getTime()));
                return;
            case 1:
                TextView eventTextView = (TextView) callback;
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) target;
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                // The activity formats the updated calendar into the event's date field.
                groupEventsActivity.setDateText(eventTextView, calendar);
                return;
            case 2:
                Activity activity = (Activity) callback;
                LinearLayout linearLayout = (LinearLayout) target;
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                // Fields 13 and 14 are SECOND and MILLISECOND. Zeroing them means a pick of 9:05
                // stores exactly 09:05:00.000, so two equal picks give equal times.
                calendar.set(13, 0);
                calendar.set(14, 0);
                // The list of time rows gets a new row for this calendar.
                ScheduleDialogs.addTimeRow(activity, linearLayout, calendar);
                return;
            default:
                TextView capsuleTextView = (TextView) callback;
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) target;
                int capsuleMode = ZeitkapselActivity.defaultMode;
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                // In this mode the text view and the activity are passed to the static helper
                // together.
                ZeitkapselActivity.setDateText(capsuleTextView, zeitkapselActivity, calendar);
                return;
        }
    }
}
