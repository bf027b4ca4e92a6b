/*
 * Closes a SheetDialog when a view is clicked, with the behaviour picked by an integer mode fixed
 * at construction. Modes 0, 1, 3 and 4 call dismiss directly and let any exception from it
 * propagate. Mode 2 swallows a dismiss failure. Every other mode first requests haptic feedback on
 * the clicked view and then dismisses, ignoring a failure in either step.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;


public final class DismissClickListener implements View.OnClickListener {
    public final int id;
    public final SheetDialog dialog;

    public DismissClickListener(SheetDialog callerDialogLoadCount, int i) {
        this.id = i;
        this.dialog = callerDialogLoadCount;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        AppCompatDialog callerDialog = this.dialog;

        // Only case 2 and the default guard dismiss; in the other cases a failure in dismiss
        // reaches the caller of onClick.
        switch (i) {
            case 0:
                {
                    callerDialog.dismiss();
                    return;
                }
            case 1:
                {
                    callerDialog.dismiss();
                    return;
                }
            case 2:
                {
                    try {
                        callerDialog.dismiss();
                    } catch (Throwable unused) {
                    }
                    return;
                }
            case 3:
                callerDialog.dismiss();
                return;
            case 4:
                {
                    callerDialog.dismiss();
                    return;
                }
            default:
                try {
                    // A haptic failure is caught separately so that the dismiss below still runs.
                    view.performHapticFeedback(1);
                } catch (Throwable unused) {
                }
                try {
                    callerDialog.dismiss();
                } catch (Throwable unused) {
                }
                return;
        }
    }
}
