/*
 * Keeps a dialog's date controls in step with a checkbox. Every checked-state change hands the
 * captured activity, both LongHolder states, the checkbox, both buttons and the status text to
 * DialogHelper2.updateDateButtons.
 */
package app.ui;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import app.core.LongHolder;

public final class ToggleChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final LongHolder sourceState;
    public final CheckBox checkBox;
    public final MaterialButton primaryButton;
    public final LongHolder targetState;
    public final MaterialButton secondaryButton;
    public final TextView statusText;

    public ToggleChangeHandler(Activity activity, LongHolder sourceState, CheckBox checkBox, MaterialButton primaryButton, LongHolder targetState, MaterialButton secondaryButton, TextView statusText) {
        this.activity = activity;
        this.sourceState = sourceState;
        this.checkBox = checkBox;
        this.primaryButton = primaryButton;
        this.targetState = targetState;
        this.secondaryButton = secondaryButton;
        this.statusText = statusText;
    }

    /**
     * The button and checked value passed in are ignored, so the result depends only on the
     * captured objects, passed in the order source, checkbox, primary button, target, secondary
     * button, status text.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LongHolder source = this.sourceState;
        CheckBox checkBox = this.checkBox;
        MaterialButton materialButton = this.primaryButton;
        LongHolder target = this.targetState;
        MaterialButton materialButton2 = this.secondaryButton;
        TextView textView = this.statusText;
        Activity activity = this.activity;
        DialogHelper2.updateDateButtons(activity, source, checkBox, materialButton, target, materialButton2, textView);
    }
}
