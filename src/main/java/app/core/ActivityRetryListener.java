/*
 * Serves the life events page's button actions, choosing by kind. For kind 3 it builds a form
 * dialog whose inputs are plain views plus a mutable date holder. The date picker writes the
 * chosen day into that holder, and CallbackDispatcher12 receives the same title field, both
 * spinners and the holder. So at save time the dispatcher reads whatever the user last entered or
 * picked.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.R;

/**
 * Actions of the life events page: kind 3 (the owner's add button) opens the form for a new
 * event; every other kind (the page's retry and reload) loads the list again.
 */
public final class ActivityRetryListener implements Action {
    public final LifeEventsActivity activity;
    /**
     * Only 3 is singled out; 0, negative or any other value falls through to a reload.
     */
    public final int kind;

    public ActivityRetryListener(LifeEventsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 3) {
            showAddDialog();
        } else {
            activity.loadEvents();
        }
        // The result is always UnitValue.INSTANCE, whichever branch ran.
        return UnitValue.INSTANCE;
    }

    /**
     * Title, category, date (today until picked, sent as yyyy-MM-dd) and visibility; the spinners
     * list categories and privacyLevels in their order, as CallbackDispatcher kind 9 reads them
     * by position when the form is sent.
     */
    private void showAddDialog() {
        LifeEventsActivity act = this.activity;
        // Returning early here keeps a dialog from being built against a page that is closing or
        // already gone.
        if (act.isFinishing() || act.isDestroyed()) {
            return;
        }
        // 20dp goes on the left and right, 8dp on top and nothing at the bottom.
        int pad = act.ui.dp(20);
        LinearLayout form = new LinearLayout(act);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, act.ui.dp(8), pad, 0);

        EditText titleInput = new EditText(act);
        titleInput.setHint(act.getString(R.string.life_events_field_title));
        titleInput.setSingleLine(true);
        form.addView(titleInput);

        List<String> categoryLabels = new ArrayList<>();
        for (String key : act.categories) {
            String icon = act.getCategoryIcons().get(key);
            // A key with an icon shows as icon, two spaces, then its label; a key without one
            // shows the label alone. Spinner position i stays aligned with categories index i.
            categoryLabels.add((icon != null ? icon + "  " : "") + act.getCategoryLabel(key));
        }
        Spinner typeSpinner = new Spinner(act);
        typeSpinner.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_spinner_dropdown_item, categoryLabels));
        form.addView(typeSpinner);

        // A holder rather than a local String, because the picker lambda must change the value
        // after capture. CallbackDispatcher12 sees the change through the same object.
        StringHolder selectedDate = new StringHolder();
        // Locale.US keeps the stored date in ASCII digits whatever the device locale is.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        selectedDate.value = isoFormat.format(calendar.getTime());
        TextView dateText = new TextView(act);
        dateText.setPadding(0, act.ui.dp(12), 0, act.ui.dp(12));
        dateText.setText(act.getString(R.string.life_events_field_date, LifeEventsActivity.formatDate((String) selectedDate.value)));
        // The picker opens on the calendar's current fields. Because each pick also sets that same
        // Calendar, reopening shows the last picked day rather than today. The month is zero-based
        // on both sides, so no offset is needed.
        dateText.setOnClickListener(v -> new DatePickerDialog(act, (picker, year, month, day) -> {
            calendar.set(year, month, day);
            selectedDate.value = isoFormat.format(calendar.getTime());
            dateText.setText(act.getString(R.string.life_events_field_date, LifeEventsActivity.formatDate((String) selectedDate.value)));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        form.addView(dateText);

        List<String> privacyLabels = new ArrayList<>();
        for (String level : act.privacyLevels) {
            privacyLabels.add(act.getPrivacyLabel(level));
        }
        Spinner privacySpinner = new Spinner(act);
        privacySpinner.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_spinner_dropdown_item, privacyLabels));
        form.addView(privacySpinner);

        DialogFactory.showDialog(act, act.getString(R.string.life_events_add), form, null, act.getString(R.string.save),
                act.getString(R.string.action_cancel), null, false, null,
                new CallbackDispatcher12(act, titleInput, typeSpinner, selectedDate, privacySpinner), 0);
    }
}
