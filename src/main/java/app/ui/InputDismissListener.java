package app.ui;

import android.content.DialogInterface;

import app.core.BooleanHolder;

/**
 * The dismiss listener of DialogBuilder2's input dialog: a dismissal that did not come from the
 * confirm button (back press, tap outside, the cancel button) runs onCancel once.
 */
public final class InputDismissListener implements DialogInterface.OnDismissListener {
    public final BooleanHolder submitted;
    public final ZeroArgFunction onCancel;
    public final int kind;

    public InputDismissListener(BooleanHolder submitted, ZeroArgFunction onCancel, int kind) {
        this.submitted = submitted;
        this.onCancel = onCancel;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.submitted.value) {
            return;
        }
        // Marked first, so a second dismissal does not cancel twice.
        this.submitted.value = true;
        if (this.onCancel != null) {
            try {
                this.onCancel.invoke();
            } catch (Throwable ignored) {
            }
        }
    }
}
