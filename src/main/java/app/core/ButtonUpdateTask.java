/*
 * Restores a dialog's controls after some work finishes. If BoostUi.canShowDialog still accepts
 * the activity and dialog, run re-enables both buttons and passes the stored amount and amount
 * views to BoostUi.updateAmountLabels. It then fills the status text and makes it visible. Every
 * view and the amount are fixed at construction, so run always reflects the values captured then.
 */
package app.core;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import android.view.View;

public final class ButtonUpdateTask implements Runnable {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView statusText;
    public final Activity activity;
    public final SheetDialog dialog;
    public final TextView amountLabel;
    public final double amount;
    public final EditText amountInput;
    public final ChipGroup amountChips;

    public ButtonUpdateTask(MaterialButton primaryButton, MaterialButton secondaryButton, TextView statusText, Activity activity, SheetDialog dialog, TextView amountLabel, double amount, EditText amountInput, ChipGroup amountChips) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.statusText = statusText;
        this.activity = activity;
        this.dialog = dialog;
        this.amountLabel = amountLabel;
        this.amount = amount;
        this.amountInput = amountInput;
        this.amountChips = amountChips;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // If BoostUi.canShowDialog reports the dialog is gone, no views are touched.
        if (!BoostUi.canShowDialog(activity, dialog)) {
            return;
        }
        MaterialButton primaryButton = this.primaryButton;
        // Both buttons are enabled before updateAmountLabels runs, so any state that call sets on
        // primaryButton is applied last and is not overwritten here.
        primaryButton.setEnabled(true);
        secondaryButton.setEnabled(true);
        BoostUi.updateAmountLabels(amount, activity, amountInput, amountLabel, primaryButton, amountChips);
        // The status string is read from the activity's resources only after the dialog check has
        // passed.
        String string = activity.getString(2131960687);
        TextView statusText = this.statusText;
        statusText.setText(string);
        statusText.setVisibility(View.VISIBLE);
    }
}
