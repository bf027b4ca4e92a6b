/*
 * Toggles per-participant inputs when the split mode radio group changes. The custom choice shows
 * every amount field and disables every checkbox; any other choice hides the fields and enables
 * the checkboxes.
 */
package app.core;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import me.velrator.friendstime.GroupExpensesActivity;

public final class SplitModeListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioButton customSplitButton;
    public final ArrayList amountFields;
    public final ArrayList checkBoxes;
    public final ArrayList participants;

    public SplitModeListener(RadioButton customSplitButton, ArrayList participants, ArrayList amountFields, ArrayList checkBoxes) {
        this.customSplitButton = customSplitButton;
        this.participants = participants;
        this.amountFields = amountFields;
        this.checkBoxes = checkBoxes;
    }

    @Override
    public final void onCheckedChanged(RadioGroup rg, int checkedId) {
        int i = GroupExpensesActivity.DEFAULT_VALUE;
        rg.getClass();
        boolean isCustom = checkedId == this.customSplitButton.getId();
        // The lists are parallel by index and must each hold at least participants.size() entries.
        // 0 and 8 are View.VISIBLE and View.GONE.
        int count = participants.size();

        for (int index = 0; index < count; index++) {
        ((EditText) amountFields.get(index)).setVisibility(isCustom ? 0 : 8);
            ((CheckBox) checkBoxes.get(index)).setEnabled(!isCustom);
        }
    }
}
