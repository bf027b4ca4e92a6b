package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Locale;

import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.R;

/**
 * The date picker of the add-life-event form (MultiClickListener2 kind 9): keeps the picked day as
 * an ISO date (yyyy-MM-dd, the form's event_date) in pick and shows it, localized, in the date row.
 */
public final class LifeEventDateListener implements DatePickerDialog.OnDateSetListener {
    public final ResultHolder2 pick;
    public final TextView dateText;
    public final LifeEventsActivity activity;

    public LifeEventDateListener(ResultHolder2 pick, TextView dateText, LifeEventsActivity activity) {
        this.pick = pick;
        this.dateText = dateText;
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based, as DatePickerDialog hands it over.
        String isoDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        this.pick.value = isoDate;
        this.dateText.setText(this.activity.getString(R.string.life_events_field_date, LifeEventsActivity.formatDate(isoDate)));
    }
}
