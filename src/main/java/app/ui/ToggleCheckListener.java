/*
 * Checked-change listener that clears the search field when its toggle turns on, then recomputes
 * amount labels through BoostUi.updateAmountLabels with the max value, field, label, button and
 * chip group.
 */
package app.ui;

import app.core.BoostUi;
import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final MaterialButton button;
    public final ChipGroup chipGroup;
    public final TextView countLabel;
    public final double maxValue;
    public final EditText searchField;

    public ToggleCheckListener(double d, Activity activity, EditText editText, TextView textView, MaterialButton materialButton, ChipGroup chipGroup) {
        this.searchField = editText;
        this.countLabel = textView;
        this.activity = activity;
        this.maxValue = d;
        this.button = materialButton;
        this.chipGroup = chipGroup;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EditText person = this.searchField;
        if (z) {
            CharSequence currentText = person.getText();
            // setText is skipped when the field is already empty or has null text, so no redundant
            // text change happens.
            if (currentText != null && currentText.length() != 0) {
                person.setText("");
            }
        }
        // Runs for both checked and unchecked states, after any clearing above, so the labels see
        // the current field contents on every toggle.
        BoostUi.updateAmountLabels(this.maxValue, this.activity, person, this.countLabel, this.button, this.chipGroup);
    }
}
