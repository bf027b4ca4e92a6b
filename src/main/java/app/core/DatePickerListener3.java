/*
 * Reacts to a date chosen in a DatePickerDialog. It writes the year, month and day into the shared
 * Calendar, keeping that calendar's time-of-day fields, then has FriendsUi.updatePillLabels redraw
 * the start and end pills using the display and storage formats. The month arrives zero-based from
 * DatePicker, and Calendar.set expects it zero-based too.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import me.velrator.ftui.FtuiPill;

public final class DatePickerListener3 implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final FtuiPill startPill;
    public final java.text.DateFormat displayFormat;
    public final FtuiPill endPill;
    public final java.text.DateFormat storageFormat;
    public final Activity activity;

    public DatePickerListener3(Activity activity, java.text.DateFormat displayFormat, java.text.DateFormat storageFormat, Calendar calendar, FtuiPill startPill, FtuiPill endPill) {
        this.calendar = calendar;
        this.startPill = startPill;
        this.displayFormat = displayFormat;
        this.endPill = endPill;
        this.storageFormat = storageFormat;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        this.calendar.set(year, month, day);
        FriendsUi.updatePillLabels(this.activity, this.displayFormat, this.storageFormat, this.calendar, this.startPill, this.endPill);
    }
}
