/*
 * Runnable that applies the outcome of a boost request to a sheet dialog and does nothing once the
 * activity is finishing or destroyed.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import org.json.JSONObject;
import me.velrator.friendstime.R;

/** Applies a server response to the boost dialog.
 *  On success: dismiss the dialog and show the response message.
 *  Otherwise: re-enable the buttons, refresh the amount labels and show an error message. */
public final class DialogResultUpdater implements Runnable {
    public final Activity activity;
    public final JSONObject response;
    public final SheetDialog dialog;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView messageView;
    public final TextView errorView;
    /**
     * The amount passed back to BoostUi.updateAmountLabels when the labels are refreshed after a
     * failure.
     */
    public final double amount;
    public final EditText inputField;
    public final ChipGroup chipGroup;
    public DialogResultUpdater(Activity activity,
                                JSONObject response,
                                SheetDialog dialog,
                                MaterialButton primaryButton,
                                MaterialButton secondaryButton,
                                TextView messageView,
                                TextView errorView,
                                double amount,
                                EditText inputField,
                                ChipGroup chipGroup) {
        this.activity = activity; this.response = response; this.dialog = dialog;
        this.primaryButton = primaryButton; this.secondaryButton = secondaryButton;
        this.messageView = messageView; this.errorView = errorView;
        this.amount = amount; this.inputField = inputField; this.chipGroup = chipGroup;
    }
    @Override public final void run() {
        // Returning early here keeps run from touching the views of a dead activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A null response counts as a failure; success needs "success" to be true.
        if (response != null && response.optBoolean("success")) {
            // A dismiss failure is swallowed, so the success banner is still shown.
            try { dialog.dismiss(); } catch (Throwable ignored) {}
            String msg = response.optString("message");
            if (StringUtils.isNullOrEmpty(msg)) msg = activity.getString(R.string.boost_success);
            MessageBanner.showSuccess(activity, msg);
            return;
        }
        // On failure, BoostUi.canShowDialog must approve before any view is changed; otherwise run
        // returns silently.
        if (!BoostUi.canShowDialog(activity, dialog)) return;
        // Both buttons are enabled again so the user can retry.
        primaryButton.setEnabled(true);
        secondaryButton.setEnabled(true);
        BoostUi.updateAmountLabels(amount, activity, inputField, errorView, primaryButton, chipGroup);
        String msg = null;
        // optString gives "" for a missing key, and isNullOrEmpty maps that to null, so a blank
        // message falls through to the generic retry text.
        if (response != null) {
            String m = response.optString("message");
            if (m != null) {
                msg = StringUtils.isNullOrEmpty(m) ? null : m;
            }
        }
        if (msg == null) msg = activity.getString(R.string.boost_try_again);
        messageView.setText(msg);
        // The message view is made visible here because the shown code does not assume its current
        // visibility.
        messageView.setVisibility(View.VISIBLE);
    }
}
