package ft;

import android.app.Dialog;
import android.view.View;

import app.core.Action;
import app.core.Flag;

/**
 * The confirm button of DialogHelper's confirmation dialog. It marks the dialog as closed by the
 * button first, so the dismiss listener does not also run the dismiss callback, then closes the
 * dialog and runs the confirm action.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Flag dismissedByButton;
    public final Dialog dialog;
    public final Action onConfirm;

    public ConfirmClickListener(Flag dismissedByButton, Dialog dialog, Action onConfirm, int kind) {
        this.kind = kind;
        this.dismissedByButton = dismissedByButton;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onClick(View v) {
        dismissedByButton.value = true;
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }
}
