/*
 * Supplies weekday headers rotated so that the week starts at firstDayOffset, which comes either
 * from the calendar's first day of week or from the constructor. getItem returns the rotated
 * Calendar day number, and getView renders that day's name plus a long-form content description.
 */
package app.core;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import me.velrator.friendstime.R;

/** Liefert die rotierten Wochentagsnummern (nach firstDayOfWeek). */
public final class WeekdayAdapter extends BaseAdapter {
    /* Ab API 26 schmale Form des Wochentagsnamens, davor die kurze Form. */
    public static final int DAY_NAME_STYLE =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? Calendar.NARROW_FORMAT
                    : Calendar.SHORT;

    /**
     * The calendar is shared and is changed by every getView call, so getView calls must not run
     * concurrently.
     */
    public final Calendar calendar = UtcCalendars.newCalendar(null);
    /**
     * getMaximum of DAY_OF_WEEK is 7 for a Gregorian calendar, which fixes the item count.
     */
    public final int dayCount = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOffset;

    public WeekdayAdapter() {
        firstDayOffset = calendar.getFirstDayOfWeek();
    }

    public WeekdayAdapter(int firstDayOffset) {
        this.firstDayOffset = firstDayOffset;
    }

    @Override
    public int getCount() {
        return dayCount;
    }

    /**
     * @param position Position des Wochentags (0-basiert)
     * @return Wochentagsnummer ({@link Calendar#SUNDAY}..{@link Calendar#SATURDAY}) oder null.
     */
    @Override
    public Object getItem(int position) {
        if (position >= dayCount) {
            return null;
        }

        // Day numbers run from 1 to dayCount, so one subtraction wraps the sum back into range,
        // provided the offset is itself in range. For a Monday start (offset 2) at position 6, 6 +
        // 2 = 8 exceeds 7 and becomes 1, Sunday.
        int d = position + firstDayOffset;
        if (d > dayCount) {
            d -= dayCount;
        }
        return d;
    }

    @Override
    public long getItemId(int val) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v;
        if (convertView != null) {
            v = (TextView) convertView;
        } else {
            v =
                    (TextView)
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.month_widget_weekday, parent, false);
        }

        int weekDay = position + firstDayOffset;
        if (weekDay > dayCount) {
            weekDay -= dayCount;
        }

        // The visible name uses the resources' configuration locale, while the content description
        // uses Locale.getDefault(), so the two can differ.
        calendar.set(Calendar.DAY_OF_WEEK, weekDay);
        v.setText(
                calendar.getDisplayName(
                        Calendar.DAY_OF_WEEK, DAY_NAME_STYLE, v.getResources().getConfiguration().locale));

        // Content description
        v.setContentDescription(
                String.format(
                        parent.getContext().getString(R.string.month_widget_weekday_content_description),
                        calendar.getDisplayName(
                                Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.getDefault())));

        return v;
    }
}
