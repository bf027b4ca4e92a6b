/*
 * Finishes a two-step schedule choice. The date is fixed at construction, and onTimeSet joins it
 * with the picked hour and minute. A moment that is not later than now shows a warning and leaves
 * the composer unchanged. Otherwise the Calendar is stored on the composer and refreshSchedule is
 * called.
 */
package app.core;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import me.velrator.friendstime.ComposerActivity;

public final class ScheduleTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final ComposerActivity composer;
    public final int day;
    public final int month;
    public final int year;

    public ScheduleTimeListener(int year, int month, int day, ComposerActivity composer) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.composer = composer;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int defaultFlags = ComposerActivity.DEFAULT_FLAGS;
        Calendar calendar = Calendar.getInstance();
        // Calendar.set reads month as zero-based (0 is January) and sets seconds to 0, but keeps
        // the milliseconds from getInstance.
        calendar.set(this.year, this.month, this.day, hourOfDay, minute, 0);
        long timeInMillis = calendar.getTimeInMillis();
        ComposerActivity composerActivity = this.composer;
        // Times in the past are rejected.
        if (timeInMillis <= System.currentTimeMillis()) {
            // This branch is also taken when the chosen time equals the current millisecond,
            // because the check uses <=.
            String string = composerActivity.getString(2131953090);
            string.getClass();
            MessageBanner.showWarning(composerActivity, string);
            return;
        }
        composerActivity.scheduledAt = calendar;
        composerActivity.refreshSchedule();
    }
}
