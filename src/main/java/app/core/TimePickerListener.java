package app.core;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;

/**
 * Handles a chosen time for the event or the place-moment create screen; kind picks which, and
 * owner must be that activity type.
 */
public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final int kind;
    public final ActionHost owner;

    public TimePickerListener(ActionHost activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hours, int minutes) {
        Object[] args;
        switch (kind) {
            case 0:
                EventCreateActivity eventCreateActivity = (EventCreateActivity) owner;
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so only the time
                // of day changes and the date stays.
                eventCreateActivity.startCalendar.set(11, hours);
                eventCreateActivity.startCalendar.set(12, minutes);
                eventCreateActivity.updateStartPreview();
                return;
            default:
                PlaceMomentCreateActivity placeMomentCreateActivity = (PlaceMomentCreateActivity) owner;
                args = new Object[]{hours, minutes};
                Locale locale = Locale.US;
                // Locale.US keeps ASCII digits; hours 9 and minutes 5 become "09:05".
                placeMomentCreateActivity.timeText = String.format(locale, "%02d:%02d", args);
                placeMomentCreateActivity.updateTimeLabel();
                return;
        }
    }
}
