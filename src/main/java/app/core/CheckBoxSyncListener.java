/*
 * Checked-change listener that refreshes the confirm state from two check boxes and two labels
 * through DialogUi.updateConfirmState. It ignores which button changed and its new state, so the
 * state is recomputed from both boxes on every change, and one instance serves either box.
 */
package app.core;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CheckBoxSyncListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Both branches run the same update, so the mode does not alter the behaviour.
     */
    public final int mode;
    public final CheckBox firstCheckBox;
    public final TextView firstLabel;
    public final CheckBox secondCheckBox;
    public final TextView secondLabel;

    public CheckBoxSyncListener(CheckBox checkBox, CheckBox checkBox2, TextView textView, TextView textView2, int i) {
        this.mode = i;
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.firstLabel = textView;
        this.secondLabel = textView2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                DialogUi.updateConfirmState(this.firstCheckBox, this.secondCheckBox, this.firstLabel, this.secondLabel);
                break;
            default:
                DialogUi.updateConfirmState(this.firstCheckBox, this.secondCheckBox, this.firstLabel, this.secondLabel);
                break;
        }
    }
}
