/*
 * Copies one radio group's choice onto a pair of buttons. If the checked id equals
 * selectedIdButton's id, onButton is checked, otherwise offButton.
 */
package app.core;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.velrator.friendstime.GroupReadingActivity;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioButton selectedIdButton;
    public final RadioButton onButton;
    public final RadioButton offButton;

    public RadioSelectionListener(RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3) {
        this.selectedIdButton = radioButton;
        this.onButton = radioButton2;
        this.offButton = radioButton3;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        radioGroup.getClass();
        RadioButton radioButton = this.onButton;
        // Any other id, including -1 after the group is cleared, checks offButton.
        if (i != this.selectedIdButton.getId()) {
            radioButton = this.offButton;
        }
        radioButton.setChecked(true);
    }
}
