/*
 * Opens a time or a date picker that edits a shared Calendar, with the constructor's int choosing
 * which one. Action 0 shows a 24-hour time picker seeded from the calendar. Any other value shows
 * a date picker seeded from the calendar and limited to a window around now. The chosen value goes
 * to a handler that also gets the activity and layout, and if a picker fails to open, a message is
 * shown instead.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.LinearLayout;

import java.util.Calendar;

public final class DateTimePickerAction implements Action {
    public final int action;
    public final Activity activity;
    public final Calendar calendar;
    public final LinearLayout layout;

    public DateTimePickerAction( Activity activity, Calendar calendar, LinearLayout layout, int action) {
        this.action = action;
        this.activity = activity;
        this.calendar = calendar;
        this.layout = layout;
    }
    @Override
    public final Object invoke() {
      Activity activity = this.activity;
        Calendar calendar = this.calendar;
       LinearLayout layout = this.layout;
        switch (action){
            case 0:
                try {
                    new TimePickerDialog(activity, new TimeSetHandler(calendar, activity,layout, 2), calendar.get(11), calendar.get(12), true).show();
                } catch (Throwable unused) {
                    AppHelpers2.showMessage(activity, 2131958578, activity);
                }
                break;
            default:
                try {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DateSetCallback(calendar,activity,layout, 1), calendar.get(1), calendar.get(2), calendar.get(5));
                    // The earliest date is 60000 ms (one minute) before now, so today stays
                    // selectable; the latest is 7776000000 ms, which is 90 days, after now.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 60000);
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 7776000000L);
                    datePickerDialog.show();
                } catch (Throwable unused2) {
                    AppHelpers2.showMessage(activity, 2131958572, activity);
                }
                break;
        }

        return UnitValue.INSTANCE;
    }
}
