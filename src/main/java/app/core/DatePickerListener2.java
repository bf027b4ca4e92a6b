/*
 * Writes a date chosen in a DatePickerDialog into a Calendar owned by the caller and then runs the
 * caller's callback so it can refresh from that Calendar. Only the year, month and day fields are
 * changed; the time of day already in the Calendar is kept.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.AdsCreateActivity;

public final class DatePickerListener2 implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final Calendar calendar;
    public final Action callback;

    public DatePickerListener2(Calendar calendar, Action callback, int kind) {
        this.kind = kind;
        this.calendar = calendar;
        this.callback = callback;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int kind = this.kind;
        Action callback = this.callback;
        Calendar calendar = this.calendar;
        switch (kind) {
            case 0:
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the dialog's month
                // is zero-based like Calendar's, so it is stored as given. The callback runs only
                // after all three fields are set.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                callback.invoke();
                return;
            // kind is stored, but every value takes the same steps as 0.
            default:
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                callback.invoke();
                return;
        }
    }
}
