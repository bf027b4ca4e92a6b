/*
 * Chains a date pick into a time pick: the chosen date is written into the shared Calendar, then a
 * 24-hour TimePickerDialog opens on that calendar's current hour and minute and passes its result
 * to TimeSetHandler with the same text view and format.
 */
package app.core;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.velrator.friendstime.ChatActivity;

public final class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final ChatActivity activity;
    public final TextView textView;
    public final SimpleDateFormat format;

    public DatePickListener(Calendar calendar, ChatActivity chatActivity, TextView textView, SimpleDateFormat simpleDateFormat) {
        this.calendar = calendar;
        this.activity = chatActivity;
        this.textView = textView;
        this.format = simpleDateFormat;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int none = ChatActivity.NONE;
        Calendar calendar = this.calendar;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, with month zero-based as
        // the picker reports it; 11 and 12 read below are HOUR_OF_DAY and MINUTE.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        new TimePickerDialog(this.activity, new TimeSetHandler(calendar, this.textView, this.format, 0), calendar.get(11), calendar.get(12), true).show();
    }
}
