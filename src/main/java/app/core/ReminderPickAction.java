package app.core;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;

/**
 * The two later options of the message reminder dialog. Mode 0 sets the reminder for tomorrow at
 * 9:00; mode 1 lets the user pick a date and then a time (starting one hour from now) and sets it
 * for that moment. A picked moment in the past is ignored.
 */
public final class ReminderPickAction implements Action {
    public final int mode;
    public final ReminderRequest request;

    public ReminderPickAction(ReminderRequest request, int mode) {
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        final ReminderRequest request = this.request;
        final Calendar calendar = Calendar.getInstance();
        if (this.mode == 0) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            request.invoke(Long.valueOf(calendar.getTimeInMillis()));
            return UnitValue.INSTANCE;
        }
        if (request.activity.isFinishing() || request.activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        new DatePickerDialog(request.activity, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            new TimePickerDialog(request.activity, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long dueAt = calendar.getTimeInMillis();
                if (dueAt > System.currentTimeMillis()) {
                    request.invoke(Long.valueOf(dueAt));
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    android.text.format.DateFormat.is24HourFormat(request.activity)).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        return UnitValue.INSTANCE;
    }
}
