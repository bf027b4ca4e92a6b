/*
 * Applies the outcome of a dialog form submission, but only while the activity is still alive. It
 * clears the form's busy state, then either dismisses the dialog on success or writes an error
 * message into the title view. The raw error string is first sorted into a network, generic or
 * server kind. Sentinel and blank values are replaced with resource strings, while other server
 * messages are shown as received.
 */
package app.core;

import android.app.Activity;
import android.widget.TextView;
import kotlin.text.StringsKt;

public final class ErrorStatusUpdater implements Runnable {
    public final Activity $activity;
    public final boolean $hadForm;
    public final boolean $success;
    public final BooleanHolder $processingAttr;
    public final ResultHolder2 $result;
    public final ChipCallbacks $session;
    public final TextView $statusView;
    public final TaggedHolder $dialog;
    public final TextView $titleView;

    public ErrorStatusUpdater(Activity activity, boolean success, TaggedHolder dialog, String errorMessage, BooleanHolder processingAttr, TextView statusView, ResultHolder2 result, boolean hadForm, ChipCallbacks session, TextView titleView) {
        this.$activity = activity;
        this.$success = success;
        this.$dialog = dialog;
        this.$errorMessage = errorMessage;
        this.$processingAttr = processingAttr;
        this.$statusView = statusView;
        this.$result = result;
        this.$hadForm = hadForm;
        this.$session = session;
        this.$titleView = titleView;
    }

    /**
     * Raw error text from the submission. It may be null, blank or one of the sentinel values
     * checked in run.
     */
    public final String $errorMessage;

    @Override
    public final void run() {
        Activity activity = this.$activity;
        // A finishing or destroyed activity gets no update at all, so the dialog is neither reset
        // nor dismissed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The form leaves its busy state before the branches, so the success path also
            // resets it.
            DialogFactory.setBusy(this.$processingAttr, this.$statusView, activity, this.$result, this.$hadForm, this.$session, false);
            // A successful save only dismisses the dialog and shows no status text.
            if (this.$success) {
                this.$dialog.dismissDialog();
                return;
            }
            String message = this.$errorMessage;
            // "__goal_net__" maps to NETWORK. Null, blank, "__goal_parse__" and any case of
            // "DB-Error" map to GENERIC, and everything else maps to SERVER. For example, "Quota
            // full" stays SERVER and is shown as is.
            int ordinal = (Intrinsics.areEqual(message, "__goal_net__") ? ErrorKind.NETWORK : (message == null || StringsKt.isBlank(message) || message.equals("__goal_parse__") || message.equalsIgnoreCase("DB-Error")) ? ErrorKind.GENERIC : ErrorKind.SERVER).ordinal();
            // Ordinals 0 and 1 replace the message with their own resource string, and ordinal 2
            // keeps the raw text. Any other ordinal goes to throwUnsupportedOperation and no
            // status text is set.
            if (ordinal == 0) {
                message = activity.getString(2131964982);
            } else if (ordinal == 1) {
                message = activity.getString(2131964981);
            } else if (ordinal != 2) {
                MultiTypeHandler.throwUnsupportedOperation();
                return;
            }
            DialogFactory.setStatusText(this.$titleView, message);
        }
    }

}
