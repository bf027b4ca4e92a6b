package app.core;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.FamilyActivity;

/**
 * The start time of a usage range for one weekday of the family schedule (CallbackTask 12). The
 * end time is asked next; the range [start, end] then replaces the day's ranges (replace true) or
 * is added to them (replace false), and the child view is drawn again.
 */
public final class TimeRangeListener implements TimePickerDialog.OnTimeSetListener {
    public final FamilyActivity activity;
    public final boolean replace;
    public final int day;

    public TimeRangeListener(FamilyActivity activity, boolean replace, int day) {
        this.activity = activity;
        this.replace = replace;
        this.day = day;
    }

    private static String format(int hour, int minute) {
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hour, int minute) {
        final String start = format(hour, minute);
        TimePickerDialog endPicker = new TimePickerDialog(activity, (endView, endHour, endMinute) -> {
            String[] range = new String[]{start, format(endHour, endMinute)};
            List current = activity.scheduleByDay.get(day);
            ArrayList ranges = replace || current == null ? new ArrayList() : new ArrayList(current);
            ranges.add(range);
            activity.scheduleByDay.put(day, ranges);
            activity.renderState();
        }, hour, minute, true);
        endPicker.setTitle(2131962849);
        endPicker.show();
    }
}
