/*
 * Handles the two buttons of a ConfirmSheetDialog: kind 0 runs the confirm callback and any other
 * kind runs the cancel callback. The dialog's shared dismissed flag lets only the first click
 * across both buttons take effect. That click gives haptic feedback, calls the callback if one is
 * set, and dismisses the sheet.
 */
package app.core;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfirmSheetDialog dialog;

    public DialogButtonClickListener(ConfirmSheetDialog confirmSheetDialog, int i) {
        this.kind = i;
        this.dialog = confirmSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ConfirmSheetDialog confirmSheetDialog = this.dialog;
        switch (i) {
            case 0:
                // A second tap, or a tap on the other button after the first, returns here because
                // the flag is already set.
                if (confirmSheetDialog.dismissed) {
                    return;
                }
                // The flag is set before the callback runs, so a click triggered from inside the
                // callback cannot run a callback again.
                confirmSheetDialog.dismissed = true;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                CallbackDispatcher callbackDispatcher = confirmSheetDialog.confirmCallback;
                if (callbackDispatcher != null) {
                    callbackDispatcher.invoke();
                }
                confirmSheetDialog.dismissAllowingStateLoss();
                return;
            default:
                if (confirmSheetDialog.dismissed) {
                    return;
                }
                confirmSheetDialog.dismissed = true;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ClickCallback clickCallback = confirmSheetDialog.cancelCallback;
                if (clickCallback != null) {
                    clickCallback.invoke();
                }
                confirmSheetDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
