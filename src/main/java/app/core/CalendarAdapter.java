/*
 * Adapts one month of a calendar to a fixed-size grid of day cells. Position i maps to day i −
 * firstPositionInMonth() + 1, so cells before the first day and after the last one are blank. A
 * cell is selectable only when its day's time is at or after constraints.start.millis.
 * nextSelectablePosition and previousSelectablePosition walk the grid to neighbouring selectable
 * days. getView renders each cell as a TextView.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarAdapter extends BaseAdapter {
    public static final int MAX_WEEK_ROWS = CalendarFactory.calendarFor(null).getMaximum(4);
    public static final int MAX_CELLS;
    /**
     * Created lazily from the parent's context on the first getView call, then reused for every
     * later cell.
     */
    public BlockIndex selectionDrawable;
    public final CalendarState state;
    public final CalendarConstraints constraints;

    static {
        int maximum = CalendarFactory.calendarFor(null).getMaximum(5);
        // The cell count is the largest DAY_OF_MONTH plus the largest DAY_OF_WEEK minus one. For a
        // Gregorian calendar that is 31 + 7 − 1 = 37, enough for a 31-day month that starts on the
        // last weekday column.
        MAX_CELLS = CalendarFactory.calendarFor(null).getMaximum(7) + maximum - 1;
    }

    public CalendarAdapter(CalendarState calendarState, CalendarConstraints calendarConstraints) {
        this.state = calendarState;
        this.constraints = calendarConstraints;
        throw null;
    }

    /**
     * Scans forward starting after i. It returns the first selectable cell, or -1 once it passes
     * the month's last day. For example, with the month at positions 3..32, i = 32 gives -1.
     */
    public final int nextSelectablePosition(int i) {
        do {
            i++;
            if (i > lastPositionInMonth()) {
                return -1;
            }
        } while (!isSelectable(i));
        return i;
    }

    /**
     * Scans backward starting before i and stops at the month's first cell. It returns -1 when no
     * earlier day is selectable.
     */
    public final int previousSelectablePosition(int i) {
        for (int position = i - 1; position >= firstPositionInMonth(); position--) {
            if (isSelectable(position)) {
                return position;
            }
        }
        return -1;
    }

    public final int firstPositionInMonth() {
        int firstDay = this.constraints.firstDayOfWeek;
        CalendarState calendarState = this.state;
        Calendar calendar = calendarState.calendar;
        // The first day's weekday minus the grid's starting weekday gives the column. The starting
        // weekday is constraints.firstDayOfWeek, or the calendar's own first day when that value
        // is 0 or less. For example, Wednesday (4) with a Monday (2) start gives 2.
        int offset = calendar.get(7) - (firstDay <= 0 ? calendar.getFirstDayOfWeek() : firstDay);
        // A negative offset wraps by daysInWeek. For example, Sunday (1) with a Monday (2) start
        // gives −1 + 7 = 6.
        return offset < 0 ? offset + calendarState.daysInWeek : offset;
    }

    @Override // android.widget.Adapter
    public final Long getItem(int i) {
        // Padding cells outside the month have no date and yield null. Callers treat null as "not
        // a day".
        if (i < firstPositionInMonth() || i > lastPositionInMonth()) {
            return null;
        }
        int dayOfMonth = (i - firstPositionInMonth()) + 1;
        // The calendar is copied so that setting the day does not move the shared state's
        // calendar.
        Calendar calendar = CalendarFactory.copyOf(this.state.calendar);
        calendar.set(5, dayOfMonth);
        return Long.valueOf(calendar.getTimeInMillis());
    }

    public final boolean isSelectable(int i) {
        Long item = getItem(i);
        // Padding cells (null) and days before the start bound are never selectable.
        return item != null && item.longValue() >= this.constraints.start.millis;
    }

    public final int lastPositionInMonth() {
        // The last day sits daysInMonth − 1 cells after the first. For example, 6 + 31 − 1 = 36,
        // which still fits in the 37 cells.
        return firstPositionInMonth() + this.state.daysInMonth - 1;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // The count is always MAX_CELLS, whatever the month, so the grid size stays constant.
        return MAX_CELLS;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The id is the row number. Position 15 with 7 days per week is row 2, which is why
        // hasStableIds can report true.
        return i / this.state.daysInWeek;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public final boolean hasStableIds() {
        return true;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        if (this.selectionDrawable == null) {
            this.selectionDrawable = new BlockIndex(context);
        }
        // A recycled view is reused when the grid supplies one; otherwise a new cell is inflated.
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(2131558841, viewGroup, false);
        }
        int offset = i - firstPositionInMonth();
        // Cells outside the month are set to GONE (8) and disabled, so they take no space and
        // cannot be tapped.
        if (offset < 0 || offset >= this.state.daysInMonth) {
            textView.setVisibility(8);
            textView.setEnabled(false);
        } else {
            int dayNumber = offset + 1;
            textView.setTag(this.state);
            Locale locale = textView.getResources().getConfiguration().locale;
            // The day number is formatted with the view's locale, so digits follow the device's
            // configuration.
            textView.setText(String.format(locale, "%d", Integer.valueOf(dayNumber)));
            textView.setVisibility(0);
            textView.setEnabled(true);
        }
        if (getItem(i) != null && textView != null) {
            textView.getContext();
            CalendarFactory.today().getTimeInMillis();
            throw null;
        }
        return textView;
    }
}
